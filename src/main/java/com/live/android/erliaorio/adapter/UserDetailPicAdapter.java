/*
 * Shows a user's photos in a RecyclerView, loading each picture with Glide. Tapping a photo opens
 * PersionImgActivity, passing the photo's uid and the user name as extras. The row at position 2
 * also shows an overlay view and a more label, and every other position hides both.
 */
package com.live.android.erliaorio.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.me.PersionImgActivity;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

public class UserDetailPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<PhotoInfo> photos;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Sent to the photo activity as the name extra; it is not shown in the rows themselves.
     */
    private String userName;

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_user_head)
        ImageView iv_user_head;
        @BindView(R.id.tv_more)
        AppCompatTextView tvMore;
        @BindView(R.id.view)
        View mView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public UserDetailPicAdapter(List<PhotoInfo> photos, Context context, String userName) {
        this.photos = new ArrayList<>();
        this.photos = photos;
        this.context = context;
        this.userName = userName;
        inflater = LayoutInflater.from(context);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_user_detail_pic, parent, false);
        return new ViewHolder(view);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // Glide is bound to the application context, so the loads are not tied to the lifecycle of
        // the screen showing the list.
        Glide.with(ErliaoApplication.getInstance()).load(photos.get(position).getPic()).into(holder.iv_user_head);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(context, PersionImgActivity.class);
                // The uid extra comes from the photo item at this position.
                intent.putExtra("uid", photos.get(position).getUid());
                intent.putExtra("name", userName);
                context.startActivity(intent);
            }
        });
        // With five photos, only the third row gets the overlay and the more label.
        if (position == 2) {
            holder.mView.setVisibility(View.VISIBLE);
            holder.tvMore.setVisibility(View.VISIBLE);
        } else {
            // Hiding both views in this branch resets recycled holders that last showed position
            // 2.
            holder.mView.setVisibility(View.GONE);
            holder.tvMore.setVisibility(View.GONE);
        }
    }

    public int getItemCount() {
        return photos.size();
    }
}

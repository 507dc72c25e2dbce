/*
 * Shows recommended users with a tick mark and lets the user toggle which ones are chosen. Every
 * user starts out selected, because the constructor copies each uid into selectedUids. Tapping an
 * avatar adds or removes that uid, tells the listener whether any uids remain, and redraws all
 * rows so the tick images follow the list. getSelectedUids returns that same live list, not a
 * copy.
 */
package com.live.android.erliaorio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.bean.UserBaseInfo;
import com.live.android.erliaorio.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class RegisterRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private OnSelectionChangeListener listener;
    private List<UserBaseInfo> users;
    /**
     * Holds the chosen uids; whether a user's uid is in this list decides which tick drawable that
     * user's row shows.
     */
    private List<Long> selectedUids;

    public List<Long> getSelectedUids() {
        return selectedUids;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.head_img)
        ImageView headImg;
        @BindView(R.id.tick_img)
        ImageView tickImg;
        @BindView(R.id.name_tv)
        TextView nameTv;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnSelectionChangeListener {
        void onSelectionChanged(boolean hasSelection);
    }

    public RegisterRecommendAdapter(Context context, List<UserBaseInfo> users, OnSelectionChangeListener listener) {
        selectedUids = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        this.users = users;
        this.listener = listener;

        // Preselects everyone. With three users, all three uids are added, so the first listener
        // call after a single tap still reports true.
        for (int i = 0; i < users.size(); i++) {
            selectedUids.add(users.get(i).getUid());
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_register_recommend, parent, false);
        return new ViewHolder(view);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        final UserBaseInfo user = users.get(position);
        holder.nameTv.setText(user.getName() == null ? "" : user.getName());
        ImageUtil.setCircleImage(user.getHead(), holder.headImg, R.drawable.comm_head_round);
        holder.tickImg.setImageResource(selectedUids.contains(user.getUid()) ?
                R.drawable.btn_ticked_20 : R.drawable.btn_untick_20);
        holder.headImg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (selectedUids.contains(user.getUid())) {
                    selectedUids.remove(user.getUid());
                } else {
                    selectedUids.add(user.getUid());
                }
                // hasSelection only says whether the list is empty. If one uid is left and that
                // user is tapped, the list empties and the listener gets false.
                listener.onSelectionChanged(selectedUids.size() > 0);
                // Redraws every row rather than only this one, since each row's tick image depends
                // on the shared list.
                notifyDataSetChanged();
            }
        });
    }

    public int getItemCount() {
        return users.size();
    }
}

/*
 * Shows a list of watched users. Rows come from BaseRecyAdapter's items; each item is cast to
 * WatchBean and drawn from item_my_watch with its avatar, name, intimacy and online icon. Tapping
 * a row opens a private conversation through IMUtil for that user's uid.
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

import com.ab.lib.widget.recyclerview.adapter.BaseRecyAdapter;
import com.bumptech.glide.Glide;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.bean.WatchBean;
import com.live.android.erliaorio.im.IMUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imlib.model.Conversation;

public class MyWatchAdapter extends BaseRecyAdapter {

    /**
     * Used for inflating rows, for Glide image loads and for starting the conversation.
     */
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createWatchHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindWatchItem(((WatchHolder) holder), position);
    }


    public MyWatchAdapter(Context context) {
        this.context = context;
    }


    public WatchHolder createWatchHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_my_watch, null);
        return new WatchHolder(view);
    }


    public void bindWatchItem(WatchHolder holder, int position) {

        // Every item must be a WatchBean, or this cast throws ClassCastException.
        final WatchBean watchBean = (WatchBean) getItem(position);
        Glide.with(context).load(watchBean.getHead()).into(holder.circleAvatar);
        holder.tvUserName.setText(watchBean.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The uid is passed as a string for the conversation target, with the name
                // alongside it.
                IMUtil.startConversation(context, Conversation.ConversationType.PRIVATE,
                        String.valueOf(watchBean.getUid()), watchBean.getName(), null);
            }
        });
        // Intimacy gets a degree-Celsius suffix; for example, 85 shows as "85℃".
        holder.tv_intimacy.setText(watchBean.getIntimacy() + "℃");

        // Status 0 shows the online icon and any other status hides it. Because both branches set
        // the visibility, a recycled row never keeps the previous row's state.
        if (watchBean.getStatus() == 0) {
            holder.iv_online.setVisibility(View.VISIBLE);
        } else {
            holder.iv_online.setVisibility(View.GONE);
        }
    }



    public static class WatchHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_avatar)
        CircleImageView circleAvatar;
        @BindView(R.id.tv_username)
        TextView tvUserName;
        @BindView(R.id.tv_about)
        TextView tvContent;
        @BindView(R.id.tv_intimacy)
        TextView tv_intimacy;
        @BindView(R.id.iv_greet)
        ImageView ivGreet;
        @BindView(R.id.iv_online)
        ImageView iv_online;


        public WatchHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}

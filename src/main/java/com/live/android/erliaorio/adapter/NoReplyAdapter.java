/*
 * Shows a list of users as rows with a round avatar and a name. Tapping the row opens that user's
 * detail screen, and tapping the greet icon opens a private chat. Creation and binding are
 * forwarded to public helpers, and every row uses the same holder whatever its view type.
 */
package com.live.android.erliaorio.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.live.android.erliaorio.activity.me.UserDetailActivity;
import com.live.android.erliaorio.bean.FindUserInfo;
import com.live.android.erliaorio.im.IMUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imlib.model.Conversation;

/**
 * 无回复
 */
public class NoReplyAdapter extends BaseRecyAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because creation below produces only NoReplyViewHolder.
        bindNoReplyViewHolder((NoReplyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createNoReplyViewHolder(parent, viewType);
    }


    public NoReplyAdapter(Context context) {
        this.context = context;
    }

    private Context context;

    public NoReplyViewHolder createNoReplyViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row is not attached here; RecyclerView attaches it
        // later.
        View view = LayoutInflater.from(context).inflate(R.layout.item_no_reply, null);
        return new NoReplyViewHolder(view);
    }

    public void bindNoReplyViewHolder(NoReplyViewHolder holder, int position) {
        // The base adapter is used untyped, so items come back as Object and are cast to
        // FindUserInfo.
        FindUserInfo user = (FindUserInfo) getItem(position);
        Glide.with(context).load(user.getHead()).into(holder.circleAvatar);
        holder.tvUserName.setText(user.getName());
        // Listeners are replaced on each bind so a recycled holder acts on its current user.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserDetailActivity.class);
                // The detail screen receives the uid under the extra key uid.
                intent.putExtra("uid", user.getUid());
                context.startActivity(intent);
            }
        });
        holder.ivGreet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same uid, as a string, keys the private conversation, which is titled with
                // the user's name.
                IMUtil.startConversation(context, Conversation.ConversationType.PRIVATE, String.valueOf(user.getUid()), user.getName(), null);
            }
        });
    }

    public static class NoReplyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.civ_avatar)
        CircleImageView circleAvatar;

        @BindView(R.id.tv_username)
        TextView tvUserName;

        @BindView(R.id.tv_about)
        TextView tvContent;

        @BindView(R.id.iv_greet)
        ImageView ivGreet;

        public NoReplyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

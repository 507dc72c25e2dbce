/*
 * Lists users who came online, mixing time-header rows (items with a non-empty current-time text)
 * with user rows. A user row shows its own login time only when the previous row's login time is
 * at least three minutes from a reference row. timeReferencePosition finds that reference row from
 * scratch on each bind. Tapping a user row first reports the uid to an optional listener and then
 * opens a private chat.
 */
package com.live.android.erliaorio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.lib.widget.recyclerview.adapter.BaseRecyAdapter;
import com.bumptech.glide.Glide;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.bean.OnlineNotify;
import com.live.android.erliaorio.im.IMUtil;
import com.live.android.erliaorio.utils.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imlib.model.Conversation;

public class OnlineNotifyAdapter extends BaseRecyAdapter<OnlineNotify, RecyclerView.ViewHolder> {
    private OnChatListener chatListener;
    private Context context;
    /**
     * 最近一次添加时间的位置下标
     */
    private int lastTimePosition;

    public OnlineNotifyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_add_time, parent, false);
            return new TimeViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_user_online_notice, parent, false);
            return new OnlineUserViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Bind requests for a null holder or for a position past the end of the list are ignored.
        if (holder == null || position >= getItems().size())
            return;
        final OnlineNotify item = getItem(position);
        if (holder instanceof TimeViewHolder) {
            ((TimeViewHolder) holder).tvAddTime.setText(item.getCurrentTime());
        }
        if (holder instanceof OnlineUserViewHolder) {
            OnlineUserViewHolder holder1 = (OnlineUserViewHolder) holder;
            /**
             * 三分钟内只显示一次时间
             */
            boolean lastIsGone = false;

            // Row 0 always shows its time, since no earlier row exists to compare it with.
            if (position > 0) {
                lastTimePosition = timeReferencePosition(position);
                // Integer division truncates the minutes, so 179999 ms gives 2 and hides the label
                // while 180000 ms gives 3 and shows it. For user rows logging in at minutes 0, 1,
                // 5 and 6: row 1 compares row 0 with reference 0 and hides, row 2 compares minute
                // 1 and hides, and row 3 compares minute 5 and shows.
                long differTime = getItem(position - 1).getLoginTime() - getItem(lastTimePosition).getLoginTime();
                lastIsGone = Math.abs(differTime / 60000) < 3;
            }

            if (lastIsGone) {
                holder1.tvAddTime.setVisibility(View.GONE);
            } else {
                lastTimePosition = position;
                holder1.tvAddTime.setVisibility(View.VISIBLE);
                holder1.tvAddTime.setText(TimeUtils.getTime(item.getLoginTime()));
            }
            holder1.tvUsername.setText(item.getName());
            Glide.with(holder1.itemView).load(item.getHead()).into(holder1.civAvatar);
            holder1.tvAbout.setText(item.getAbout());
            holder1.tvGenderAge.setText(String.valueOf(item.getAge()));
            // A fresh listener on each bind captures this row's item, since holders are recycled
            // across positions.
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startChatWithNotify(item);
                }
            });
        }
    }

    /**
     * Walks the rows before position in order and returns the last user row that showed a time.
     */
    private int timeReferencePosition(int position) {
        int reference = 0;
        // Applies the bind's three-minute rule row by row from 1 and moves the reference only at
        // user rows, so no header row other than row 0 becomes the reference.
        for (int i = 1; i < position; i++) {
            if (getItemViewType(i) == 2
                    && Math.abs((getItem(i - 1).getLoginTime() - getItem(reference).getLoginTime()) / 60000) >= 3) {
                reference = i;
            }
        }
        return reference;
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    @Override
    public int getItemViewType(int i) {
        // Positions beyond the list fall back to the base adapter's type.
        if (i < getItems().size()) {
            // 1: 时间条目，2: 上线用户条目
            return TextUtils.isEmpty(getItems().get(i).getCurrentTime()) ? 2 : 1;
        }
        return super.getItemViewType(i);
    }


    class TimeViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.tv_add_time)
        TextView tvAddTime;

        public TimeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class OnlineUserViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.civ_avatar)
        CircleImageView civAvatar;

        @BindView(R.id.tv_username)
        TextView tvUsername;

        @BindView(R.id.tv_about)
        TextView tvAbout;

        @BindView(R.id.gender_age_tv)
        TextView tvGenderAge;

        @BindView(R.id.tv_add_time)
        TextView tvAddTime;

        public OnlineUserViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private void startChatWithNotify(OnlineNotify notify) {
        // The listener, when set, is told the uid before the chat screen opens.
        if (chatListener != null) {
            chatListener.onChat(notify.getUid());
        }
        IMUtil.startConversation(context, Conversation.ConversationType.PRIVATE, String.valueOf(notify.getUid()), notify.getName(), null);

    }


    public void setOnChatListener(OnChatListener chatListener) {
        this.chatListener = chatListener;
    }


    public interface OnChatListener {
        void onChat(long uid);
    }
}

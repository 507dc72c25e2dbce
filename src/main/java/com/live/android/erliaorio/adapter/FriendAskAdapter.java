/*
 * Shows friend requests as rows in a RecyclerView with one row type: inflateViewHolder creates
 * each holder and bindFriend fills it. Each row shows the avatar, name, about text, and age with a
 * gender icon, plus either accept and reject buttons or a status label chosen by the request's
 * flag. Tapping the row opens the requester's detail screen, while accept and reject go to the
 * FriendAskListener registered through setAskListener. The Context passed to the constructor is
 * used for inflation, image loading and starting activities.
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
import com.live.android.erliaorio.bean.Friend;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Extends the raw base type, so items come back as Object and are cast to Friend in bindFriend.
 */
public class FriendAskAdapter extends BaseRecyAdapter {

    private Context context;

    private FriendAskListener listener;

    public FriendAskAdapter(Context context) {
        this.context=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }

    /**
     * viewType is ignored; every row uses item_friend_ask.
     */
    public FriendAskViewHolder inflateViewHolder(ViewGroup viewGroup,int i){
        View layout= LayoutInflater.from(context).inflate(R.layout.item_friend_ask,viewGroup,false);
        return new FriendAskViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFriend((FriendAskViewHolder) holder,position);
    }

    public void bindFriend(FriendAskViewHolder viewHolder,int pos){
        // Every item must be a Friend, or this cast throws ClassCastException.
        final Friend friend= (Friend) getItem(pos);

        Glide.with(context).load(friend.getHead()).into(viewHolder.circleImageView);
        viewHolder.tvUserName.setText(friend.getName());
        viewHolder.tvAbout.setText(friend.getAbout());
        viewHolder.tvGenderAge.setText(String.valueOf(friend.getAge()));
        // Only gender 1 shows the male tag; any other value, including 0, shows the female tag.
        if (friend.getGender()==1){
            viewHolder.gender_age_img.setImageResource(R.drawable.tag_male);
        }else {
            viewHolder.gender_age_img.setImageResource(R.drawable.tag_female);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, UserDetailActivity.class);
                intent.putExtra("uid",friend.getUid());
                context.startActivity(intent);
            }
        });

        //设置好友添加状态
        switch (friend.getFlag()) {

            // Flag 0 is a pending request and shows both buttons. Flags 1 to 4 hide the buttons
            // and show a fixed status text instead. A flag outside 0 to 4 matches no case, so the
            // three views keep whatever visibility the recycled row last had.
            case (0): { //未添加
                viewHolder.tvAgree.setVisibility(View.VISIBLE);
                viewHolder.tvReject.setVisibility(View.VISIBLE);
                viewHolder.tvStatus.setVisibility(View.GONE);
                break;
            }
            case (1): {//已同意
                viewHolder.tvAgree.setVisibility(View.GONE);
                viewHolder.tvReject.setVisibility(View.GONE);
                viewHolder.tvStatus.setVisibility(View.VISIBLE);
                viewHolder.tvStatus.setText("已同意");
                break;
            }
            case (2): {//已拒绝
                viewHolder.tvAgree.setVisibility(View.GONE);
                viewHolder.tvReject.setVisibility(View.GONE);
                viewHolder.tvStatus.setVisibility(View.VISIBLE);
                viewHolder.tvStatus.setText("已拒绝");
                break;
            }
            case (3): {//已过期
                viewHolder.tvAgree.setVisibility(View.GONE);
                viewHolder.tvReject.setVisibility(View.GONE);
                viewHolder.tvStatus.setVisibility(View.VISIBLE);
                viewHolder.tvStatus.setText("已过期");
                break;
            }
            case (4):{ //已解除关系
                viewHolder.tvAgree.setVisibility(View.GONE);
                viewHolder.tvReject.setVisibility(View.GONE);
                viewHolder.tvStatus.setVisibility(View.VISIBLE);
                viewHolder.tvStatus.setText("已解除");
                break;
            }
        }

        // These listeners are set on every bind whatever the flag is. They capture this row's
        // friend, and taps made while no listener is registered are ignored.
        viewHolder.tvReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onReject(friend);
                }
            }
        });
        viewHolder.tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onAccept(friend);
                }
            }
        });
    }

    /**
     * Can be set before or after rows are bound, because the click handlers read the field at
     * click time.
     */
    public void setAskListener(FriendAskListener friendAskListener){
        this.listener=friendAskListener;
    }

    /**
     * Static, so it holds no reference to the adapter. Its fields are filled by ButterKnife.bind.
     */
    public static class FriendAskViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.civ_avatar)
        CircleImageView circleImageView;
        @BindView(R.id.tv_username)
        TextView tvUserName;
        @BindView(R.id.tv_about)
        TextView tvAbout;
        @BindView(R.id.gender_age_tv)
        TextView tvGenderAge;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.iv_greet)
        TextView tvAgree;
        @BindView(R.id.tv_reject)
        TextView tvReject;
        @BindView(R.id.gender_age_img)
        ImageView gender_age_img;


        public FriendAskViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Callbacks for the two buttons of a pending request; each receives the Friend of the tapped
     * row.
     */
    public interface FriendAskListener{
        void onReject(Friend friend);
        void onAccept(Friend friend);
    }

}

/*
 * Feeds a RecyclerView list of Circle posts, with a header row at position 0 and a post row at
 * every later position. getItemViewType picks type 1 or 2 by position, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills either the header (send button, empty panel) or
 * the post (images, text, topic tag, like state, author, time). The isOwner flag is shared by both
 * row kinds and switches between owner controls (send button, trash icon) and visitor controls
 * (greet button, preview with post data). Like and delete taps go to itemListener; the other taps
 * start screens through the stored activity.
 */
package com.live.android.erliaorio.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.lib.widget.recyclerview.adapter.BaseRecyAdapter;
import com.bumptech.glide.Glide;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.for__2;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.circle.CircleTopicActivity;
import com.live.android.erliaorio.activity.circle.SendSNSActivity;
import com.live.android.erliaorio.activity.me.UserDetailActivity;
import com.live.android.erliaorio.activity.preview.CustomImagePreviewActivity;
import com.live.android.erliaorio.bean.Circle;
import com.live.android.erliaorio.bean.CircleImage;
import com.live.android.erliaorio.click.ThrottledClickListener;
import com.live.android.erliaorio.im.IMUtil;
import com.live.android.erliaorio.utils.GsonTools;
import com.live.android.erliaorio.utils.ImageUtil;
import com.live.android.erliaorio.widget.NineImageViewAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imlib.model.Conversation;

import java.util.List;

public class CircleListInfoAdapter extends BaseRecyAdapter<Circle,RecyclerView.ViewHolder>{

    /**
     * Created from the first parent's context and reused for every later row.
     */
    private LayoutInflater inflater;
    /**
     * Receives like and delete taps. Each call site checks it for null first, so when it is unset
     * those taps do nothing.
     */
    private CircleListAdapter.CircleActionListener itemListener;
    /**
     * Switches the rows between owner controls and visitor controls. The header and every post row
     * read it at bind time, and the greet and image handlers read it again at click time.
     */
    private boolean isOwner;
    private Activity activity;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (inflater==null){
            inflater=LayoutInflater.from(viewGroup.getContext());
        }
        // Type 1 comes only from position 0 in getItemViewType. A type other than 1 or 2 falls
        // through to return null.
        if (i==1){
            View layout=inflater.inflate(R.layout.header_user_info,viewGroup,false);
            return new HeaderViewHolder(layout);
        }else if (i==2){
            View layout=inflater.inflate(R.layout.item_circle,viewGroup,false);
            return new CircleViewHolder(layout);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof HeaderViewHolder){
            HeaderViewHolder holder= (HeaderViewHolder) viewHolder;

            if (isOwner){
                holder.ivSendSns.setVisibility(View.VISIBLE);
                holder.ivSendSns.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (activity!=null){
                            activity.startActivity(new Intent(activity,SendSNSActivity.class));
                        }
                    }
                });
            }else {
                holder.ivSendSns.setVisibility(View.GONE);
            }

            // The header takes position 0, so a list of one item has no post rows. With size 0 or
            // 1 the empty panel shows; with 2 or more it hides.
            if (getItems().size()>1){
                holder.llEmpty.setVisibility(View.GONE);
            }else {
                holder.llEmpty.setVisibility(View.VISIBLE);
            }
        }

        if (viewHolder instanceof  CircleViewHolder){
            // pos and circle are captured for the click listeners below. The trash and like
            // handlers call getItem(pos) again when clicked, while the other handlers use the
            // captured circle.
            final int pos=i;
            final Circle circle=getItem(i);

            final CircleViewHolder holder= (CircleViewHolder) viewHolder;

            holder.mNglContent.setImagesData(circle.getImgUrlList());

            holder.tvContent.setText(circle.getContent());

            // The tag shows only when the post has a topic, and a tap opens the topic screen with
            // the topic's name and id. The GONE branch is needed because a recycled holder can
            // still show the previous post's tag.
            if (circle.zoneTopic!=null){
                holder.tvTag.setVisibility(View.VISIBLE);
                holder.tvTag.setText(String.format("#%s#",circle.zoneTopic.name));
                holder.tvTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CircleTopicActivity.start(activity,circle.zoneTopic.name,circle.zoneTopic.id);
                    }
                });
            }else {
                holder.tvTag.setVisibility(View.GONE);
            }

            // Only 0 counts as not liked; any other value shows the red liked icon.
            if (circle.isLike==0){  //未点赞
                holder.ivLike.setImageResource(R.drawable.icon_dynamic_likes_normal_dark);
            }else {  //已点赞
                holder.ivLike.setImageResource(R.drawable.icon_dynamic_likes_sele_red);
            }

            // Owners get a trash icon wired to onDeleteClick and no greet button; visitors get the
            // reverse. Both branches set both views because a recycled holder may carry the other
            // state.
            if (isOwner){
                holder.tvGreet.setVisibility(View.GONE);
                holder.ivTrash.setVisibility(View.VISIBLE);

                holder.ivTrash.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemListener!=null){
                            itemListener.onDeleteClick(pos,getItem(pos));
                        }
                    }
                });
            }else {
                holder.tvGreet.setVisibility(View.VISIBLE);
                holder.ivTrash.setVisibility(View.GONE);

            }
            Glide.with(holder.civAvatar.getContext()).load(circle.head).into(holder.civAvatar);
            // A zero count shows the placeholder label instead of a number. For example, likeNum 0
            // gives the label and 12 gives "12". An empty or null name likewise falls back to a
            // fixed label.
            holder.tvLike.setText(circle.likeNum==0?"点赞":String.valueOf(circle.likeNum));
            holder.tvName.setText(TextUtils.isEmpty(circle.name)?"保密":circle.name);
            holder.tvTime.setText(circle.createTime);

            holder.civAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(activity,UserDetailActivity.class);
                    intent.putExtra("uid",circle.uid);
                    activity.startActivity(intent);
                }
            });
            // Like and greet use ThrottledClickListener, so their handling lives in onSingleClick
            // rather than onClick.
            holder.llLike.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (itemListener!=null){
                        itemListener.onLikeClick(pos,getItem(pos));
                    }
                }
            });
            holder.tvGreet.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The greet button is hidden for owners, so this guard matters only if it is
                    // clicked anyway. Otherwise a private conversation opens with the post
                    // author's uid as the target id and the author's name as the title argument.
                    if (isOwner){
                        return;
                    }
                    IMUtil.startConversation(activity, Conversation.ConversationType.PRIVATE,String.valueOf(circle.uid),circle.name,null);
                }
            });
            holder.mNglContent.setItemImageClickListener(new com.jaeger.ninegridimageview.do__2<CircleImage>() {
                @Override
                public void do__5(Context context, ImageView imageView, int position, List<CircleImage> list) {
                    //记录每张图片在屏幕中的位置
                    Rect[] bounds=new Rect[holder.mNglContent.getChildCount()];
                    // Before the preview opens, each image in the list gets the on-screen
                    // rectangle of the grid cell at the same index, and a null child leaves an
                    // empty Rect. The loop runs over the grid's child count and uses the same i on
                    // list, so the list needs at least as many entries as the grid has children.
                    for (int i=0;i<bounds.length;i++){
                        View photo=holder.mNglContent.getChildAt(i);
                        Rect bound=new Rect();
                        if (photo!=null){
                            ImageView ivPhoto= (ImageView) photo;
                            ivPhoto.getGlobalVisibleRect(bound);
                        }
                        list.get(i).setBounds(bound);
                        list.get(i).setUrl(list.get(i).getUrl());

                    }

                    // Non-owners open the preview with the post serialized to JSON under "DATA";
                    // owners open the preview with the image list but without the post data.
                    if(!isOwner){  //不是用户自己
                        com.previewlibrary.do__2.do__5(activity).do__6(CustomImagePreviewActivity.class).do__7(list).do__10(true).do__8(position).do__9(com.previewlibrary.do__2.do__3.Dot).do__12("DATA",GsonTools.toJson(circle));
                    }else {
                        com.previewlibrary.do__2.do__5(activity).do__7(list).do__10(true).do__8(position).do__9(com.previewlibrary.do__2.do__3.Dot).do__11();
                    }
                }
            });
        }
    }

    /**
     * Returns 1 for the header at position 0 and 2 for every other position. onCreateViewHolder
     * depends on these exact values.
     */
    @Override
    public int getItemViewType(int position) {
        if (position==0){
            return 1;
        }else {
            return 2;
        }
    }

    /**
     * Inner, non-static class, so it keeps a reference to the adapter. Its fields stay null until
     * ButterKnife.bind runs in the constructor.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.rl_send_sns)
        RelativeLayout rlSendSns;
        @BindView(R.id.ll_empty)
        LinearLayout llEmpty;
        @BindView(R.id.iv_send_sns)
        ImageView ivSendSns;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public class CircleViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.ngl_images)
        NineGridImageView<CircleImage> mNglContent;
        @BindView(R.id.tv_tag)
        TextView tvTag;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.civ_avatar)
        CircleImageView civAvatar;
        @BindView(R.id.tv_like)
        TextView tvLike;
        @BindView(R.id.tv_username)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_greet)
        TextView tvGreet;
        @BindView(R.id.ll_like)
        LinearLayout llLike;
        @BindView(R.id.iv_like)
        ImageView ivLike;
        @BindView(R.id.iv_trash)
        ImageView ivTrash;

        /**
         * Grid adapter that draws each CircleImage from its URL through ImageUtil with a radius
         * argument of 8. Its own onItemImageClick is empty, so image taps are handled by the
         * listener set in onBindViewHolder.
         */
        private for__2<CircleImage> imageAdapter=new NineImageViewAdapter(){

            @Override
            protected void onItemImageClick(Context context, ImageView imageView, int index, List list) {

            }

            @Override
            protected void onDisplayImage(Context context, ImageView imageView, Object o) {
                displayImage(context,imageView, (CircleImage) o);
            }

            protected void displayImage(Context context, ImageView imageView, CircleImage circleImage) {
                ImageUtil.setImageWithWithRadius(context,circleImage.getUrl(),imageView,8);
            }

            @Override
            protected ImageView generateImageView(Context context) {
                return super.generateImageView(context);
            }
        };

        /**
         * Binding has to come before setAdapter, because mNglContent is null until
         * ButterKnife.bind fills it.
         */
        public CircleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            mNglContent.setAdapter(imageAdapter);

        }
    }
}

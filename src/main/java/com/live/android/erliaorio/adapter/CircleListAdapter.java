/*
 * Shows a feed of Circle posts kept by BaseRecyAdapter, with each row inflated from item_circle
 * into a CircleViewHolder. Binding fills in the image grid, topic tag, like state and count,
 * avatar, name and time. The self flag switches between a delete icon for the user's own posts and
 * a greet button for others' posts. Taps on like and delete go to a CircleActionListener with the
 * bound position and the item; the avatar opens the user page, greet opens a private chat, the tag
 * opens the topic and an image opens a preview. updateLike flips the like state and count of one
 * item locally and redraws the list.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.lib.widget.recyclerview.adapter.BaseRecyAdapter;
import com.bumptech.glide.Glide;
import com.jaeger.ninegridimageview.ItemImageClickListener;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.circle.CircleTopicActivity;
import com.live.android.erliaorio.activity.me.UserDetailActivity;
import com.live.android.erliaorio.activity.preview.CustomImagePreviewActivity;
import com.live.android.erliaorio.bean.Circle;
import com.live.android.erliaorio.bean.CircleImage;
import com.live.android.erliaorio.click.ThrottledClickListener;
import com.live.android.erliaorio.im.IMUtil;
import com.live.android.erliaorio.utils.GsonTools;
import com.live.android.erliaorio.utils.ImageUtil;
import com.previewlibrary.GPreviewBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imlib.model.Conversation;

import java.util.List;

public class CircleListAdapter extends BaseRecyAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * True when listing the user's own posts; it chooses delete over greet and the plainer
     * preview.
     */
    private boolean self;
    private CircleActionListener actionListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always builds a CircleViewHolder.
        bindCircleViewHolder((CircleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCircleViewHolder(parent, viewType);
    }

    /**
     * @param self     是否是参看自己的动态列表, 否则参看陌生人的
     */
    public CircleListAdapter(Activity activity, boolean self) {
        this.activity = activity;
        this.self = self;
        this.inflater = LayoutInflater.from(activity);
    }

    public CircleViewHolder createCircleViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_circle, parent, false);
        return new CircleViewHolder(view);
    }

    public void bindCircleViewHolder(CircleViewHolder holder, int position) {
        // Items come from the base adapter and are assumed to be Circle objects.
        final Circle circle = (Circle) getItem(position);
        holder.mNglContent.setImagesData(circle.getImgUrlList());
        holder.tvContent.setText(circle.getContent());

        // 话题圈
        if (circle.zoneTopic != null) {
            holder.tvTag.setVisibility(View.VISIBLE);
            // A topic named "travel" is shown as "#travel#".
            holder.tvTag.setText(String.format("#%s#", circle.zoneTopic.name));
            holder.tvTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CircleTopicActivity.start(activity, circle.zoneTopic.name, circle.zoneTopic.id);
                }
            });
        } else {
            holder.tvTag.setVisibility(View.GONE);
        }

        // 是否点赞
        if (circle.isLike == 0) {
            // 还没点赞
            holder.ivLike.setImageResource(R.drawable.icon_dynamic_likes_normal_dark);
        } else {
            // 点赞过
            holder.ivLike.setImageResource(R.drawable.icon_dynamic_likes_sele_red);
        }

        // 是否是自己的?
        if (self) {
            holder.tvGreet.setVisibility(View.GONE);
            holder.ivTrash.setVisibility(View.VISIBLE);
            // Delete reads the item again at tap time, using the position captured at bind time.
            holder.ivTrash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != actionListener) {
                        actionListener.onDeleteClick(position, (Circle) getItem(position));
                    }
                }
            });
        } else {
            holder.tvGreet.setVisibility(View.VISIBLE);
            holder.ivTrash.setVisibility(View.GONE);
        }

        // 头像
        Glide.with(activity)
                .load(circle.head)
                .into(holder.civAvatar);
        // 点赞数量
        holder.tvLike.setText(circle.likeNum == 0 ? "点赞" : String.valueOf(circle.likeNum));
        // 用户名
        holder.tvName.setText(TextUtils.isEmpty(circle.name) ? "保密" : circle.name);

        // createTime is shown as stored, with no formatting here.
        holder.tvTime.setText(circle.createTime);

        holder.civAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, UserDetailActivity.class);
                // The user page receives the poster's uid under the key "uid".
                intent.putExtra("uid", circle.uid);
                activity.startActivity(intent);
            }
        });

        // Like taps only report to the listener; the count and icon change when updateLike is
        // called.
        holder.llLike.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (null != actionListener) {
                    actionListener.onLikeClick(position, (Circle) getItem(position));
                }
            }
        });

        holder.tvGreet.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Greet is hidden for own posts, and a tap also returns early for them.
                if (self) {
                    return;
                }
                IMUtil.startConversation(
                        activity,
                        Conversation.ConversationType.PRIVATE,
                        String.valueOf(circle.uid),
                        circle.name,
                        null
                );
            }
        });

        holder.mNglContent.setItemImageClickListener(new ItemImageClickListener<CircleImage>() {
            @Override
            public void onItemImageClick(Context context, ImageView imageView, int index, List<CircleImage> urlList) {
                // Screen rects are written into the image list before the preview starts, so each
                // image carries the position of its thumbnail.
                holder.updateImageBounds(urlList);
                // 他人的动态, 预览页带上动态数据
                if (!self) {
                    // For others' posts the builder chain also names CustomImagePreviewActivity
                    // and passes the post, serialized by GsonTools.toJson, under "DATA".
                    GPreviewBuilder.from(activity)
                            .do__6(CustomImagePreviewActivity.class)
                            .do__7(urlList)
                            .do__10(true)
                            .do__8(index)
                            .setType(GPreviewBuilder.IndicatorType.Dot)
                            .do__12("DATA", GsonTools.toJson(circle));
                }
                else {
                    // Own posts use the same chain without a custom activity or post data.
                    GPreviewBuilder.from(activity)
                            .do__7(urlList)
                            .do__10(true)
                            .do__8(index)
                            .setType(GPreviewBuilder.IndicatorType.Dot)
                            .do__11();
                }
            }
        });
    }

    /**
     * 更新点赞
     *
     * @param newOne 新的点赞
     * @param index  索引
     */
    public void updateLike(Circle newOne, int index) {
        // The new state is the reverse of newOne's: isLike 0 with likeNum 5 makes the stored item
        // isLike 1 with likeNum 6, and isLike 1 with likeNum 5 makes it 0 with 4. newOne itself is
        // not changed.
        if (null == newOne) {
            return;
        }

        // Only the stored item at index is changed; a null item ends the call.
        if (null == getItem(index)) {
            return;
        }

        ((Circle) getItem(index)).isLike = newOne.isLike == 0 ? 1 : 0;
        ((Circle) getItem(index)).likeNum = newOne.isLike == 0
                ? newOne.likeNum + 1
                : newOne.likeNum - 1;

        // The whole list is redrawn, not just the changed row.
        notifyDataSetChanged();
    }

    public void setActionListener(CircleActionListener listener) {
        this.actionListener = listener;
    }

    public class CircleViewHolder extends RecyclerView.ViewHolder {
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
         * Each CircleImage is drawn from its URL with a corner radius of 8; its own click hook is
         * empty because image taps are handled by the listener set in bindCircleViewHolder.
         */
        private NineGridImageViewAdapter<CircleImage> imageAdapter = new NineGridImageViewAdapter<CircleImage>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, CircleImage circleImage) {
                displayImage(context, imageView, circleImage);
            }

            protected void displayImage(Context context, ImageView imageView, CircleImage ci) {
                ImageUtil.setImageWithWithRadius(context, ci.getUrl(), imageView, 8);
            }

            @Override
            protected ImageView generateImageView(Context context) {
                return super.generateImageView(context);
            }

            @Override
            protected void onItemImageClick(Context context, ImageView imageView, int index, List<CircleImage> list) {
            }
        };

        public CircleViewHolder(View itemView) {
            super(itemView);
            // Binding must come before setAdapter, since mNglContent is only set by
            // ButterKnife.bind.
            ButterKnife.bind(this, itemView);
            mNglContent.setAdapter(imageAdapter);
        }

        /**
         * 计算控件在屏幕中的位置，图片预览组件中该信息用于演示从原图位置慢慢展开的动画
         */
        private void updateImageBounds(List<CircleImage> urlList) {
            // Child i is paired with urlList entry i, so the list must hold at least as many
            // entries as the grid has children. A null child leaves an empty rect.
            for (int i = 0; i < mNglContent.getChildCount(); i++) {
                View childAt = mNglContent.getChildAt(i);
                Rect bounds = new Rect();
                if (null != childAt) {
                    ((ImageView) childAt).getGlobalVisibleRect(bounds);
                }
                urlList.get(i).setBounds(bounds);
                urlList.get(i).setUrl(urlList.get(i).getUrl());
            }
        }
    }

    /**
     * 点赞和删除的监听器
     */
    public interface CircleActionListener {
        /**
         * Both callbacks get the position captured at bind time and the item read again at tap
         * time.
         */
        void onLikeClick(int index, Circle circle);
        void onDeleteClick(int index, Circle circle);
    }
}

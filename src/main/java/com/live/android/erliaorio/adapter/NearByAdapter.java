/*
 * Feeds a RecyclerView a mixed list of a banner header and user rows, choosing each row's layout
 * from the item's own view type. Creating a banner holder inflates the header, keeps it and its
 * wall view in fields, and starts the wall, so startTvWall and getRefreshAnimation act only after
 * that holder exists. User rows show avatar, name, age, an optional city and a status icon, and a
 * tap opens a private chat with that user through IMUtil.
 */
package com.live.android.erliaorio.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.live.android.erliaorio.bean.HomeBanner;
import com.live.android.erliaorio.bean.HomeHotInfo;
import com.live.android.erliaorio.bean.IMultiType;
import com.live.android.erliaorio.im.IMUtil;
import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.widget.ScrollImage;
import com.live.android.erliaorio.widget.TvWallView;

import io.rong.imlib.model.Conversation;

public class NearByAdapter extends BaseRecyAdapter<IMultiType, RecyclerView.ViewHolder> {
    private AdapterClickListener itemListener;

    /**
     * Returns null until a banner holder has been created.
     */
    public TvWallView getTvWallView() {
        return tvWallView;
    }

    private TvWallView tvWallView;
    private View homeHeadView;

    public NearByAdapter(Context context) {
        this.context = context;
    }

    /**
     * Does nothing while no banner header has been inflated.
     */
    public void startTvWall() {
        if (tvWallView != null) {
            tvWallView.start();
        }
    }
    private Context context;

    /**
     * Fade-in of the banner header, played after a pull-to-refresh; null until the header exists.
     */
    public Animator getRefreshAnimation() {
        return homeHeadView == null ? null : ObjectAnimator.ofFloat(homeHeadView, "alpha", 0f, 1f).setDuration(300);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HomeBanner.TYPE_BANNER) {
            // Each banner holder creation replaces the stored header and wall view, so the getters
            // refer to the newest header.
            homeHeadView = LayoutInflater.from(context).inflate(R.layout.include_home_head, parent, false);
            tvWallView = homeHeadView.findViewById(R.id.tv_wall);
            tvWallView.start();
            return new BannerViewHolder(homeHeadView);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_near_by, parent, false);
            return new NearByViewHolder(view);
        }
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == HomeBanner.TYPE_BANNER) {
            BannerViewHolder holder1 = (BannerViewHolder) holder;
            HomeBanner banner = (HomeBanner) getItem(position);
            // The image list is reset and scrolling restarted on every bind of the banner row.
            if (banner != null) {
                holder1.scrollImageView.setImageList(banner.getBannerInfoList());
                holder1.scrollImageView.start(5000);
            }
        } else if (getItemViewType(position) == 1) {
            NearByViewHolder holder1 = (NearByViewHolder) holder;
            HomeHotInfo hotInfo = (HomeHotInfo) getItem(position);
            Glide.with(context).load(hotInfo.getHead()).into(holder1.ivUserHead);
            holder1.tvUserName.setText(hotInfo.getName());
            holder1.tvAge.setText(String.valueOf(hotInfo.getAge()));
            // Both branches set visibility because a recycled holder may still carry an earlier
            // row's state; an empty or null city hides the field entirely.
            if (!TextUtils.isEmpty(hotInfo.getCity())) {
                holder1.tvLocation.setVisibility(View.VISIBLE);
                holder1.tvLocation.setText(hotInfo.getCity());
            } else {
                holder1.tvLocation.setVisibility(View.GONE);
            }
            // A new listener is set on each bind so the click captures this position's item rather
            // than the one a recycled holder showed before.
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startChat(hotInfo);
                }
            });
            // CommTool picks the status icon from the user's status value.
            CommTool.setStatusImg(hotInfo.getStatus(), holder1.statusImg);

        }
    }

    public interface AdapterClickListener {

    }

    public void setItemListener(AdapterClickListener itemListener) {
        this.itemListener = itemListener;
    }


    /**
     * Opens a private conversation keyed by the uid as a string and titled with the user's name.
     */
    private void startChat(HomeHotInfo userInfo) {
        IMUtil.startConversation(context, Conversation.ConversationType.PRIVATE, String.valueOf(userInfo.getUid()), userInfo.getName(), null);
    }

    /**
     * Delegates to the item's own getItemViewType and falls back to the base adapter's type for a
     * null item.
     */
    @Override
    public int getItemViewType(int i) {
        if (getItem(i) != null)
            return getItem(i).getItemViewType();
        return super.getItemViewType(i);
    }


    /**
     * Holder for a user row; ButterKnife.bind fills its fields through the matching _ViewBinding
     * class.
     */
    public static class NearByViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_user_head)
        ImageView ivUserHead;

        @BindView(R.id.tv_username)
        TextView tvUserName;

        @BindView(R.id.gender_age_tv)
        TextView tvAge;

        @BindView(R.id.tv_location)
        TextView tvLocation;

        @BindView(R.id.status_img)
        ImageView statusImg;

        public NearByViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.scroll_image)
        ScrollImage scrollImageView;


        public BannerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

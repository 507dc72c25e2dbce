/*
 * Shows a gift wall: a header with the top gift from the server and a list of today's gifts read
 * from the local database. onCreate starts both loads, and each finishes through a message on the
 * activity's handler. The rank request answers with 2019, which fills the header and stores the
 * hint image used by the tip popup. A background task posts 3883 with the DAO's gift list; that
 * list refills giftList, which is then submitted to InLoveAdapter. The rows read the activity's
 * giftList directly, so that list is state shared between the message handler and row binding.
 */
package com.live.android.erliaorio.activity.lovewall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.recyclerview.extensions.ListAdapter;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.GiftMessageInfo;
import com.live.android.erliaorio.bean.LoveTop;
import com.live.android.erliaorio.db.GiftDao;
import com.live.android.erliaorio.http.handler.LoveRankHandler;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.async.AsyncExecutor;
import com.live.android.erliaorio.utils.ImageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FallInLoveWallActivity extends BaseActivity {
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    @BindView(R.id.iv_up_wall_tip)
    ImageView ivUpWall;
    @BindView(R.id.rl_love_wall)
    RelativeLayout rlLoveWall;
    @BindView(R.id.tv_more)
    TextView tvMore;

    @BindView(R.id.iv_gift_img)
    ImageView ivGiftImg;
    @BindView(R.id.tv_gift_name)
    TextView tvGiftName;
    @BindView(R.id.civ_sender)
    CircleImageView civSender;
    @BindView(R.id.civ_getter)
    CircleImageView civGetter;
    @BindView(R.id.tv_sender_name)
    TextView tvSenderName;
    @BindView(R.id.tv_getter_name)
    TextView tvGetterName;

    /**
     * Image source for the tip popup, taken from the rank result. It is empty until the 2019
     * result arrives, and showUpWallTips will not open the popup while it is empty.
     */
    private String upWallHint;

    InLoveAdapter inLoveAdapter;
    /**
     * Opened on the application's database in onCreate and queried only from the background task
     * in loadTodayGifts.
     */
    GiftDao giftDao;
    /**
     * Row binding reads this list. It is only changed on the main thread, in the 3883 branch.
     */
    private List<GiftMessageInfo> giftList = new ArrayList<>();

    private DiffUtil.ItemCallback<GiftMessageInfo> giftDiffCallback = new DiffUtil.ItemCallback<GiftMessageInfo>() {
        @Override
        public boolean areItemsTheSame(GiftMessageInfo oldItem, GiftMessageInfo newItem) {
            return oldItem.getFromUserName().equals(newItem.getToUserName()) &&
                    oldItem.getCreateTime() == newItem.getCreateTime();
        }

        @Override
        public boolean areContentsTheSame(GiftMessageInfo oldItem, GiftMessageInfo newItem) {
            return oldItem.getFromUserName().equals(newItem.getToUserName()) &&
                    oldItem.getCreateTime() == newItem.getCreateTime();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fall_in_love_wall);
        ImmersionBar.with(this).if__8(true).do__7();
        // initHandler comes before both loads, because loadTodayGifts posts to handler from a
        // worker thread as soon as its query finishes.
        initHandler();
        ButterKnife.bind(this);
        giftDao = new GiftDao(ErliaoApplication.getInstance().getDatabase());
        inLoveAdapter = new InLoveAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(inLoveAdapter);
        // The two loads are independent, so their results may arrive in either order.
        requestLoveTop();
        loadTodayGifts();
    }

    private void requestLoveTop() {
        // Sent with an empty parameter map; the LoveTop result is delivered as message 2019.
        new LoveRankHandler(this, ApiUrls.loveTopUrl, 2019).sendRequest(new HashMap<>(), 0, null);
    }

    private void loadTodayGifts() {
        // The database query runs off the main thread. Its result comes back in a Message so that
        // views are only touched in onHandleMessage; Message.obtain takes an instance from the
        // shared pool.
        AsyncExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // This local list is separate from the giftList field of the same name.
                List<GiftMessageInfo> giftList = giftDao.getTodayAllGift();
                Message message = Message.obtain();
                message.what = 3883;
                message.obj = giftList;
                handler.sendMessage(message);
            }
        });
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case 2019:
                // Unchecked cast to LoveTop for 2019; the result fills the header and sets
                // upWallHint.
                LoveTop loveTop = (LoveTop) msg.obj;
                showLoveTop(loveTop);
                break;
            case 3883:
                List<GiftMessageInfo> giftLists = (List<GiftMessageInfo>) msg.obj;
                // A null or empty result keeps the current rows, because returning here skips the
                // clear below.
                if (giftLists == null || giftLists.size() == 0) {
                    return;
                }
                // The field is refilled in place rather than replaced, since bindItemHolder reads
                // this same list object.
                giftList.clear();
                giftList.addAll(giftLists);
                inLoveAdapter.submitList(giftList);
                break;
        }
    }

    /**
     * Handles three views: close, tip popup and the More screen.
     */
    @OnClick({R.id.iv_finish, R.id.iv_up_wall_tip, R.id.tv_more})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            case R.id.iv_up_wall_tip:
                showUpWallTips();
                break;
            case R.id.tv_more:
                startActivity(new Intent(this, MoreInLoveActivity.class));
                break;
        }
    }

    /**
     * The hint is saved first for the tip popup. Every header text and image comes from the rank
     * result's gift message.
     */
    private void showLoveTop(LoveTop loveTop) {
        upWallHint = loveTop.getHint();

        tvGetterName.setText(loveTop.getSendGiftMsgInfo().getToUserName());
        tvSenderName.setText(loveTop.getSendGiftMsgInfo().getFromUserName());
        tvGiftName.setText(loveTop.getSendGiftMsgInfo().getGiftName());

        ImageUtil.setImageNoPlaceholder(this, loveTop.getSendGiftMsgInfo().getGiftImage(), ivGiftImg);
        ImageUtil.setImageNoPlaceholder(this, loveTop.getSendGiftMsgInfo().getFromUserHead(), civSender);
        ImageUtil.setImageNoPlaceholder(this, loveTop.getSendGiftMsgInfo().getToUserHead(), civGetter);
    }

    /**
     * Opens a popup under the tip icon showing the hint image. If no hint is stored yet, it only
     * shows a message through handleScheme and returns.
     */
    private void showUpWallTips() {
        if (TextUtils.isEmpty(upWallHint)) {
            ErliaoApplication.getInstance().handleScheme("数据异常，请重新进入页面");
            return;
        }
        // Inflated with rlLoveWall as parent so that its layout parameters resolve, but not
        // attached; the PopupWindow hosts the view.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_up_wall_tips, rlLoveWall, false);
        ImageView ivUpWallTip = contentView.findViewById(R.id.iv_up_wall_tip);
        ImageUtil.setImageNoPlaceholder(this, upWallHint, ivUpWallTip);

        PopupWindow popupWindow = new PopupWindow(this);
        popupWindow.setContentView(contentView);
        // No background drawable and outside touches enabled. The popup is anchored to ivUpWall
        // with offsets of 12 and 10 pixels and Gravity.BOTTOM.
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(ivUpWall, 12, 10, Gravity.BOTTOM);
    }

    /**
     * A raw ListAdapter that diffs with giftDiffCallback. View creation and binding are handed to
     * typed helpers, so the holder casts stay in one place.
     */
    public class InLoveAdapter extends ListAdapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemHolder((ViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        protected InLoveAdapter() {
            super(giftDiffCallback);
        }

        public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift, null);
            return new ViewHolder(view);
        }

        /**
         * Fills a row from the activity's giftList at this position rather than from the adapter's
         * own item, setting both names, the gift name and three images.
         */
        public void bindItemHolder(ViewHolder holder, int position) {
            GiftMessageInfo giftMessageInfo = giftList.get(position);
            holder.tvSenderName.setText(giftMessageInfo.getFromUserName());
            holder.tvGetterName.setText(giftMessageInfo.getToUserName());
            holder.tvGiftName.setText(giftMessageInfo.getGiftName());
            ImageUtil.setImageNoPlaceholder(FallInLoveWallActivity.this, giftMessageInfo.getFromUserHead(), holder.civSender);
            ImageUtil.setImageNoPlaceholder(FallInLoveWallActivity.this, giftMessageInfo.getToUserHead(), holder.civGetter);
            ImageUtil.setImageNoPlaceholder(FallInLoveWallActivity.this, giftMessageInfo.getGiftImage(), holder.ivGift);
        }

        /**
         * Its fields are bound from the row view in the constructor through ButterKnife.bind.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.civ_sender)
            CircleImageView civSender;
            @BindView(R.id.civ_getter)
            CircleImageView civGetter;
            @BindView(R.id.tv_send_name)
            TextView tvSenderName;
            @BindView(R.id.tv_getter_name)
            TextView tvGetterName;
            @BindView(R.id.tv_gift_name)
            TextView tvGiftName;
            @BindView(R.id.iv_gift)
            ImageView ivGift;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}

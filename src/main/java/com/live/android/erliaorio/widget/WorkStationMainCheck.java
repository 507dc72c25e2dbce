/*
 * Work-station home panel that shows an anchor's avatar, level, talk times, success rate, star
 * score, video price and a decorative level banner. The host activity calls init once to inflate
 * the layout and wire listeners, then calls setContent with each fetched WorkStationInfo.
 * Pull-to-refresh asks the activity to fetch again, and setContent or setUnRefresh stops the
 * spinner. A price change runs from the price row to SelectPriceDialog and its listener, then to
 * the activity's updateVideoPrice; updatePriceText later writes the new price back into the held
 * info and the label.
 */
package com.live.android.erliaorio.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.GeneralWebViewActivity;
import com.live.android.erliaorio.activity.me.work.BeautySettingActivity;
import com.live.android.erliaorio.activity.me.work.WorkStationActivity;
import com.live.android.erliaorio.activity.me.work.WorkStationBaseInfoActivity;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.WorkStationInfo;
import com.live.android.erliaorio.bean.WorkStationUserInfo;
import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.utils.DisplayUtils;
import com.live.android.erliaorio.utils.ImageUtil;
import com.live.android.erliaorio.widget.dialog.SelectPriceDialog;

import me.grantland.widget.AutofitTextView;

//工作台主页：展示主播数据、评分和视频价格
public class WorkStationMainCheck extends LinearLayout implements View.OnClickListener {
    private WorkStationActivity workStationActivity;
    private WorkStationInfo workStationInfo;

    /**
     * Set by init, so callers can check whether the layout is inflated before calling setContent.
     */
    private boolean isInit;
    /**
     * Screen width in pixels from init; used to size the decor banner to the full width less 32dp.
     */
    private int screenWidth;

    private FrameLayout topBarFl;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ScrollViewExt scroll_view_ext;
    private ImageView head_img;
    private ImageView level_img;
    private AutofitTextView level_tv;
    private AutofitTextView total_time_tv;
    private TextView rate_tv;
    private AutofitTextView week_time_tv;
    private ImageView star_img_1;
    private ImageView star_img_2;
    private ImageView star_img_3;
    private ImageView star_img_4;
    private ImageView star_img_5;
    private TextView count_tv;
    private LinearLayout base_info_ll;
    private LinearLayout price_ll;
    private TextView price_tv;
    private LinearLayout beauty_ll;
    private ImageView dec_img;
    private ImageButton back_img;
    private TextView title_right_tv;

    public boolean isInit() {
        return isInit;
    }

    public WorkStationMainCheck(Context context) {
        super(context);
    }

    public WorkStationMainCheck(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run before setContent or the click handlers, since they use the views found here. It
     * inflates into this layout, so each call adds another copy of the layout.
     */
    public void init(WorkStationActivity workStationActivity, int screenWidth) {
        this.workStationActivity = workStationActivity;
        this.screenWidth = screenWidth;

        LayoutInflater.from(getContext()).inflate(R.layout.include_work_station_main_check, this);

        isInit = true;
        topBarFl = (FrameLayout) findViewById(R.id.top_bar_fl);
        FrameLayout.LayoutParams layoutParams = ((FrameLayout.LayoutParams) topBarFl.getLayoutParams());
        // From Lollipop on, the bar is 44dp plus the status bar height. With 44dp at 132px and a
        // 72px status bar, it is 204px; earlier versions get 132px.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            layoutParams.height = DisplayUtils.dip2px(workStationActivity, 44);
        } else {
            layoutParams.height = DisplayUtils.dip2px(workStationActivity, 44) + DisplayUtils.getStatusBarHeight();
        }
        topBarFl.setLayoutParams(layoutParams);

        findWidget();
        initWidget();
    }

    /**
     * Keeps the info for later clicks and stops the refresh spinner. If getUser is null, no fields
     * are changed.
     */
    public void setContent(WorkStationInfo workStationInfo) {
        this.workStationInfo = workStationInfo;
        WorkStationUserInfo userInfo = this.workStationInfo.getUser();
        swipeRefreshLayout.setRefreshing(false);
        if (userInfo != null) {
            ImageUtil.setCircleImage(userInfo.getHead(), head_img, R.drawable.comm_head_round);
            CommTool.setAnchorLevel(userInfo.getAnchorLevel(), level_img);
            CommTool.setAnchorLevelName(userInfo.getAnchorLevel(), level_tv);

            // Null times show as empty text rather than "null".
            total_time_tv.setText(userInfo.getTotalTime() != null ? userInfo.getTotalTime() : "");
            rate_tv.setText(userInfo.getSuccessRate() + "%");
            week_time_tv.setText(userInfo.getWeekTime() != null ? userInfo.getWeekTime() : "");

            // Loads the level banner through the app context into a custom target, so the view can
            // be resized to the image's aspect ratio.
            Glide.with(ErliaoApplication.getInstance())
                    .load(workStationInfo.getLevelUrl())
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            updateDecorImage(resource, transition);
                        }

                        private void updateDecorImage(Drawable resource, Transition<? super Drawable> transition) {
                            int height = resource.getIntrinsicHeight();
                            int width = resource.getIntrinsicWidth();
                            ViewGroup.LayoutParams lp = dec_img.getLayoutParams();
                            // The width is the screen less 32dp, and the height keeps the image
                            // ratio, multiplying before the integer division. Example: screen
                            // 1080px with 32dp at 96px gives 984; a 600x200 image gives
                            // 984*200/600 = 328.
                            lp.width = screenWidth - DisplayUtils.dip2px(workStationActivity, 32);
                            lp.height = (screenWidth - DisplayUtils.dip2px(workStationActivity, 32)) * height / width;
                            dec_img.setLayoutParams(lp);
                            dec_img.setImageDrawable(resource);
                        }
                    });

            // Resets all five stars to dark, then lights them by score band. For example, 2.5
            // lights stars 1 and 2 fully and star 3 by half.
            double score = userInfo.getScore();
            count_tv.setText("评分 " + userInfo.getScore());
            star_img_1.setImageResource(R.drawable.icon_zhubo_stardark_16);
            star_img_2.setImageResource(R.drawable.icon_zhubo_stardark_16);
            star_img_3.setImageResource(R.drawable.icon_zhubo_stardark_16);
            star_img_4.setImageResource(R.drawable.icon_zhubo_stardark_16);
            star_img_5.setImageResource(R.drawable.icon_zhubo_stardark_16);
            // Any score below 1, 0 included, still shows half of the first star; 5 or more lights
            // all five.
            if (score < 1) {
                star_img_1.setImageResource(R.drawable.icon_zhubo_starhalf_16);
            } else if (score < 2) {
                star_img_1.setImageResource(R.drawable.icon_zhubo_star_16);
                star_img_2.setImageResource(R.drawable.icon_zhubo_starhalf_16);
            } else if (score < 3) {
                star_img_1.setImageResource(R.drawable.icon_zhubo_star_16);
                star_img_2.setImageResource(R.drawable.icon_zhubo_star_16);
                star_img_3.setImageResource(R.drawable.icon_zhubo_starhalf_16);
            } else if (score < 4) {
                star_img_1.setImageResource(R.drawable.icon_zhubo_star_16);
                star_img_2.setImageResource(R.drawable.icon_zhubo_star_16);
                star_img_3.setImageResource(R.drawable.icon_zhubo_star_16);
                star_img_4.setImageResource(R.drawable.icon_zhubo_starhalf_16);
            } else if (score < 5) {
                star_img_1.setImageResource(R.drawable.icon_zhubo_star_16);
                star_img_2.setImageResource(R.drawable.icon_zhubo_star_16);
                star_img_3.setImageResource(R.drawable.icon_zhubo_star_16);
                star_img_4.setImageResource(R.drawable.icon_zhubo_star_16);
                star_img_5.setImageResource(R.drawable.icon_zhubo_starhalf_16);
            } else {
                star_img_1.setImageResource(R.drawable.icon_zhubo_star_16);
                star_img_2.setImageResource(R.drawable.icon_zhubo_star_16);
                star_img_3.setImageResource(R.drawable.icon_zhubo_star_16);
                star_img_4.setImageResource(R.drawable.icon_zhubo_star_16);
                star_img_5.setImageResource(R.drawable.icon_zhubo_star_16);
            }

            // The price shows as diamonds per minute.
            price_tv.setText(userInfo.getVideoPrice() + "钻石/分钟");
        }
    }

    /**
     * The null check lets this run before init, when it does nothing.
     */
    public void setUnRefresh(){
        if(swipeRefreshLayout!=null){
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void findWidget() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        scroll_view_ext = (ScrollViewExt) findViewById(R.id.scroll_view_ext);
        head_img = (ImageView) findViewById(R.id.head_img);
        level_img = (ImageView) findViewById(R.id.level_img);
        level_tv = (AutofitTextView) findViewById(R.id.level_tv);
        total_time_tv = (AutofitTextView) findViewById(R.id.total_time_tv);
        rate_tv = (TextView) findViewById(R.id.rate_tv);
        week_time_tv = (AutofitTextView) findViewById(R.id.week_time_tv);

        star_img_1 = (ImageView) findViewById(R.id.star_img_1);
        star_img_2 = (ImageView) findViewById(R.id.star_img_2);
        star_img_3 = (ImageView) findViewById(R.id.star_img_3);
        star_img_4 = (ImageView) findViewById(R.id.star_img_4);
        star_img_5 = (ImageView) findViewById(R.id.star_img_5);
        count_tv = (TextView) findViewById(R.id.count_tv);
        base_info_ll = (LinearLayout) findViewById(R.id.base_info_ll);
        price_ll = (LinearLayout) findViewById(R.id.price_ll);
        price_tv = (TextView) findViewById(R.id.price_tv);
        beauty_ll = (LinearLayout) findViewById(R.id.beauty_ll);
        dec_img = (ImageView) findViewById(R.id.dec_img);
        back_img = (ImageButton) findViewById(R.id.back_img);
        title_right_tv = (TextView) findViewById(R.id.title_right_tv);
    }

    private void initWidget() {
        // Refresh only asks the activity to request the info again; the spinner stays on until
        // setContent or setUnRefresh runs.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                workStationActivity.requestWorkStationInfo();
            }
        });
        // Hands the background view and a 30dp distance to the scroll view.
        scroll_view_ext.setTool_bar_rl(findViewById(R.id.back_ground_view), DisplayUtils.dip2px(workStationActivity, 30));

        back_img.setOnClickListener(this);
        title_right_tv.setOnClickListener(this);
        base_info_ll.setOnClickListener(this);
        price_ll.setOnClickListener(this);
        beauty_ll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Back closes the whole hosting activity.
            case R.id.back_img: {
                workStationActivity.finish();
                break;
            }
            case R.id.title_right_tv: {
                // Opens the rule-explanation web page using the rule URL from the last setContent.
                intent = new Intent(workStationActivity, GeneralWebViewActivity.class);
                intent.putExtra("url", workStationInfo.getRuleUrl());
                intent.putExtra("name", "规则说明");
                workStationActivity.startActivity(intent);
                break;
            }
            case R.id.base_info_ll: {
                intent = new Intent(workStationActivity, WorkStationBaseInfoActivity.class);
                workStationActivity.startActivity(intent);
                break;
            }
            case R.id.price_ll: {
                // The dialog opens only when info, a non-empty price list and a user are present.
                if(workStationInfo!=null && workStationInfo.getPrices().size()>0 && workStationInfo.getUser()!=null){
                    // Created once on first use and reused, so every later open goes through the
                    // same instance that the listener reads from.
                    if (selectPriceDialog == null) {
                        selectPriceDialog = new SelectPriceDialog(workStationActivity);
                    }
                    selectPriceDialog.showPriceDialog(workStationInfo.getUser().getVideoPrice(), workStationInfo.getPrices(), onClickListener);
                }
                break;
            }
            case R.id.beauty_ll: {
                intent = new Intent(workStationActivity, BeautySettingActivity.class);
                workStationActivity.startActivity(intent);
                break;
            }
        }
    }

    private SelectPriceDialog selectPriceDialog;

    /**
     * Called by the dialog's confirm action; it reads the chosen price from the same dialog
     * instance.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int price = selectPriceDialog.getCurrentPrice();
            updatePrice(price);
        }
    };

    private void updatePrice(int price) {
        // -1 is the dialog's no-selection value: it shows a message and keeps the dialog open.
        if (price == -1) {
            ErliaoApplication.getInstance().handleScheme("数据错误");
            return;
        }
        selectPriceDialog.dismiss();
        workStationActivity.updateVideoPrice(price);
    }

    /**
     * Called after the activity has applied a new price, so the held user and the label match.
     */
    public void updatePriceText(int price){
        try {
            // If the info or user is missing, the exception is swallowed and the label is left
            // unchanged.
            workStationInfo.getUser().setVideoPrice(price);
            price_tv.setText(price+"钻石/分钟");
        }catch (Exception e){}
    }

}

/*
 * Shows the home feed as a pull-to-refresh, two-column grid with a banner header, a horizontal
 * recommendation strip and a footer, and loads further pages when scrolling settles at the bottom.
 * Requests go out through HomeDataCallback with this view as listener; handleResult and
 * handleErrorInfo pack each reply into a Message for MyHandler, and handleMessage then updates the
 * shared lists and notifies the adapters. Which feed is fetched, hot list or discover, is fixed at
 * construction from the stored gender. The loading, page and hasMore fields gate the
 * scroll-triggered paging.
 */
package com.live.android.erliaorio.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.lib.widget.recyclerview.layoutmanger.AGridLayoutManager;
import com.bumptech.glide.Glide;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.me.UserDetailActivity;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.BannerInfo;
import com.live.android.erliaorio.bean.HomeHotInfo;
import com.live.android.erliaorio.bean.UserBaseInfo;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.http.handler.HomeDataCallback;
import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.utils.DisplayUtils;
import com.live.android.erliaorio.utils.ImageUtil;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页热门
 */
public class HomeHotListView extends LinearLayout implements ResponseListener {

    /**
     * Holds the view only weakly, so messages still queued after the view is gone do not keep it
     * alive; they are simply dropped. Built without a Looper argument, it runs on the looper of
     * the thread that constructs the view.
     */
    public static class MyHandler extends Handler {

        private WeakReference<HomeHotListView> homeHotListViewWeakReference;

        private MyHandler(HomeHotListView homeHotListView) {
            homeHotListViewWeakReference = new WeakReference<>(homeHotListView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HomeHotListView homeHotListView = homeHotListViewWeakReference.get();
            if (homeHotListView != null) {
                homeHotListView.handleMessage(msg);
            }
        }
    }

    private Activity context;
    private int screenWidth;
    private LayoutInflater mInflater;

    /**
     * Does nothing once the hosting Activity is finishing. msg.what is the connId given to
     * HomeDataCallback: 1300 for banners, 1301 or 2011 for the gender-chosen feed, and 100000 for
     * any failure from handleErrorInfo.
     */
    public void handleMessage(Message msg) {
        if (context != null && !context.isFinishing()) {
            switch (msg.what) {
                case 1300:
                    // The banner list is refilled in place rather than replaced, so the adapter
                    // and getItemCount keep reading the same object.
                    bannerInfoList.clear();
                    bannerInfoList.removeAll(bannerInfoList);
                    bannerInfoList.addAll((List<BannerInfo>) msg.obj);
                    // the header row comes and goes with the banners, moving every card
                    homeHotAdapter.notifyDataSetChanged();
                    scroll_image.setImageList(bannerInfoList);
                    scroll_image.start(5000);
                    // Runs after banners change because the empty page depends on both banners and
                    // cards.
                    judgeEmpty();
                    break;
                case 1301:
                case 2011:
                    // A feed reply ends the refresh spinner and releases the loading flag that
                    // getData set, which lets the scroll listener request the next page.
                    swipeRefreshLayout.setRefreshing(false);
                    loading = false;
                    // arg1 carries the resultCode from handleResult, and this branch treats it as
                    // the page number of the reply: page 1 replaces the feed, any other page
                    // appends.
                    page = msg.arg1;
                    if (page == 1) {
                        index = msg.arg2;
                        // Page 1 adopts the reply's list objects themselves. recommendList comes
                        // from the data1 extra, which handleResult stores only when data1 is
                        // non-null, so a page-1 reply must carry it before size() is read below.
                        homeHotInfoList = (List<HomeHotInfo>) msg.obj;
                        recommendList = (List<HomeHotInfo>) msg.getData().get("data1");
                        // An empty first page turns paging off; a first page of 10 cards keeps
                        // hasMore true and leaves the footer text blank.
                        hasMore = homeHotInfoList.size() > 0;
                        not_more_tv.setText(hasMore ? "":homeHotInfoList.size() >= 4 ?  "没有更多内容了" : "");
                        homeHotRecAdapter.notifyDataSetChanged();
                        // The recommendation strip is hidden when the reply has no recommended
                        // users.
                        if (recommendList.size() == 0) {
                            rec_content_ll.setVisibility(GONE);
                        } else {
                            rec_content_ll.setVisibility(VISIBLE);
                        }
                        homeHotAdapter.notifyDataSetChanged();
                        judgeEmpty();
                    } else {
                        List<HomeHotInfo> list = (List<HomeHotInfo>) msg.obj;
                        // For later pages, an empty reply stops further paging, sets the footer
                        // text and reports it through handleScheme. A non-empty one is appended,
                        // so 10 new cards on 10 give 20.
                        hasMore = list.size() > 0;
                        not_more_tv.setText(hasMore ? "":"没有更多内容了");
                        homeHotInfoList.addAll(list);
                        homeHotAdapter.notifyDataSetChanged();
                        if (list.size() == 0) {
                            ErliaoApplication.getInstance().handleScheme("没有更多内容了");
                        }
                    }
                    break;
                // A failure stops the spinner, passes the text to handleScheme and releases
                // loading, so a later scroll or pull can try again.
                case 100000:
                    swipeRefreshLayout.setRefreshing(false);
                    String errorInfo = (String) msg.obj;
                    ErliaoApplication.getInstance().handleScheme(errorInfo);
                    loading = false;
                    judgeEmpty();
                    break;
            }
        }
    }

    /**
     * Gender defaults to 1 when none is stored, so a user with no saved gender gets the hot list
     * feed.
     */
    private boolean isMale() {
        return UserInfoSharedPreference.getUserInfoInt(getContext(), "gender", 1) == 1;
    }

    public void logOutError(Object classpath, Object apimethod, Object connId) {

    }

    public void onDestroy() {

    }

    /**
     * Restarts the TV wall only, the same call getTvWall makes during a refresh.
     */
    public void start() {
        mTvWallView.start();
    }

    /**
     * Only repacks the reply so handleMessage can run on the handler's thread: obj, resultCode and
     * method go to obj, arg1 and arg2. data1, when present, goes into the bundle under "data1" and
     * must be Serializable or the cast throws.
     */
    @Override
    public void handleResult(Object obj, Object data1, Object data2, Object data3,
                             int connId, int resultCode, int method, int resendCounts) {
        Message msg = new Message();
        msg.what = connId;
        msg.obj = obj;
        msg.arg1 = resultCode;
        msg.arg2 = method;
        if (data1 != null) {
            msg.getData().putSerializable("data1", (Serializable) data1);
        }
        handler.sendMessage(msg);
    }

    /**
     * Every failure uses what 100000 whatever connId it came from, so handleMessage treats banner
     * and feed failures in one branch. attr and connId ride along in arg1 and arg2 but are not
     * read there.
     */
    @Override
    public void handleErrorInfo(String errorInfo, Object op, int connId, int attr,
                                int errorCodeType, int resendCounts) {
        Message msg = new Message();
        msg.what = 100000;
        msg.obj = errorInfo;
        msg.arg1 = attr;
        msg.arg2 = connId;
        handler.sendMessage(msg);
    }


    /**
     * Main grid adapter over bannerInfoList and homeHotInfoList. While banners exist, a header row
     * (type 1) comes first; then one row per card; then a footer (type 3). With banners and 4
     * cards there are 6 positions: 0 header, 1 to 4 for cards 0 to 3, 5 footer. Without banners
     * there are 5, with the footer at 4.
     */
    class HotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        int itemWidth = (screenWidth - DisplayUtils.dip2px(context, 24)) / 2;

        int gapSmall = DisplayUtils.dip2px(context, 4);

        int gapLarge = DisplayUtils.dip2px(context, 12);

        private HotAdapter() {
        }

        /**
         * Only type 0 inflates a card. Types 1 and 3, and any type other than 0, 1 or 3, wrap the
         * single prebuilt headView, noMoreView or recView, so a card whose getViewType is 2 shows
         * the recommendation strip.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View itemView = mInflater.inflate(R.layout.list_item_home_hot, parent, false);
                return new HotViewHolder(itemView);
            } else if (viewType == 1) {
                return new PlaceholderViewHolder(headView);
            } else if (viewType == 3) {
                return new PlaceholderViewHolder(noMoreView);
            } else {
                return new PlaceholderViewHolder(recView);
            }

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only card rows need binding; the header, footer and strip holders carry prebuilt
            // views.
            if (holder instanceof HotViewHolder) {
                HotViewHolder hotViewHolder = (HotViewHolder) holder;
                // Undoes the header offset so the position indexes homeHotInfoList, mirroring
                // getItemViewType.
                if (bannerInfoList.size() != 0) {
                    position--;
                }
                final HomeHotInfo hotInfo = homeHotInfoList.get(position);

                // 获取性别
                int gender = hotInfo.getGender();
                // Each branch sets visibility both ways because holders are recycled and would
                // otherwise keep a previous card's state. Gender 1 hides voice length, location
                // and ivRealMan; other genders show the voice length only when getSecond is
                // non-zero, so 15 shows the text 15.
                if (gender == 1) { // 男生
                    hotViewHolder.flVoiceLength.setVisibility(GONE);
                    hotViewHolder.tvLocation.setVisibility(GONE);
                    hotViewHolder.ivRealMan.setVisibility(GONE);
                    hotViewHolder.tvLocation.setText(hotInfo.getCity() == null ? "" : hotInfo.getCity());
                } else {
                    if (hotInfo.getSecond() == 0) {
                        hotViewHolder.flVoiceLength.setVisibility(GONE);
                    } else {
                        hotViewHolder.flVoiceLength.setVisibility(VISIBLE);
                        hotViewHolder.tvVoiceLength.setText(String.valueOf(hotInfo.getSecond()));
                    }
                    hotViewHolder.ivRealMan.setVisibility(GONE);
                    hotViewHolder.tvLocation.setVisibility(GONE);
                }

                // 状态图标
                CommTool.setStatusImg(hotInfo.getStatus(), hotViewHolder.statusImg);

                // label
                if (!TextUtils.isEmpty(hotInfo.getLabel())) {
                    // A non-empty label URL is loaded with Glide; otherwise the view is hidden so
                    // a recycled card does not show an old label.
                    hotViewHolder.ivLabel.setVisibility(VISIBLE);
                    Glide.with((Activity) context)
                            .load(hotInfo.getLabel())
                            .into(hotViewHolder.ivLabel);
                } else {
                    hotViewHolder.ivLabel.setVisibility(GONE);
                }

                hotViewHolder.llVoice.setVisibility(GONE);
                hotViewHolder.genderAgeTv.setText(hotInfo.getAge() + "");

                hotViewHolder.nameTv.setText(hotInfo.getName() == null ? "" : hotInfo.getName());

                ImageUtil.setImageWithWithRadius(ErliaoApplication.getInstance(),
                        hotInfo.getHead(), hotViewHolder.headImg, 7);

                // The listener is set on every bind so a recycled card opens the profile of the
                // card now shown; the detail screen gets a UserBaseInfo copied from the card plus
                // its uid as a Long extra.
                hotViewHolder.contentFl.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserBaseInfo userBaseInfo = new UserBaseInfo();
                        userBaseInfo.setUid(hotInfo.getUid());
                        userBaseInfo.setHead(hotInfo.getHead());
                        userBaseInfo.setName(hotInfo.getName());
                        userBaseInfo.setGender(hotInfo.getGender());
                        userBaseInfo.setCity(hotInfo.getCity());
                        userBaseInfo.setStatus(hotInfo.getStatus());
                        userBaseInfo.setAge(hotInfo.getAge());
                        Intent intent = new Intent(context, UserDetailActivity.class);
                        intent.putExtra("userBaseInfo", userBaseInfo);
                        intent.putExtra("uid", Long.valueOf(userBaseInfo.getUid()));
                        context.startActivity(intent);
                    }
                });

            }

        }


        /**
         * The footer row is always counted, and one more row is added for the header while banners
         * exist.
         */
        @Override
        public int getItemCount() {
            if (bannerInfoList.size() == 0) {
                return homeHotInfoList.size() + 1;
            } else {
                return homeHotInfoList.size() + 2;
            }
        }

        /**
         * Must agree with getItemCount and with the offset in onBindViewHolder; the grid's
         * SpanSizeLookup also calls it to size each row.
         */
        @Override
        public int getItemViewType(int position) {
            if (bannerInfoList.size() == 0) {
                // Without banners the position equal to the card count is the footer.
                if (position == homeHotInfoList.size()) {
                    return 3;
                }
                return homeHotInfoList.get(position).getViewType();
            } else {
                // With banners, position 0 is the header, the position after the last card is the
                // footer, and every card position shifts back by one.
                int nPosition;
                if (position == 0) {
                    nPosition = 1;
                } else if (position == homeHotInfoList.size() + 1) {
                    nPosition = 3;
                } else {
                    nPosition = homeHotInfoList.get(position - 1).getViewType();
                }
                return nPosition;
            }
        }
    }

    /**
     * ButterKnife.bind fills these fields through HomeHotListView$HotViewHolder_ViewBinding, which
     * assigns them directly, so they cannot be private.
     */
    static class HotViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.head_img)
        ImageView headImg;

        @BindView(R.id.name_tv)
        TextView nameTv;

        @BindView(R.id.gender_age_tv)
        TextView genderAgeTv;

        @BindView(R.id.content_fl)
        RelativeLayout contentFl;

        @BindView(R.id.status_img)
        ImageView statusImg;

        @BindView(R.id.ll_voice)
        LinearLayout llVoice;

        @BindView(R.id.tv_voice_second)
        TextView tvVoiceSecond;

        @BindView(R.id.tv_location)
        TextView tvLocation;

        @BindView(R.id.fl_voice_length)
        FrameLayout flVoiceLength;

        @BindView(R.id.tv_voice_length)
        TextView tvVoiceLength;

        @BindView(R.id.iv_real_man)
        FrameLayout ivRealMan;

        @BindView(R.id.iv_label)
        ImageView ivLabel;

        HotViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class RecViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.head_img)
        ImageView headImg;

        @BindView(R.id.status_img)
        ImageView statusImg;

        @BindView(R.id.name_tv)
        TextView nameTv;

        @BindView(R.id.content_fl)
        FrameLayout contentFl;

        RecViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Wraps a prebuilt header, footer or strip view without binding anything.
     */
    static class PlaceholderViewHolder extends RecyclerView.ViewHolder {

        PlaceholderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Feeds the horizontal strip from recommendList, which handleMessage replaces on each page-1
     * reply before notifying this adapter. Every item uses one layout, so viewType is ignored. A
     * click passes only uid, head, name and gender to the detail screen.
     */
    class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = mInflater.inflate(R.layout.list_item_home_hot_recommend, parent, false);
            return new RecViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RecViewHolder recViewHolder = (RecViewHolder) holder;
            final HomeHotInfo hotInfo = recommendList.get(position);

            recViewHolder.contentFl.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserBaseInfo userBaseInfo = new UserBaseInfo();
                    userBaseInfo.setUid(hotInfo.getUid());
                    userBaseInfo.setHead(hotInfo.getHead());
                    userBaseInfo.setName(hotInfo.getName());
                    userBaseInfo.setGender(hotInfo.getGender());
                    Intent intent = new Intent(context, UserDetailActivity.class);
                    intent.putExtra("uid", Long.valueOf(userBaseInfo.getUid()));
                    intent.putExtra("userBaseInfo", userBaseInfo);
                    context.startActivity(intent);
                }
            });
            // 设置状态
            CommTool.setStatusImg(hotInfo.getStatus(), recViewHolder.statusImg);

            recViewHolder.nameTv.setText(hotInfo.getName() == null ? "" : hotInfo.getName());
            ImageUtil.setImageWithWithRadius(ErliaoApplication.getInstance(),
                    hotInfo.getHead(), recViewHolder.headImg, 7);

        }

        @Override
        public int getItemCount() {
            return recommendList.size();
        }
    }


    /**
     * Needs headView inflated first; the TV wall's refresh callback restarts it through getTvWall.
     */
    private void initTvWall() {
        mTvWallView = (TvWallView) headView.findViewById(R.id.tv_wall);
        mTvWallView.setOnTvWallRefreshListener(new TvWallView.OnTvWallRefreshListener() {
            @Override
            public void onTvWallRefresh() {
                getTvWall();
            }
        });
    }

    /**
     * Order matters: the header, footer and strip views must exist before initTvWall and
     * initWidget use them, and url and code must be set before freshData(1) sends the first feed
     * request. isMale chooses the hot list URL with code 1301 or the discover URL with 2011, and
     * both codes reach the same branch of handleMessage.
     */
    public HomeHotListView(Activity context, int screenWidth) {
        super(context);
        this.context = context;
        this.screenWidth = screenWidth;
        mInflater = LayoutInflater.from(context);
        handler = new MyHandler(this);
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.home_hot_fresh_view, this);

        swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        empty_ll = (LinearLayout) this.findViewById(R.id.empty_ll);
        re_connect_tv = (TextView) this.findViewById(R.id.re_connect_tv);
        rv = (RecyclerView) this.findViewById(R.id.rv);
        // headView, noMoreView and recView are inflated with no parent so the grid adapter can
        // later host each one as a whole row.
        headView = LayoutInflater.from(context).inflate(R.layout.include_home_head, null);

        initTvWall();

        scroll_image = (ScrollImage) headView.findViewById(R.id.scroll_image);

        noMoreView = LayoutInflater.from(context).inflate(R.layout.include_home_bottom, null);
        not_more_tv = (TextView) noMoreView.findViewById(R.id.not_more_tv);

        recView = LayoutInflater.from(context).inflate(R.layout.list_item_home_recommend, null);
        rec_content_ll = (LinearLayout) recView.findViewById(R.id.rec_content_ll);
        rec_rv = (RecyclerView) recView.findViewById(R.id.rec_rv);

        initWidget();
        url = isMale() ? ApiUrls.hotListUrl : ApiUrls.discoverUrl;
        code = isMale() ? 1301 : 2011;

        freshData(1);

    }

    /**
     * Only calls super; it sets up no views, adapters or handler, so a working feed needs the
     * Activity constructor.
     */
    public HomeHotListView(Context context, AttributeSet set) {
        super(context, set);
    }

    /**
     * An argument of 0 refreshes only when the last recorded first visible position is 0, that is,
     * when the grid sits at its top; any other value refreshes at once. A refresh requests banners
     * and page 1 and restarts the TV wall, and the replies arrive later through handleMessage.
     */
    public void freshData(int firstVisible) {
        if (firstVisible == 0) {
            if (this.firstVisible == 0) {
                getBanner();
                getData(1);
                getTvWall();
            }
        } else {
            getBanner();
            getData(1);
            getTvWall();
        }
    }

    /**
     * 获取tvWall
     */
    private void getTvWall() {
        mTvWallView.start();
    }

    /**
     * Uses connId 1300 so the reply lands in the banner branch of handleMessage; uid and loginKey
     * come from saved user info, with 0 and an empty string when absent.
     */
    private void getBanner() {
        HomeDataCallback callback = new HomeDataCallback(this,
                ApiUrls.bannerListUrl, 1300);
        HashMap<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("channel", CommTool.getChannel(context));
        jsonParams.put("version", CommTool.getVersionCode(context));
        jsonParams.put("uid",
                UserInfoSharedPreference.getUserInfoLong(context, "uid", 0));
        jsonParams.put("loginKey",
                UserInfoSharedPreference.getUserInfoString(context, "loginKey", ""));
        callback.sendRequest(jsonParams, 0, null);
    }


    /**
     * Feed endpoint and connId chosen once in the constructor and reused for every page request.
     */
    private String url;
    private int code;

    /**
     * First visible grid position, updated on each scroll and read by freshData(0).
     */
    int firstVisible;

    /**
     * 获取数据
     */
    private void getData(int page) {
        // Setting loading before sending keeps the scroll listener from asking for the same page
        // twice; handleMessage clears it on a feed reply or any failure. Each request asks for 10
        // cards, and page is also handed to sendRequest.
        loading = true;
        HomeDataCallback callback = new HomeDataCallback(this, url, code);
        HashMap<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("page", page);
        jsonParams.put("pageSize", 10);
        jsonParams.put("uid",
                UserInfoSharedPreference.getUserInfoLong(context, "uid", 0));
        jsonParams.put("loginKey",
                UserInfoSharedPreference.getUserInfoString(context, "loginKey", ""));
        callback.sendRequest(jsonParams, page, null);
    }

    /**
     * Single instances that HotAdapter hosts as whole rows.
     */
    private View headView, noMoreView, recView;

    private MySwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout empty_ll, rec_content_ll;
    private TextView re_connect_tv, not_more_tv;
    private RecyclerView rv, rec_rv;

    private RecommendAdapter homeHotRecAdapter;

    private HotAdapter homeHotAdapter;
    /**
     * homeHotInfoList and recommendList are replaced on page-1 replies, so the adapters read these
     * fields at bind time rather than keeping their own references.
     */
    private List<HomeHotInfo> homeHotInfoList = new ArrayList<>();
    private List<BannerInfo> bannerInfoList = new ArrayList<>();
    private List<HomeHotInfo> recommendList = new ArrayList<>();
    private ScrollImage scroll_image; // 头部广告图
    private AGridLayoutManager manager;
    private TvWallView mTvWallView;

    private MyHandler handler;

    /**
     * The span lookup reads homeHotAdapter, which is assigned a few lines later, before the grid
     * ever asks for span sizes.
     */
    private void initWidget() {

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull while a feed request is out is ignored; that request's reply stops the
                // spinner.
                if (!loading) {
                    freshData(1);
                }
            }
        });

        manager = new AGridLayoutManager(context, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = homeHotAdapter.getItemViewType(position);
                // The header (1), strip (2) and footer (3) take the full width, and cards take one
                // of the 2 spans, giving two cards per row.
                if (viewType == 1 || viewType == 2 || viewType == 3) {
                    return manager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });
        rv.setLayoutManager(manager);
        homeHotAdapter = new HotAdapter();
        rv.setAdapter(homeHotAdapter);

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging starts only when scrolling settles at the very bottom, no request is out,
                // there are at least 2 cards and the last page was non-empty.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isBottom(rv)) {
                        if (!loading && homeHotInfoList.size() > 1 && hasMore) {
                            getData(page + 1);
                        }
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    firstVisible = layoutManager.findFirstVisibleItemPosition();
                }

            }
        });

        // Banner width is the screen less 24dp, and the height keeps a 351 to 110 ratio. With a
        // 1080 screen and 24dp as 72px, the width is 1008 and the height is 110880 / 351 = 315 by
        // integer division. The cast expects the LinearLayout.LayoutParams type inherited here.
        LayoutParams params = (LayoutParams) scroll_image.getLayoutParams();
        params.width = screenWidth - DisplayUtils.dip2px(context, 24);
        params.height = ((screenWidth - DisplayUtils.dip2px(context, 24)) * 110) / 351;
        scroll_image.setLayoutParams(params);

        rec_rv.setFocusableInTouchMode(false);
        rec_rv.setItemAnimator(new DefaultItemAnimator());
        rec_rv.getItemAnimator().setChangeDuration(0);
        rec_rv.setLayoutManager(new CustomLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        homeHotRecAdapter = new RecommendAdapter();
        rec_rv.setAdapter(homeHotRecAdapter);

        // The retry text forces a full refresh whether or not a request is out.
        re_connect_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                freshData(1);
            }
        });


    }

    /**
     * 判断是否滑到底部
     */
    private boolean isBottom(RecyclerView recyclerView) {
        // Visible height plus scrolled distance reaching the total content height means nothing is
        // left below; extent 1500 plus offset 2500 against range 4000 counts as bottom.
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    private int index;
    /**
     * Page of the last feed reply; the scroll listener asks for page + 1.
     */
    private int page;
    /**
     * Starts true and turns false after any empty page.
     */
    private boolean hasMore = true;
    private boolean loading;

    /**
     * 判断需要空页面的种种情况
     */
    private void judgeEmpty() {
        // The empty page shows only with no banners and no cards, so an empty feed that still has
        // banners keeps showing the header.
        if (bannerInfoList.size() == 0 && homeHotInfoList.size() == 0) {
            empty_ll.setVisibility(View.VISIBLE);
        } else {
            empty_ll.setVisibility(View.GONE);
        }
    }
}

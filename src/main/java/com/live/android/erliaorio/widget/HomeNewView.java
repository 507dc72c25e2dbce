/*
 * Shows a two-column grid of user cards that is paged from a server, with pull-to-refresh and
 * load-more when the list reaches its bottom. getData sends one request per page. The callback
 * turns each reply or error into a Message posted to MyHandler, which hands it back to
 * handleMessage on the thread that built the view. handleMessage updates homeHotInfoList, the page
 * counter and the loading, refresh and hasMore flags, then tells HomeHotAdapter to redraw. The
 * context must be an Activity, since the constructor casts it.
 */
package com.live.android.erliaorio.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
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
 * 首页最新列表.
 */

public class HomeNewView extends RelativeLayout implements ResponseListener {

    /**
     * Cast from the constructor's context. It is also used to start the detail screen, and to
     * ignore replies once the activity is finishing.
     */
    private Activity context;
    private HomeHotAdapter homeHotAdapter;
    /**
     * loading is true from getData until a reply or error is handled. refresh decides whether the
     * next successful reply replaces the list or extends it.
     */
    private boolean loading, refresh;
    private MyHandler handler;
    private MySwipeRefreshLayout swipeRefreshLayout;
    /**
     * Last page number reported by a successful reply; load-more asks for page + 1.
     */
    private int page;
    /**
     * Cleared when a page comes back empty, which stops load-more until a later non-empty page
     * sets it again.
     */
    private boolean hasMore = true;
    /**
     * Holds the end-of-list text; it lives in noMoreView, which is inflated separately from the
     * main layout.
     */
    private TextView not_more_tv;
    private View noMoreView;

    /**
     * Backing list for the adapter. It is cleared only when a refreshing reply arrives; otherwise
     * each page is appended.
     */
    private List<HomeHotInfo> homeHotInfoList = new ArrayList<>();


    public HomeNewView(Context context) {
        this(context, null);
    }

    public HomeNewView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = (Activity) context;
        init();
    }

    private void init() {
        // Removes any existing children first, so home_new ends up as the only child after addView
        // below.
        this.removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.home_new, null);
        // The handler must exist before getData runs at the end of init, because replies are
        // posted to it.
        handler = new MyHandler(this);
        swipeRefreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        noMoreView = LayoutInflater.from(getContext()).inflate(R.layout.include_home_bottom, null);
        not_more_tv = (TextView) noMoreView.findViewById(R.id.not_more_tv);

        initEvent(view);
        addView(view);
        // The first page loads with refresh still false, so its items are appended to the empty
        // list.
        getData(1);
    }

    /**
     * Wires pull-to-refresh, the two-column grid and bottom-of-list paging onto the inflated
     * layout. homeHotAdapter is created here, before any span lookup can run.
     */
    private void initEvent(final View view) {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is only set when no load is running, so a response in flight is not
                // taken for a refresh.
                if (!loading) {
                    refresh = true;
                    freshData(1);
                } else {
                    // A pull made while a load is running is dropped, and the spinner is hidden
                    // straight away.
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        final AGridLayoutManager layoutManager = new AGridLayoutManager(context, 2);
        // With two spans, a position whose view type is 1, 2 or 3 fills the whole row. Any other
        // type takes one column, so two cards sit side by side.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemType = homeHotAdapter.getItemViewType(position);

                return (itemType == 1
                        || itemType == 2
                        || itemType == 3) ?
                        layoutManager.getSpanCount() : 1;
            }
        });

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        recyclerView.setLayoutManager(layoutManager);
        homeHotAdapter = new HomeHotAdapter();
        recyclerView.setAdapter(homeHotAdapter);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more fires only when all of these hold: scrolling has stopped at the
                // bottom, no load is running, more than one item is shown, and the last page was
                // not empty.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isBottom(recyclerView)) {
                    if (!loading && homeHotInfoList.size() > 1 && hasMore) {
                        // Clearing refresh makes the next reply append rather than replace.
                        refresh = false;
                        getData(page + 1);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Records the first visible position for the mode-0 check in freshData. The null
                // check covers a RecyclerView that has no layout manager yet.
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (mLayoutManager != null) {
                    firstVisible = mLayoutManager.findFirstVisibleItemPosition();
                }
            }
        });
    }


    /**
     * Requests one page of 10 items using the stored uid (0 if none) and loginKey. The reply comes
     * back with what 2095, the value handleMessage expects. loading is set first, so the scroll
     * and refresh paths start no second request meanwhile.
     */
    private void getData(int page) {
        loading = true;
        HomeDataCallback apiResponseHandler = new HomeDataCallback(this,
                ApiUrls.newListUrl, 2095);
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("page", page);
        paramsMap.put("pageSize", 10);
        paramsMap.put("uid", UserInfoSharedPreference.getUserInfoLong(context,
                "uid", 0L));
        paramsMap.put("loginKey", UserInfoSharedPreference.getUserInfoString(context,
                "loginKey", ""));
        apiResponseHandler.sendRequest(paramsMap, page, null);
    }

    int firstVisible;
    private static final int MODE_PULL_FROM_START = 0;

    private void freshData(int mode) {
        // The refresh listener passes 1, so the else branch runs and page 1 is always fetched.
        // Only mode 0 requires firstVisible to be 0, meaning the first item is on screen.
        if (mode == MODE_PULL_FROM_START) {
            if (firstVisible == 0) {
                getData(1);
            }
        } else {
            getData(1);
        }
    }

    /**
     * Runs on the handler's thread. Messages that arrive after the activity has started finishing
     * are ignored, and all state is left untouched.
     */
    public void handleMessage(Message msg) {

        if (context != null && !context.isFinishing()) {
            switch (msg.what) {
                case 2095:
                    // A refresh reply replaces the list; any other reply is appended.
                    if (refresh) {
                        homeHotInfoList.clear();
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    loading = false;
                    // page comes from the message's arg1, which handleResult fills from its arg4.
                    // Load-more therefore counts on from the page the reply reports.
                    page = msg.arg1;
                    List<HomeHotInfo> homeHotInfos = (List<HomeHotInfo>) msg.obj;
                    // Any non-empty page keeps paging on; an empty page ends it.
                    hasMore = homeHotInfos.size() > 0 ? true : false;
                    not_more_tv.setText(hasMore ? "" : "没有更多内容了");
                    homeHotInfoList.addAll(homeHotInfos);
                    homeHotAdapter.notifyDataSetChanged();
                    // Only an empty load-more page passes the end-of-list text to handleScheme; an
                    // empty refresh does not.
                    if (!refresh && homeHotInfos.size() == 0) {
                        ErliaoApplication.getInstance().handleScheme("没有更多内容了");
                    }

                    break;
                // On an error, page, hasMore and the list are kept, so the next bottom scroll
                // retries the same page + 1.
                case 100000:
                    swipeRefreshLayout.setRefreshing(false);
                    String errorMsg = (String) msg.obj;
                    ErliaoApplication.getInstance().handleScheme(errorMsg);
                    loading = false;
                    break;
            }
        }

    }

    /**
     * Posts back to the thread that created it, since it is built with no Looper argument. The
     * view is held weakly, so a queued message does not keep a detached view alive, and a message
     * for a collected view is dropped.
     */
    public static class MyHandler extends Handler {
        private WeakReference<HomeNewView> homeHotListViewWeakReference = null;

        private MyHandler(HomeNewView homeFragment) {
            super();
            this.homeHotListViewWeakReference = new WeakReference<>(homeFragment);
        }

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            HomeNewView homeFragment = this.homeHotListViewWeakReference.get();
            if (homeFragment != null) {
                homeFragment.handleMessage(msg);
            }
        }
    }

    @Override
    public void handleResult(Object bean, Object arg1, Object arg2, Object arg3, int what, int arg4, int arg5, int arg6) {
        // Every reply is passed through the handler rather than acted on here, so list and flag
        // changes all happen in handleMessage. arg4 becomes arg1, which handleMessage reads as the
        // page.
        Message message = new Message();
        message.what = what;
        message.obj = bean;
        message.arg1 = arg4;
        message.arg2 = arg5;
        // If arg1 is present, it must be Serializable to be stored in the message bundle.
        if (arg1 != null) {
            message.getData().putSerializable("data1", (Serializable) arg1);
        }
        handler.sendMessage(message);
    }

    @Override
    public void handleErrorInfo(String errorInfo, Object object, int resultCode, int msgType, int arg1, int arg2) {
        Message message = new Message();
        // 100000 is the what value that handleMessage treats as an error; the error text travels
        // in obj.
        message.what = 100000;
        message.obj = errorInfo;
        message.arg1 = msgType;
        message.arg2 = resultCode;
        handler.sendMessage(message);
    }

    public void logOutError(Object o, Object o1, Object o2) {

    }

    /**
     * The bottom is reached when the visible extent plus the scroll offset covers the whole range.
     * For example, range 2000, extent 800 and offset 1200 give 2000 >= 2000, which is true; offset
     * 1199 gives false.
     */
    private boolean isBottom(RecyclerView recyclerview) {
        if (recyclerview == null) {
            return false;
        }
        return recyclerview.computeVerticalScrollExtent()
                + recyclerview.computeVerticalScrollOffset()
                >= recyclerview.computeVerticalScrollRange();
    }

    /**
     * Binds each HomeHotInfo to one card and opens that user's detail screen when the card is
     * tapped. Every position inflates the same item layout.
     */
    class HomeHotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        int thinSpacing = DisplayUtils.dip2px(context, 4);
        int wideSpacing = DisplayUtils.dip2px(context, 12);

        private HomeHotAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_home_hot, parent, false);
                return new HotViewHolder(v);
            }

        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder vh, int position) {

            final HotViewHolder holder = (HotViewHolder) vh;
            // Holders are reused, so each view whose visibility depends on the item is set in both
            // branches of the checks below.
            final HomeHotInfo hotInfo = homeHotInfoList.get(position);
            final int gender = hotInfo.getGender();

            // Both branches hide the flVoiceLength, tvLocation and ivRealMan views. Gender 1 also
            // fills the hidden location text with the city, or with an empty string when the city
            // is null.
            if (gender == 1) {
                holder.flVoiceLength.setVisibility(View.GONE);
                holder.tvLocation.setVisibility(View.GONE);
                holder.ivRealMan.setVisibility(View.GONE);
                String city = hotInfo.getCity() != null ? hotInfo.getCity() : "";
                holder.tvLocation.setText(city);
            } else {
                holder.flVoiceLength.setVisibility(View.GONE);
                holder.ivRealMan.setVisibility(View.GONE);
                holder.tvLocation.setVisibility(View.GONE);

            }

            CommTool.setStatusImg(hotInfo.getStatus(), holder.statusImg);
            // A non-empty label URL is loaded into ivLabel with Glide. Otherwise the view is
            // hidden, so a recycled holder does not keep showing the previous item's label.
            if (!TextUtils.isEmpty(hotInfo.getLabel())) {
                holder.ivLabel.setVisibility(VISIBLE);
                Glide.with((Activity) context).load(hotInfo.getLabel()).into(holder.ivLabel);
            } else {
                holder.ivLabel.setVisibility(GONE);
            }


            // llVoice is hidden either way; the seconds text is set only when getSecond is
            // nonzero.
            if (hotInfo.getSecond() == 0) {
                holder.llVoice.setVisibility(View.GONE);
            } else {
                holder.llVoice.setVisibility(View.GONE);
                holder.tvVoiceSecond.setText(String.valueOf(hotInfo.getSecond()));
            }
            holder.genderAgeTv.setText(hotInfo.getAge() + "");
            holder.nameTv.setText(hotInfo.getName() != null ? hotInfo.getName() : "");
            // The head image loads through ImageUtil with the application context and a radius
            // argument of 7.
            ImageUtil.setImageWithWithRadius(ErliaoApplication.getInstance(), hotInfo.getHead(), holder.headImg, 7);

            holder.contentFl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen receives a UserBaseInfo copied from the tapped item, plus
                    // the uid as a separate Long extra.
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

        @Override
        public int getItemCount() {
            return homeHotInfoList.size();
        }
    }


    /**
     * Holder for one card. ButterKnife.bind fills the annotated fields through
     * HomeNewView$HotViewHolder_ViewBinding, so each id here must exist in list_item_home_hot with
     * the declared view class.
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
        ImageView ivLabel ;

        HotViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}

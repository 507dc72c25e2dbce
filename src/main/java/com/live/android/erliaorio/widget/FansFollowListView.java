/*
 * Shows a pull-to-refresh, paged list of users fetched from the server, choosing the fans URL when
 * type is 1 and the followed URL otherwise. getData sends a request with this view as the
 * ResponseListener; handleResult and handleErrorInfo wrap the replies in Messages and post them
 * through a MyHandler that holds the view weakly, and handleMessage then updates page, hasMore and
 * userInfoList before refreshing FollowAdapter. The loading flag is set when a request starts and
 * cleared when any reply arrives, and while it is set the scroll listener asks for no further
 * page. When the list is empty the adapter shows a single EmptyView row in place of user rows.
 */
package com.live.android.erliaorio.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.activity.me.UserDetailActivity;
import com.live.android.erliaorio.http.handler.ApiResponseHandler;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.app.AppConstants;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.FanFollowInfo;
import com.live.android.erliaorio.bean.UserBaseInfo;
import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.utils.ImageUtil;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FansFollowListView extends LinearLayout implements ResponseListener {
    private LayoutInflater mInflater;
    private MySwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView rv;
    private FollowAdapter followFansAdapter;
    private List<FanFollowInfo> userInfoList = new ArrayList<>();
    private EmptyView emptyView;
    private BaseActivity context;
    private int page;
    private boolean hasMore;
    private boolean loading;
    private MyHandler handler;
    private int type;//0关注 1粉丝
    private long uid;

    public FansFollowListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The only usable constructor: it inflates home_fresh_view into this view, so that layout must
     * contain swipeRefreshLayout and rv. The XML constructor above sets none of these fields, and
     * handleMessage then drops every message because context stays null.
     */
    public FansFollowListView(BaseActivity context, int type, long uid) {
        super(context);
        this.context = context;
        this.type = type;
        this.uid = uid;
        mInflater = LayoutInflater.from(context);
        handler = new MyHandler(this);
        LayoutInflater mFlater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        mFlater.inflate(R.layout.home_fresh_view, this);
        swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        rv = (RecyclerView) findViewById(R.id.rv);
        emptyView = new EmptyView(context);
        // The empty-view text differs by type, so follow lists and fan lists show different
        // messages when empty.
        emptyView.setContent(type == 0 ? "\u8fd8\u6ca1\u6709\u5173\u6ce8\u4efb\u4f55\u4eba" : "\u8fd8\u6ca1\u6709\u4eba\u5173\u6ce8\u4f60,\u627e\u4e2a\u4eba\u804a\u4e00\u4e0b", R.drawable.ic_home_empty_3, -1);
        initWidget();
    }

    /**
     * @param tag 页码,刷新=1
     */
    public void getData(int tag) {
        loading = true;
        // The request code differs by list (1013 for fans, 1014 for followed), and handleMessage
        // treats both codes the same way.
        ApiResponseHandler responseHandler = new ApiResponseHandler(this, type == 1 ? ApiUrls.fansListUrl : ApiUrls.followedListUrl, type == 1 ? 1013 : 1014);
        HashMap<String, Object> userParams = new HashMap<String, Object>();
        // uid here is the logged-in user, while tid is the user whose list is shown, i.e. the uid
        // given to the constructor.
        userParams.put("uid", context.getUserId2());
        userParams.put("loginKey", context.getLoginKey());
        userParams.put("tid", uid);
        userParams.put("page", tag);
        responseHandler.sendRequest(userParams, tag, null);
    }

    private void initWidget() {
        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData(1);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rv.setLayoutManager(layoutManager);
        followFansAdapter = new FollowAdapter();
        rv.setAdapter(followFansAdapter);
        // Paging is driven by scroll state: once scrolling stops at the bottom, the next page is
        // requested if the last reply was full and no request is in flight.
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The size check means a list holding zero or one item never triggers a
                    // next-page load.
                    if (isBottom(rv) && !loading && userInfoList.size() > 1) {
                        if (hasMore) {
                            // 加载更多(加载下一页数据)
                            getData(page + 1);
                        }
                    }
                }
            }
        });
    }

    /**
     * Reports true when the visible window reaches the end of the content, e.g. offset 900 plus
     * extent 600 is at least range 1500.
     */
    private boolean isBottom(RecyclerView v) {
        if (null == v) {
            return false;
        }
        int offset = v.computeVerticalScrollOffset();
        int extent = v.computeVerticalScrollExtent();
        int range = v.computeVerticalScrollRange();
        return offset + extent >= range;
    }

    /**
     * Runs on the handler's thread for every reply, whether success or error, so loading and the
     * refresh spinner are reset first in both cases.
     */
    public void handleMessage(Message msg) {
        if (context == null || context.isFinishing()) {
            return;
        }
        loading = false;
        swipeRefreshLayout.setRefreshing(false);
        switch (msg.what) {
            case 1014:
            case 1013:
                // page is taken from the reply's arg1, so it only advances when a response
                // arrives, not when a request is sent.
                this.page = msg.arg1;
                List<FanFollowInfo> data = (List<FanFollowInfo>) msg.obj;
                // A reply with at least cacheSize items counts as a full page and allows another
                // load; a shorter one ends paging until the next refresh.
                hasMore = data.size() >= AppConstants.cacheSize;

                if (page == 1) {
                    // Page 1 replaces the list reference, which drops the old items; later pages
                    // append to it.
                    userInfoList = data;
                    followFansAdapter.notifyDataSetChanged();
                } else {
                    userInfoList.addAll(data);
                    followFansAdapter.notifyDataSetChanged();
                }
                break;
            case 100000:
                // Error replies carry the raw response body, which is passed to the application's
                // scheme handler.
                ErliaoApplication.getInstance().handleScheme((String) msg.obj);
                break;
        }
    }

    public void logOutError(Object context, Object errorResponse, Object rawData) {

    }

    @Override
    public void handleResult(Object context, Object errorResponse, Object rawData, Object obj, int what, int arg1, int arg2, int count) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = context;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        if (errorResponse != null) {
            msg.getData().putSerializable("data1", (Serializable) errorResponse);
        }
        // Posting through the handler moves the reply onto the handler's thread before the view or
        // adapter is touched.
        handler.sendMessage(msg);
    }

    @Override
    public void handleErrorInfo(String responseBody, Object errorResponse, int statusCode, int tag, int apiCode, int action) {
        Message msg = new Message();
        // 100000 is the same code that handleMessage routes to the scheme handler.
        msg.what = 100000;
        msg.obj = responseBody;
        msg.arg1 = tag;
        msg.arg2 = statusCode;
        handler.sendMessage(msg);
    }


    /**
     * Holding the view only weakly means a pending message does not keep it alive; if the view has
     * been collected, the message is dropped.
     */
    public static class MyHandler extends Handler {
        private WeakReference<FansFollowListView> fansFollowListViewWeakReference;

        private MyHandler(FansFollowListView statusFragment) {
            this.fansFollowListViewWeakReference = new WeakReference<FansFollowListView>(statusFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FansFollowListView statusFragment = fansFollowListViewWeakReference.get();
            if (statusFragment != null) {
                statusFragment.handleMessage(msg);
            }
        }
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Fields are filled by the generated ViewBinding class when the constructor calls
     * ButterKnife.bind.
     */
    static class FollowViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.head_img)
        ImageView headImg;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.about_tv)
        TextView aboutTv;
        @BindView(R.id.status_img)
        ImageView statusImg;
        @BindView(R.id.status_tv)
        TextView status_tv;
        @BindView(R.id.content_ll)
        LinearLayout content_ll;
        @BindView(R.id.red_point_view)
        View red_point_view;

        FollowViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class FollowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType 0 comes from getItemViewType for real user rows; any other type reuses the
            // single emptyView instance.
            if (viewType == 0) {
                View view = mInflater.inflate(
                        R.layout.list_item_home_follow, parent, false);
                return new FollowViewHolder(view);
            } else {
                return new EmptyViewHolder(emptyView);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof FollowViewHolder) {
                final FollowViewHolder viewHolder = (FollowViewHolder) holder;
                // position is the adapter index, which matches the userInfoList index because the
                // empty row only appears when the list is empty.
                final FanFollowInfo fanInfo = userInfoList.get(position);
                viewHolder.aboutTv.setText(fanInfo.getAbout() == null ? "" : fanInfo.getAbout());
                CommTool.setStatusImg(fanInfo.getStatus(), viewHolder.statusImg);
                viewHolder.nameTv.setText(fanInfo.getName() != null ? fanInfo.getName() : "");
                ImageUtil.setCircleImage(fanInfo.getHead(), viewHolder.headImg, R.drawable.comm_head_round);
                // The red point is shown only on fan lists (type 1) and only for entries whose
                // point is 1.
                viewHolder.red_point_view.setVisibility(type == 1 && fanInfo.getPoint() == 1 ? VISIBLE : GONE);
                viewHolder.content_ll.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opening a user clears its point first, so the red dot is gone when the
                        // list redraws.
                        if (fanInfo.getPoint() == 1) {
                            userInfoList.get(position).setPoint(0);
                            FollowAdapter.this.notifyDataSetChanged();
                        }
                        UserBaseInfo userBaseInfo = new UserBaseInfo();
                        userBaseInfo.setHead(fanInfo.getHead());
                        userBaseInfo.setUid(fanInfo.getUid());
                        userBaseInfo.setName(fanInfo.getName());
                        Intent intent = new Intent(context, UserDetailActivity.class);
                        intent.putExtra("userBaseInfo", userBaseInfo);
                        // The uid is sent both inside userBaseInfo and as a separate Long extra.
                        intent.putExtra("uid", Long.valueOf(userBaseInfo.getUid()));
                        context.startActivity(intent);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // An empty list still reports one item so that the empty-view row is displayed.
            return userInfoList.size() == 0 ? 1 : userInfoList.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (userInfoList.size() == 0)
                return 1;
            return 0;
        }
    }

}

/*
 * A paged list of bill records for one trade type, shown in a pull-to-refresh RecyclerView. The
 * activity-based constructor inflates the layout, wires the refresh and scroll listeners and
 * requests page 1. Result and error callbacks from ApiResponseHandler are turned into Messages and
 * posted to a handler that holds only a weak reference to this view. That handler then updates
 * pageIndex, the list and the adapter on its own thread. The loading flag blocks a second
 * load-more until a reply arrives.
 */
package com.live.android.erliaorio.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.adapter.BillMonthAdapter;
import com.live.android.erliaorio.app.AppConstants;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.BillInfo;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.http.handler.ApiResponseHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BillListView extends LinearLayout implements ResponseListener {
    private List<BillInfo> billInfoList = new ArrayList<>();
    private boolean hasMore;
    /**
     * Number of the last page requested; 0 means none, so the next getData asks for page 1.
     */
    private int pageIndex = 0;
    private BillMonthAdapter billAdapter;
    /**
     * Set by getData and cleared when any reply is handled, so load-more waits for the current
     * request.
     */
    private boolean loading;
    private BaseActivity context;
    private MyHandler handler;
    private RecyclerView rv;
    private MySwipeRefreshLayout swipeRefreshLayout;
    private int tradeType;
    private EmptyView emptyView;

    public BillListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BillListView(BaseActivity context, int tradeType) {
        super(context);
        this.context = context;
        this.tradeType = tradeType;
        handler = new MyHandler(this);
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.home_fresh_view, this);
        swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        rv = (RecyclerView) findViewById(R.id.rv);
        emptyView = new EmptyView(context);
        emptyView.setContent("您的账单为空", R.drawable.ic_home_empty_4, -1);
        initWidget();
        getData();
    }

    private void initWidget() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset to 0 so getData's pre-increment requests page 1, which handleMessage
                // treats as a full replacement.
                pageIndex = 0;
                getData();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rv.setLayoutManager(linearLayoutManager);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more fires only once scrolling stops at the very bottom, no request is in
                // flight and more than one record is already shown.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isBottom(rv) && !loading && billInfoList.size() > 1) {
                    if (hasMore) {
                        //获取更多数据
                        getData();
                    }
                }
            }
        });
        billAdapter = new BillMonthAdapter(billInfoList, context, tradeType, emptyView);
        rv.setAdapter(billAdapter);
    }


    private boolean isBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        // The list is at the bottom when the visible extent plus the scroll offset reaches the
        // total scroll range.
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView
                .computeVerticalScrollRange();
    }

    private void getData() {
        loading = true;
        // 1133 is the same code the success branch of handleMessage switches on.
        ApiResponseHandler mHandler = new ApiResponseHandler(this, ApiUrls.billRecordsUrl, 1133);
        HashMap<String, Object> params = new HashMap<>();
        // Pre-increment: pageIndex holds the page being requested, and handleMessage relies on it;
        // an error reply steps it back so the same page is requested again.
        params.put("page", ++pageIndex);
        params.put("tradeType", tradeType);
        params.put("loginKey", context.getLoginKey());
        params.put("uid", context.getUserId2());
        mHandler.sendRequest(params, 0, null);
    }

    /**
     * Static, with a weak reference, so queued replies do not keep the view alive; messages for a
     * view already collected are dropped.
     */
    public static class MyHandler extends Handler {
        private WeakReference<BillListView> userGiftRankViewWeakReference;

        public MyHandler(BillListView GiftRankBottomView) {
            userGiftRankViewWeakReference = new WeakReference<>(GiftRankBottomView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BillListView userGiftRankBottomView = userGiftRankViewWeakReference.get();
            if (userGiftRankBottomView != null) {
                userGiftRankBottomView.handleMessage(msg);
            }
        }
    }

    public void handleMessage(Message msg) {
        // Replies are ignored once the hosting activity is finishing. Otherwise the refresh
        // spinner stops and loading clears for both success and error.
        if (context != null && !context.isFinishing()) {
            swipeRefreshLayout.setRefreshing(false);
            loading = false;
            switch (msg.what) {
                case 1133:
                    List<BillInfo> temp = new ArrayList<>();
                    if (msg.obj != null) temp = (List<BillInfo>) msg.obj;
                    // A full page of at least AppConstants.cacheSize records means another page
                    // may exist; a shorter or null result ends paging.
                    hasMore = temp.size() >= AppConstants.cacheSize;
                    // Page 1 replaces the list (refresh or first load); later pages are appended.
                    if (pageIndex == 1) {
                        billInfoList = temp;
                    } else {
                        billInfoList.addAll(temp);
                    }
                    billAdapter.setBills(billInfoList);
                    billAdapter.notifyDataSetChanged();
                    break;
                case 100000:
                    if (pageIndex > 0) pageIndex--;
                    ErliaoApplication.getInstance().handleScheme((String) msg.obj);
                    break;
            }
        }
    }


    @Override
    public void handleResult(Object result, Object param, Object userData, Object url, int method, int errCode, int
            what, int errLever) {
        // Success results travel as msg.what = method, obj = result, arg1 = error code and arg2 =
        // the request's what.
        Message message = new Message();
        message.what = method;
        message.obj = result;
        message.arg1 = errCode;
        message.arg2 = what;
        handler.sendMessage(message);
    }

    public void logOutError(Object param, Object obj, Object obj2) {

    }

    @Override
    public void handleErrorInfo(String message, Object param, int method, int errCode, int what, int errLever) {
        Message msg = new Message();
        // Errors share the code 100000, whose branch in handleMessage passes the message text to
        // the application's handleScheme.
        msg.what = 100000;
        msg.obj = message;
        msg.arg1 = errCode;
        msg.arg2 = method;
        handler.sendMessage(msg);
    }
}

/*
 * Shows one paged list of monthly bill records, and pushes a running total to the owning
 * withdraw-record activity. getData posts a monthly-bills request tagged 1135 and bumps the page
 * number. The ResponseListener callbacks turn each reply or error into a Message on MyHandler.
 * MyHandler forwards it to handleMessage, which updates the list, the paging flags and the
 * activity's total. Pull-to-refresh and reaching the bottom of the list both go through getData,
 * and the loading flag keeps two requests from overlapping.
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
import com.live.android.erliaorio.activity.me.WithdrawRecordActivity;
import com.live.android.erliaorio.adapter.BillMonthAdapter;
import com.live.android.erliaorio.app.AppConstants;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.BillInfo;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.http.handler.ApiResponseHandler;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.api.url.ResponseListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WithdrawRecordTotalView extends LinearLayout implements ResponseListener {

    /**
     * Owning activity; it supplies the stored uid and loginKey, the finishing check and the
     * setters for the displayed totals.
     */
    private WithdrawRecordActivity context;
    private MyHandler handler;
    private int billType;

    private RecyclerView rv;
    private MySwipeRefreshLayout swipeRefreshLayout;
    private EmptyView emptyView;
    private BillMonthAdapter billMonthAdapter;

    /**
     * The same list object is handed to the adapter at setup; the first page later replaces this
     * reference, and setBills passes the new list on.
     */
    private List<BillInfo> billInfoList = new ArrayList<>();
    /**
     * Holds the last page requested, not the last page received; 0 means nothing has been
     * requested since the last reset.
     */
    private int pageIndex = 0;
    private boolean loading;
    private boolean hasMore;
    /**
     * Red-packet total taken from the reply's extraInfo; it is only shown when billType is not 0
     * to 4.
     */
    private double totalRedpacketAmt;

    /**
     * Only calls super: no handler, views or adapter are set up and nothing loads, so the list
     * only works through the activity constructor.
     */
    public WithdrawRecordTotalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WithdrawRecordTotalView(WithdrawRecordActivity context, int billType) {
        super(context);
        this.context = context;
        this.billType = billType;
        handler = new MyHandler(this);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.home_fresh_view, this);

        swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        rv = (RecyclerView) findViewById(R.id.rv);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Loads the next page only once scrolling stops at the bottom, with no request
                    // in flight, more than one row present and the last page full.
                    if (isBottom(rv) && !loading && billInfoList.size() > 1 && hasMore) {
                        getData();
                    }
                }
            }
        });

        emptyView = new EmptyView(context);
        String emptyTxt = "您还没有获得过红包";
        // Types 0, 2 and 4 are withdraw lists and 1 is income. Type 3 is gifts. Any other type
        // keeps the red-packet text.
        if(billType == 0 || billType == 2 || billType == 4){
            emptyTxt = "您还没有提过现";
        }else if(billType == 1){
            emptyTxt = "还没有获得收益";
        }else if(billType == 3){
            emptyTxt = "还没有人送礼物给您";
        }

        emptyView.setContent(emptyTxt, R.drawable.ic_home_empty_4, -1);

        initWidget();
        getData();
    }

    private boolean isBottom(RecyclerView listView) {
        if (listView == null) {
            return false;
        }
        // Treats the list as at the bottom when the visible extent plus the scroll offset reaches
        // the full range. For example, extent 1200 plus offset 1800 against range 3000 counts as
        // the bottom.
        if (listView.computeVerticalScrollExtent() + listView.computeVerticalScrollOffset() >= listView.computeVerticalScrollRange()) {
            return true;
        }
        return false;
    }

    private void initWidget() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 0 makes getData ask for page 1, and a page-1 reply replaces the
                // list instead of appending to it.
                pageIndex = 0;
                getData();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rv.setLayoutManager(layoutManager);

        int billFlag = 3;
        // Maps billType onto the adapter's row style. Types 0, 2 and 4 use 2, types 1 and 3 use 3,
        // and any other type uses 4.
        if(billType == 0 || billType == 2 || billType == 4){
            billFlag = 2;
        }else if(billType == 1 || billType == 3){
            billFlag = 3;
        }else{
            billFlag = 4;
        }

        billMonthAdapter = new BillMonthAdapter(billInfoList, context, billFlag, emptyView);
        rv.setAdapter(billMonthAdapter);
    }

    private void getData() {
        // Set before the request so the scroll listener cannot start a second page load; the 1135
        // reply or a request error clears it.
        loading = true;
        ApiResponseHandler handler = new ApiResponseHandler(this, ApiUrls.monthlyBillsUrl, 1135);
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", UserInfoSharedPreference.getUserInfoLong(context, "uid", 0L));
        params.put("loginKey", UserInfoSharedPreference.getUserInfoString(context, "loginKey", ""));
        params.put("billType", billType);
        // Pre-increment: from 0 the first request asks for page 1, then 2, and so on.
        params.put("page", ++pageIndex);
        handler.sendRequest(params, 0, null);
    }

    @Override
    public void handleErrorInfo(String errorInfo, Object extraInfo, int what, int arg1, int arg2, int errorType) {
        // 100000 marks an error; arg2 carries the request code of the call that failed.
        Message message = new Message();
        message.what = 100000;
        message.obj = errorInfo;
        message.arg1 = arg1;
        message.arg2 = what;
        handler.sendMessage(message);
    }

    @Override
    public void handleResult(Object result, Object extraInfo, Object extraInfo1, Object extraInfo2, int what, int arg1, int arg2, int type) {
        if(extraInfo!=null){
            try {
                // Any extraInfo that is not a double is ignored, so the previous red-packet total
                // stays.
                totalRedpacketAmt = (double) extraInfo;
            }catch (Exception e){}
        }
        Message message = new Message();
        message.what = what;
        message.obj = result;
        message.arg1 = arg1;
        message.arg2 = arg2;
        // The total travels in the message bundle because obj already holds the bill list.
        message.getData().putDouble("totalValue", (double)extraInfo1);
        handler.sendMessage(message);
    }

    public void logOutError(Object arg1, Object arg2, Object arg3) {

    }

    public static class MyHandler extends Handler {
        /**
         * The weak reference lets the view be collected while messages are still queued; messages
         * for a collected view are dropped.
         */
        private WeakReference<WithdrawRecordTotalView> userGiftRankViewWeakReference;

        public MyHandler(WithdrawRecordTotalView fragment) {
            userGiftRankViewWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WithdrawRecordTotalView fragment = userGiftRankViewWeakReference.get();
            if (fragment != null) {
                fragment.handleMessage(msg);
            }
        }
    }

    public void handleMessage(Message msg) {
        // Messages that arrive after the activity starts finishing are ignored. Otherwise each
        // reply stops the refresh spinner.
        if (context != null && !context.isFinishing()) {
            swipeRefreshLayout.setRefreshing(false);
            switch (msg.what) {
                // 请求出错时的提示信息
                case 100000: {
                    ErliaoApplication.getInstance().handleScheme((String) msg.obj);
                    loading = false;
                    // Steps back the page counter so the next getData asks for the same page
                    // again.
                    if (pageIndex > 0) {
                        pageIndex--;
                    }
                    break;
                }
                case 1135: {
                    double totalValue = msg.getData().getDouble("totalValue");
                    // A total of 0 or less leaves the activity's figures as they are. Types 0, 2
                    // and 4 set the withdraw total and types 1 and 3 set the income total. Any
                    // other type sets the red-packet total from the earlier extraInfo.
                    if(totalValue>0){
                        if(billType == 0 || billType == 2 || billType == 4){
                            context.setWithdrawTotal(totalValue);
                        }else if(billType == 1 || billType == 3){
                            context.setIncomeTotal(totalValue);
                        }else{
                            context.setRedPacketTotal(totalRedpacketAmt);
                        }
                    }

                    loading = false;
                    List<BillInfo> bills = new ArrayList<>();
                    if (msg.obj != null) {
                        bills = (List<BillInfo>) msg.obj;
                    }
                    // A page shorter than AppConstants.cacheSize is taken as the last one. A null
                    // obj counts as an empty page, so hasMore becomes false.
                    hasMore = bills.size() >= AppConstants.cacheSize;
                    // A page-1 reply (first load or refresh) replaces the rows; later pages are
                    // appended.
                    if (pageIndex == 1) {
                        billInfoList = bills;
                    } else {
                        billInfoList.addAll(bills);
                    }
                    billMonthAdapter.setBills(billInfoList);
                    break;
                }
            }
        }
    }
}

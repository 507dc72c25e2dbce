/*
 * Shows a paged list of monthly bills for one billType inside WithdrawRecordActivity. The
 * (activity, billType) constructor inflates the layout, picks the empty-state text and adapter
 * type from billType, and loads the first page. Pull-to-refresh restarts at page 1, and reaching
 * the bottom requests the next page. getData advances pageIndex before sending. Replies and errors
 * are posted through MyHandler to handleMessage, which replaces or extends billInfoList, reports
 * the total to the activity, and steps pageIndex back on failure.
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
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.http.handler.ApiResponseHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IncomeRecordTotalView extends LinearLayout implements ResponseListener {

    /**
     * Selects the kind of bill. Values 0, 2 and 4 are treated alike, as are 1 and 3, and any other
     * value falls to the default branches.
     */
    private int billType;
    private WithdrawRecordActivity context;
    /**
     * Replaced outright by the page-1 reply and appended to after that, which is why the adapter
     * is handed the current list after each reply.
     */
    private List<BillInfo> billInfoList = new ArrayList<>();
    /**
     * hasMore starts false; each reply sets it to whether that page was full.
     */
    private boolean loading, hasMore;
    private BillMonthAdapter billMonthAdapter;
    private RecyclerView rv;
    private MyHandler handler;
    private double totalRedpacketAmt;
    private MySwipeRefreshLayout swipeRefreshLayout;
    private EmptyView emptyView;
    /**
     * Page of the request most recently sent; 0 means none has been sent yet, and getData asks for
     * pageIndex + 1.
     */
    private int pageIndex = 0;

    /**
     * Only the (activity, billType) constructor inflates the layout and starts loading; this one
     * sets up nothing beyond the superclass.
     */
    public IncomeRecordTotalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IncomeRecordTotalView(WithdrawRecordActivity context, int billType) {
        super(context);
        this.context = context;
        this.billType = billType;
        handler = new MyHandler(this);
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.home_fresh_view, this);
        swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        rv = (RecyclerView) findViewById(R.id.rv);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The next page is requested only when scrolling has stopped at the bottom,
                // nothing is loading, more than one bill is shown, and the last page was full.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isBottom(rv)) {
                    if (!loading) {
                        if (billInfoList.size() > 1 && hasMore) {
                            getData();
                        }
                    }
                }
            }
        });

        emptyView = new EmptyView(context);
        int emptyImg = R.drawable.ic_home_empty_4;
        String emptyContent = "您还没有获得过红包";
        // The empty text depends on billType, but the image is the same in every branch. Types
        // outside 0 to 4 keep the initial red-packet text.
        if (billType == 0 || billType == 2 || billType == 4) {
            emptyContent = "您还没有提过现";
            emptyImg = R.drawable.ic_home_empty_4;
        } else if (billType == 1) {
            emptyContent = "还没有获得收益";
            emptyImg = R.drawable.ic_home_empty_4;
        } else if (billType == 3) {
            emptyContent = "还没有人送礼物给您";
            emptyImg = R.drawable.ic_home_empty_4;
        }
        emptyView.setContent(emptyContent, emptyImg, -1);
        initWidget();
        // initWidget must run before getData, since the reply handler passes bills to
        // billMonthAdapter.
        getData();

    }

    private boolean isBottom(RecyclerView recyclerview) {
        if (recyclerview == null) {
            return false;
        }
        return recyclerview.computeVerticalScrollExtent()
                + recyclerview.computeVerticalScrollOffset()
                >= recyclerview.computeVerticalScrollRange();
    }

    private void initWidget() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 0 makes getData ask for page 1, and the page-1 reply replaces the
                // list instead of appending to it.
                pageIndex = 0;
                getData();
            }
        });
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        rv.setLayoutManager(layoutManager);
        // Adapter type is 2 for billTypes 0, 2 and 4, 3 for billTypes 1 and 3, and 4 for anything
        // else.
        int type = 4;
        if (billType == 0 || billType == 2 || billType == 4) {
            type = 2;
        } else if (billType == 1 || billType == 3) {
            type = 3;
        }
        billMonthAdapter = new BillMonthAdapter(billInfoList, context, type, emptyView);

        rv.setAdapter(billMonthAdapter);
    }

    /**
     * Sends one monthly-bills request for billType, using the stored uid (0 if none) and loginKey;
     * the reply arrives with what 1135.
     */
    private void getData() {
        loading = true;
        ApiResponseHandler apiResponseHandler = new ApiResponseHandler(this,
                ApiUrls.monthlyBillsUrl, 1135);
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("uid", UserInfoSharedPreference.getUserInfoLong(context,
                "uid", 0L));
        paramsMap.put("loginKey", UserInfoSharedPreference.getUserInfoString(context,
                "loginKey", ""));
        paramsMap.put("billType", billType);
        // The page is advanced before the reply arrives; a failed request steps it back so the
        // next scroll asks for the same page again.
        pageIndex = pageIndex + 1;
        paramsMap.put("page", pageIndex);
        apiResponseHandler.sendRequest(paramsMap, 0, null);
    }


    /**
     * Every handled message, including errors and 1134, stops the refresh spinner before the
     * switch.
     */
    public void handleMessage(Message msg) {
        if (context == null || context.isFinishing())
            return;
        swipeRefreshLayout.setRefreshing(false);
        switch (msg.what) {
            case 1134:
                break;

            case 1135:
                double totalValue = msg.getData().getDouble("totalValue");

                // A total of zero or less leaves the activity's total display as it was. A
                // positive total goes to the withdraw, income or red-packet display, chosen by
                // billType.
                if (totalValue > 0) {
                    if (billType == 0 || billType == 2 || billType == 4) {
                        context.showWithdrawTotal(totalValue);
                    } else if (billType == 1 || billType == 3) {
                        context.showIncomeTotal(totalValue);
                    } else {
                        context.showRedPacketTotal(totalValue);
                    }
                }

                loading = false;
                List<BillInfo> tempList = new ArrayList<>();
                // A null bill list is treated as an empty page.
                if (msg.obj != null)
                    tempList = (List<BillInfo>) msg.obj;
                // A page is full when it holds at least AppConstants.cacheSize bills. A shorter
                // page stops scroll paging until a later reply is full.
                hasMore = tempList.size() >= AppConstants.cacheSize ? true : false;
                // pageIndex is the page last requested, so after a refresh it is 1 here and the
                // list is replaced. A reply for page 3 is appended instead.
                if (pageIndex == 1) {
                    billInfoList = tempList;
                } else {
                    billInfoList.addAll(tempList);
                }


                billMonthAdapter.setBills(billInfoList);

                break;

            // The error case resets loading and steps the page back, so scroll paging can retry
            // the failed page.
            case 100000:
                ErliaoApplication.getInstance().handleScheme((String) msg.obj);
                loading = false;
                // The guard keeps the index from going below 0. A failed refresh moves it from 1
                // back to 0, so the next request is again page 1.
                if (pageIndex > 0) {
                    pageIndex--;
                }
                break;
        }
    }

    /**
     * arg2 must be a Double, since it is unboxed into the bundle as totalValue. arg1, when it
     * casts to double, is kept in totalRedpacketAmt; a failed cast is ignored.
     */
    @Override
    public void handleResult(Object bean, Object arg1, Object arg2, Object arg3, int what, int arg4, int arg5, int arg6) {

        try {
            if (arg1 != null) {
                totalRedpacketAmt = (double) arg1;
            }
        } catch (Exception e) {
        }

        Message message = new Message();
        message.what = what;
        message.obj = bean;
        message.arg1 = arg4;
        message.arg2 = arg5;
        message.getData().putDouble("totalValue", (double) arg2);
        handler.sendMessage(message);
    }

    @Override
    public void handleErrorInfo(String errorInfo, Object object, int resultCode, int msgType, int arg1, int arg2) {
        Message message = new Message();
        message.what = 100000;
        message.obj = errorInfo;
        message.arg1 = msgType;
        message.arg2 = resultCode;
        handler.sendMessage(message);
    }

    public void logOutError(Object o, Object o1, Object o2) {

    }


    /**
     * Holds the view weakly and forwards messages to it on the thread that created the handler.
     * Messages for a view that has been collected are dropped.
     */
    public static class MyHandler extends Handler {
        private WeakReference<IncomeRecordTotalView> userGiftRankViewWeakReference = null;

        public MyHandler(IncomeRecordTotalView view) {
            super();
            this.userGiftRankViewWeakReference = new WeakReference<>(view);
        }

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            IncomeRecordTotalView userGiftRankView = this.userGiftRankViewWeakReference.get();
            if (userGiftRankView != null) {
                userGiftRankView.handleMessage(msg);
            }
        }
    }

}

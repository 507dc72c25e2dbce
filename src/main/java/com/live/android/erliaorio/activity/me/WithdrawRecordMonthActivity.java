/*
 * Lists one month's bills of one bill type, fetched from the server a page at a time. onCreate
 * resolves the month from either extra and closes at once if neither gives one; it then builds the
 * list and sends the first request. Pull-to-refresh resets page to 0, and scrolling to the bottom
 * while idle asks for the next page. requestBills increments page before sending, so the reply
 * handler can tell a first page (page 1, which replaces the list) from a later one (appended).
 * hasMore is set from each reply's size and gates the scroll trigger.
 */
package com.live.android.erliaorio.activity.me;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.adapter.BillMonthAdapter;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.app.AppConstants;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.BillInfo;
import com.live.android.erliaorio.bean.BillInfoTotal;
import com.live.android.erliaorio.http.handler.ApiResponseHandler;
import com.live.android.erliaorio.utils.GsonTools;
import com.live.android.erliaorio.widget.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The bills of one month (monthlyBillsUrl, 1135), paged on scrolling to the end. The month comes
 * as "billInfoTotal" or as its JSON in "record", the bill type as "billType".
 */
public class WithdrawRecordMonthActivity extends ScreenShotBaseActivity {

    TextView titleTv;
    RecyclerView rv;
    SwipeRefreshLayout swipeRefreshLayout;

    private BillInfoTotal billInfoTotal;
    private int billType;
    private List<BillInfo> bills = new ArrayList<>();
    private boolean hasMore;
    private int page = 0;
    private BillMonthAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_record_month);
        ButterKnife.bind(this);
        applyStatusBar(true);
        // The serialized object wins. The JSON in "record" is parsed only when "billInfoTotal" is
        // absent or of another type.
        Object total = getIntent().getSerializableExtra("billInfoTotal");
        if (total instanceof BillInfoTotal) {
            billInfoTotal = (BillInfoTotal) total;
        } else if (getIntent().getStringExtra("record") != null) {
            billInfoTotal = GsonTools.fromJson(getIntent().getStringExtra("record"), BillInfoTotal.class);
        }
        // Stopping here, before initViews and requestBills, matters because both use
        // billInfoTotal: one for the title, the other for monthInt.
        if (billInfoTotal == null) {
            showToast("数据异常，请重新进入");
            finish();
            return;
        }
        // Read before initViews, which picks the row style from it, and before requestBills, which
        // sends it.
        billType = getIntent().getIntExtra("billType", 0);
        initHandler();
        initViews();
        requestBills();
    }

    @Override
    public void initViews() {
        super.initViews();
        titleTv.setText(billInfoTotal.getMonthStr());
        rv.setLayoutManager(new LinearLayoutManager(this));
        EmptyView emptyView = new EmptyView(this);
        emptyView.setContent("空空如也", R.drawable.ic_home_empty_4, -1);
        // The rows are drawn as the other record lists draw them: withdrawals (0, 2, 4) as 2,
        // income (1, 3) as 3, red packets as 4.
        int rowType = billType == 0 || billType == 2 || billType == 4 ? 2 : billType == 1 || billType == 3 ? 3 : 4;
        adapter = new BillMonthAdapter(bills, this, rowType, emptyView);
        rv.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 0 makes requestBills send page 1, so the reply replaces the list
                // instead of appending to it.
                page = 0;
                requestBills();
            }
        });
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when all of these hold: scrolling has stopped, the list cannot
                // scroll further down, dialogShowing is false, and the last reply was a full page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)
                        && !dialogShowing && hasMore) {
                    requestBills();
                }
            }
        });
    }

    private void requestBills() {
        showLoadingDialog();
        ApiResponseHandler handler = new ApiResponseHandler(this, ApiUrls.monthlyBillsUrl, 1135);
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", getUserId2());
        params.put("loginKey", getLoginKey());
        params.put("billType", billType);
        // Pre-increment: the first call after creation or a refresh sends page 1, and each later
        // call sends the next page number.
        params.put("page", ++page);
        params.put("monthInt", billInfoTotal.getMonthInt());
        handler.sendRequest(params, 0, null);
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // Every reply clears both the loading dialog and the refresh spinner before its code is
        // checked, whether it succeeded or not.
        dismissLoading();
        swipeRefreshLayout.setRefreshing(false);
        switch (msg.what) {
            case 1135:
                List<BillInfo> received = msg.obj == null ? new ArrayList<BillInfo>() : (List<BillInfo>) msg.obj;
                // A page shorter than AppConstants.cacheSize is taken as the last one. If
                // cacheSize were 20, a full 20 rows would keep hasMore true and 7 rows would stop
                // further loads. A null body counts as zero rows.
                hasMore = received.size() >= AppConstants.cacheSize;
                if (page == 1) {
                    // Page 1 builds a new list, so rows from before a refresh are dropped. Later
                    // pages append to that same list.
                    bills = new ArrayList<>(received);
                } else {
                    bills.addAll(received);
                }
                // The list is handed to the adapter again because page 1 replaces the object the
                // adapter held.
                adapter.setBills(bills);
                break;
            case 100000:
                // The error path: the reply text goes to the application's handleScheme.
                ErliaoApplication.getInstance().handleScheme((String) msg.obj);
                break;
        }
    }

    public void onViewClicked() {
        finish();
    }
}

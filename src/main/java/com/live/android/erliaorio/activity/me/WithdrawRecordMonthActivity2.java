/*
 * Shows one month's bill details as a paged list. onCreate reads the month summary and bill type
 * from the intent extras, builds the list, then asks for the first page. Each request increments
 * page before it is sent, and the reply comes back through onHandleMessage under code 1135: page 1
 * replaces the list and later pages are appended. Pull-to-refresh resets page to 0 so the next
 * request is page 1 again. Reaching the bottom loads the next page only when no loading dialog is
 * flagged, more than one bill is held and the last page was full.
 */
package com.live.android.erliaorio.activity.me;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.adapter.BillMonthAdapter;
import com.live.android.erliaorio.app.AppConstants;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.BillInfo;
import com.live.android.erliaorio.bean.BillInfoTotal;
import com.live.android.erliaorio.http.handler.ApiResponseHandler;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.widget.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 根据月份查询对应的账单明细列表
 */
public class WithdrawRecordMonthActivity2 extends ScreenShotBaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private BillInfoTotal billInfoTotal; //对应月份的汇总信息
    private int billType;
    private List<BillInfo> bills = new ArrayList<>(); //明细列表
    /**
     * True when the last reply held at least AppConstants.cacheSize items, taken as a sign that
     * another page exists.
     */
    private boolean hasMore;
    /**
     * Number of the last page requested; 0 means none yet, so the pre-increment in requestBills
     * sends 1 first.
     */
    private int page = 0;

    private BillMonthAdapter adapter;

    private EmptyView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm_fresh_rv);
        ButterKnife.bind(this);
        // Without extras billInfoTotal would stay null and initViews and requestBills would throw
        // on it, so the activity closes before reaching them.
        if (getIntent().getExtras() == null) {
            showToast("数据异常，请重新进入");
            this.finish();
            return;
        }
        billInfoTotal = (BillInfoTotal) getIntent().getExtras().get("billInfoTotal");
        billType = getIntent().getIntExtra("billType",0);
        applyStatusBar(true);
        initViews();
        initHandler();
        requestBills();
    }

    private void requestBills() {
        // Set before sending so the scroll listener skips further page loads while this request is
        // flagged as in progress.
        dialogShowing = true;
        showLoadingDialog();
        ApiResponseHandler apiResponseHandler = new ApiResponseHandler(this, ApiUrls.monthlyBillsUrl, 1135);
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", this.getUserId2());
        params.put("loginKey", this.getLoginKey());
        params.put("billType", billType);
        // Pre-increment: the first call sends 1 and the next sends 2; onHandleMessage compares
        // page with 1 to choose between replacing and appending.
        params.put("page", ++page);
        params.put("monthInt", billInfoTotal.getMonthInt());
        apiResponseHandler.sendRequest(params, 0, null);
    }

    @Override
    public void initViews() {
        super.initViews();
        emptyView = new EmptyView(this);
        emptyView.setContent("空空如也", R.drawable.ic_home_empty_4, -1);
        titleTv.setText(billInfoTotal.getMonthStr());
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv.setLayoutManager(manager);

        //根据不同的billType，动态设置spanCount
        List<BillInfo> bills = this.bills;
        // Span count by bill type: 0, 2 and 4 give 2; 1 and 3 give 3; any other type keeps 4. For
        // example, billType 3 gives 3.
        int spanCount = 4;
        if (billType == 0 || billType == 2 || billType == 4) {
            spanCount = 2;
        } else if (billType == 1 || billType == 3) {
            spanCount = 3;
        }

        adapter = new BillMonthAdapter(bills, this, spanCount, emptyView);
        rv.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Back to 0 so requestBills sends page 1, which the reply handler treats as a full
                // replace.
                page = 0;
                requestBills();
            }
        });
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isAtBottom(rv)) {
                        // All three must hold: no request flagged as running, more than one bill
                        // loaded, and a full last page.
                        if (!dialogShowing && WithdrawRecordMonthActivity2.this.bills.size() > 1 && hasMore) {
                            requestBills();
                        }
                    }
                }
            }
        });
    }

    /**
     * 是否滑动到底部了
     */
    private boolean isAtBottom(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        // At the bottom when visible extent plus scroll offset reaches the total range. For
        // example, extent 800 + offset 1200 >= range 2000 gives true.
        return (((recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()) >= recyclerView.computeVerticalScrollRange()));
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        if (isFinishing()) {
            return;
        }
        // Both indicators are cleared for every message, before the switch, whatever its code.
        dismissLoading();
        swipeRefreshLayout.setRefreshing(false);
        switch (msg.what) {
            case 1135:
                List<BillInfo> products = new ArrayList<>();
                if (msg.obj != null) {
                    products = (List<BillInfo>) msg.obj;
                }
                // If cacheSize were 20, a reply of 20 bills sets hasMore true and a reply of 7
                // sets it false. A null reply counts as an empty list, so hasMore becomes false.
                hasMore = products.size() >= AppConstants.cacheSize ? true : false;
                if (page == 1) {
                    // Page 1 swaps in the reply list itself, so later pages append to that list;
                    // the adapter is always handed the current list.
                    bills = products;
                } else {
                    bills.addAll(products);
                }
                adapter.setBills(bills);
                break;
            case 100000:
                // Code 100000 carries a string that is passed to the application's scheme handler.
                ErliaoApplication.getInstance().handleScheme((String) msg.obj);
                break;
        }
    }

    @OnClick(R.id.left_img)
    public void onViewClicked() {
        finish();
    }
}

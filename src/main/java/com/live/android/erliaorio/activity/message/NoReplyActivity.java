/*
 * Shows a paged list of chats with unanswered users, fetched from noReplyChatListUrl 20 rows per
 * request. requestNoReplyList sends the current pageNum and sets loadingPage. The reply returns to
 * onHandleMessage under the same code 2077; it clears loadingPage, advances pageNum and either
 * replaces or extends the rows in NoReplyAdapter. Three triggers share this path: the list's
 * load-more callback, a scroll that stops at the bottom, and pull-to-refresh, which first resets
 * pageNum to 1.
 */
package com.live.android.erliaorio.activity.message;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.lib.widget.recyclerview.LoadMoreRecyclerView;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.adapter.NoReplyAdapter;
import com.live.android.erliaorio.http.handler.FindResponseHandler;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.utils.StatusBarCompat;

import java.util.HashMap;
import java.util.List;

public class NoReplyActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    LoadMoreRecyclerView recyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;


    private NoReplyAdapter noReplyAdapter;
    private static long userId3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_reply);
        ButterKnife.bind(this);
        initHandler();
        StatusBarCompat.setStatusBarFontDark(true, this);
        tvTitle.setText("未回复人聊天列表");
        userId3 = getUserId2();
        recyclerView.setOnLoadListener(new LoadMoreRecyclerView.OnLoadListener() {
            @Override
            public void onLoad() {
                // requestNoReplyList sends the list request for the current pageNum.
                if (!loadingPage) {
                    requestNoReplyList();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // A second trigger for the next page; skipped while a page is still loading.
                    if (!loadingPage && isAtBottom(recyclerView)) {
                        requestNoReplyList();
                    }
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes the response clear the adapter before adding rows, so
                // the list is replaced rather than extended.
                pageNum = 1;
                requestNoReplyList();
            }
        });
        // The adapter is emptied before first use; the first request is sent at the end of
        // onCreate.
        noReplyAdapter = new NoReplyAdapter(this);
        noReplyAdapter.clear();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(noReplyAdapter);
        requestNoReplyList();
    }

    private void requestNoReplyList() {
        // Set before sending so the load-more and scroll triggers skip while this page is
        // outstanding; it stays true until a 2077 or 100000 message arrives.
        loadingPage = true;
        showLoadingDialog();
        FindResponseHandler forumHandler = new FindResponseHandler(this, ApiUrls.noReplyChatListUrl, 2077);
        HashMap<String, Object> params = new HashMap<>();
        // The same pageNum is sent again until a response increments it.
        params.put("uid", getUserId2());
        params.put("pageNum", pageNum);
        params.put("pageSize", 20);
        params.put("loginKey",getLoginKey());
        forumHandler.sendRequest(params, 0, null);
    }

    private boolean isAtBottom(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        // Bottom is reached when scrolled distance plus visible height covers the whole content.
        // For example, offset 1200 plus extent 800 against range 2000 gives true; with range 2100
        // it gives false.
        int offset = recyclerView.computeVerticalScrollOffset() + recyclerView.computeVerticalScrollExtent();
        int range = recyclerView.computeVerticalScrollRange();
        return offset >= range;
    }

    int pageNum = 1;
    private boolean loadingPage;

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case 2077:
                loadingPage = false;
                refreshLayout.setRefreshing(false);
                dismissLoading();
                // a response for the first page replaces the current list
                boolean firstPage = pageNum == 1;
                // Incremented on every 2077 reply, even a null one. A reply to page 1 sets
                // firstPage and leaves pageNum at 2 for the next load.
                pageNum++;
                List unReplyBeanList = (List) msg.obj;
                // The empty view is hidden only for a non-empty list and shown only for a null
                // one. An empty first page clears the rows but leaves llEmpty as it was.
                if (unReplyBeanList != null && noReplyAdapter != null) {
                    if (unReplyBeanList.size() > 0) {
                        llEmpty.setVisibility(View.GONE);
                    }
                    if (firstPage) {
                        noReplyAdapter.getDataList().clear();
                    }
                    noReplyAdapter.getDataList().addAll(unReplyBeanList);
                    noReplyAdapter.notifyDataSetChanged();
                } else {
                    llEmpty.setVisibility(View.VISIBLE);
                }
                break;
            // Only clears loadingPage; the loading dialog, refresh indicator and pageNum are left
            // untouched.
            case 100000:
                loadingPage = false;
                break;
        }
    }

    @OnClick(R.id.left_img)
    public void onViewClick(View v) {
        // The binding attaches this method only to left_img, and passes the clicked view in.
        if (v.getId() == R.id.left_img) {
            finish();
        }
    }
}

/*
 * Shows the user's guard list in pages, with pull-to-refresh and load-more. requestWatchList
 * advances page and sets loading before each call. The 2084 reply clears loading and the refresh
 * spinner, replaces the items for page 1 and appends them for later pages. The hint text depends
 * on the stored gender value, which is also sent with every request.
 */
package com.live.android.erliaorio.activity;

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
import com.live.android.erliaorio.adapter.MyWatchAdapter;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.http.handler.FindResponseHandler;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.utils.StatusBarCompat;

import java.util.HashMap;
import java.util.List;

public class MyWatchActivity extends BaseActivity {

    private static long uid;

    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.recycler)
    LoadMoreRecyclerView recyclerView;
    @BindView(R.id.tv_watch_tips)
    TextView tv_watch_tips;

    /**
     * Number of the last page asked for; 0 means none yet, so the next request asks for page 1.
     */
    int page = 0;
    /**
     * True while a page request is outstanding. The load and scroll listeners check it so they
     * don't ask twice, and both the 2084 and 100000 replies reset it.
     */
    private boolean loading;
    private MyWatchAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_watch);
        ButterKnife.bind(this);
        initHandler();
        StatusBarCompat.setStatusBarFontDark(true, this);
        tvTitle.setText("我的守护");

        // A stored gender of 1 gets the first hint, and 1 is also the fallback when no value is
        // stored; any other value gets the second hint.
        if (UserInfoSharedPreference.getUserInfoInt(this, "gender", 1) == 1) {
            tv_watch_tips.setText("守护她，和她视频，不消耗钻石");
        } else {
            tv_watch_tips.setText("快去邀请好友守护吧");
        }

        uid = getUserId2();
        recyclerView.setOnLoadListener(new LoadMoreRecyclerView.OnLoadListener() {
            @Override
            public void onLoad() {
                if (!loading) {
                    requestWatchList();
                }
            }
        });
        // Both the load-more listener and an idle-at-bottom scroll can fire for the same end of
        // list; a further page is only asked for while no request is in flight.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !loading && isScrolledToBottom(recyclerView)) {
                    requestWatchList();
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 0 makes the request ask for page 1, and that reply clears the old
                // items before the new ones are added.
                page = 0;
                requestWatchList();
            }
        });
        adapter = new MyWatchAdapter(this);
        adapter.notifyAppended();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The first page is requested right away, with page going from 0 to 1.
        requestWatchList();
    }

    private boolean isScrolledToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        int computeVerticalScrollExtent = recyclerView.computeVerticalScrollExtent();
        int computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset();
        int computeVerticalScrollRange = recyclerView.computeVerticalScrollRange();
        // The list counts as at the bottom when visible height plus scrolled distance covers the
        // full content height; for example, an extent of 800 plus an offset of 1200 reaches a
        // range of 2000.
        return computeVerticalScrollExtent + computeVerticalScrollOffset >= computeVerticalScrollRange;
    }

    private void requestWatchList() {
        FindResponseHandler findHandler = new FindResponseHandler(this, ApiUrls.guardListUrl, 2084);
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("uid", getUserId2());
        // The pre-increment both sends and stores the next number, so the reply's page check sees
        // the page that was asked for; on the first call, 0 becomes 1.
        param.put("page", ++page);
        param.put("gender", UserInfoSharedPreference.getUserInfoInt(ErliaoApplication.getInstance().getApplicationContext(), "gender", 1));
        param.put("loginKey", getLoginKey());
        loading = true;
        findHandler.sendRequest(param, 0, null);
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case 2084:
                refreshLayout.setRefreshing(false);
                loading = false;
                List lists = (List) msg.obj;
                // A null list shows the empty view and keeps the current items. A non-empty list
                // hides the empty view, and an empty list leaves it as it was.
                if (lists == null || adapter == null) {
                    llEmpty.setVisibility(View.VISIBLE);
                } else {
                    if (lists.size() > 0) {
                        llEmpty.setVisibility(View.GONE);
                    }
                    // Page 1 replaces the items, and later pages are appended after them.
                    if (page == 1) {
                        adapter.clear();
                    }
                    adapter.getItems().addAll(lists);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 100000:
                // A failed page request ends the wait, so scrolling can ask again.
                loading = false;
                break;
            default:
                break;
        }
    }

    @OnClick
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                finish();
                break;
        }
    }
}

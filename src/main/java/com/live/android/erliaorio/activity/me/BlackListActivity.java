/*
 * Shows the signed-in user's blacklist as a paged, pull-to-refresh list, and lets the user remove
 * entries in an edit mode. Requests go through ApiResponseHandler, and results come back to
 * onHandleMessage keyed by msg.what: 1034 delivers a page of users, 1033 confirms a removal, and
 * 100000 carries a message text. The page number or row index sent with a request is read back
 * from msg.arg1. userList is shared by the adapter, the scroll listener and the message handler.
 * When the list is empty, the adapter shows a single empty-view row.
 */
package com.live.android.erliaorio.activity.me;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.app.AppConstants;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.UserBaseInfo;
import com.live.android.erliaorio.http.handler.ApiResponseHandler;
import com.live.android.erliaorio.utils.ImageUtil;
import com.live.android.erliaorio.widget.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlackListActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_right_tv)
    TextView titleRightTv;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private BlackAdapter adapter;
    private EmptyView emptyView;
    /**
     * Backs the adapter. A reply for page 1 replaces the whole list, and later pages are appended
     * to it.
     */
    private List<UserBaseInfo> userList = new ArrayList<>();
    /**
     * Last page number received. The next scroll-triggered load asks for page + 1.
     */
    private int page;
    /**
     * True when the last page came back full, meaning more entries may exist on the server.
     */
    private boolean hasMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm_fresh_rv);
        ButterKnife.bind(this);
        applyStatusBar(true);
        initViews();
        initHandler();
        // Loads the first page as soon as the views and handler are ready.
        requestBlackList(1);
    }

    @Override
    public void initViews() {
        super.initViews();
        emptyView = new EmptyView(this);
        // The empty view is built once and reused by EmptyViewHolder whenever the list has no
        // users.
        emptyView.setContent("你的黑名单为空", R.drawable.ic_home_empty_2, 0);
        titleTv.setText("黑名单");
        // The edit button stays hidden until a page shows at least one user.
        titleRightTv.setVisibility(View.GONE);
        titleRightTv.setText("编辑");
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rv.setLayoutManager(layoutManager);
        adapter = new BlackAdapter();
        rv.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // While a request is marked in flight, a pull gesture just stops the spinner
                // rather than sending a second request.
                if (dialogShowing)
                    swipeRefreshLayout.setRefreshing(false);
                else
                    requestBlackList(1);
            }
        });
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Loads the next page only once scrolling has stopped at the bottom, the list
                    // is non-empty, the last page was full and no request is pending.
                    if (isScrolledToBottom(rv)
                            && userList.size() > 0 && hasMore && !dialogShowing)
                        requestBlackList(page + 1);
                }
            }
        });
    }

    private boolean isScrolledToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        // The bottom has been reached when the visible extent plus the scroll offset covers the
        // whole range. For example, range 1000, extent 400 and offset 600 gives 1000 >= 1000,
        // which counts as bottom.
        return recyclerView.computeVerticalScrollExtent()
                + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange();
    }

    private void requestBlackList(int p) {
        // Set before sending, so the refresh and scroll handlers hold back until the flag is
        // cleared.
        dialogShowing = true;
        ApiResponseHandler handler = new ApiResponseHandler(this,
                ApiUrls.pullBlackListUrl,
                1034);
        Map<String, Object> params = new HashMap<>();
        params.put("uid", getUserId2());
        params.put("loginKey", getLoginKey());
        params.put("page", p);
        // The page number goes in as the second argument and returns in msg.arg1, which the 1034
        // case stores as page.
        handler.sendRequest(params, p, null);
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // Skips all view updates once the activity is closing.
        if (isFinishing()) {
            return;
        }
        dismissLoading();
        swipeRefreshLayout.setRefreshing(false);
        switch (msg.what) {
            case 1034:
                page = msg.arg1;
                List<UserBaseInfo> list = (List<UserBaseInfo>) msg.obj;
                // Page 1 comes from the first load or a refresh, so it replaces the list rather
                // than appending duplicates.
                if (page == 1) {
                    userList = list;
                    adapter.notifyDataSetChanged();
                } else {
                    userList.addAll(list);
                    adapter.notifyDataSetChanged();
                }
                titleRightTv.setVisibility(userList.size() > 0 ? View.VISIBLE : View.GONE);
                // 0 is the value of View.VISIBLE, so the empty view shows exactly when the list is
                // empty.
                emptyView.setEmptyState(userList.size() > 0 ? View.GONE : 0);
                // A page shorter than AppConstants.cacheSize means the end was reached, and
                // further scroll loads stop.
                hasMore = list.size() >= AppConstants.cacheSize;
                break;
            case 1033:
                try {
                    ErliaoApplication.getInstance().handleScheme("移除成功");
                    int index = msg.arg1;
                    UserBaseInfo md = (UserBaseInfo) msg.getData().get(callbackKey1);
                    // Removes the row only if the user at the returned index is still the one
                    // sent. This keeps the wrong row from being dropped if the list changed while
                    // the request was pending. Any exception, such as an index now past the end,
                    // skips the removal.
                    if (md.getUid() == userList.get(index).getUid()) {
                        userList.remove(index);
                        titleRightTv.setVisibility(userList.size() > 0 ? View.VISIBLE : View.GONE);
                        emptyView.setEmptyState(userList.size() > 0 ? View.GONE : 0);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                }
                break;
            case 100000:
                ErliaoApplication.getInstance().handleScheme((String) msg.obj);
                break;
        }
    }

    class BlackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 0 is a user row. Type 1 occurs only when the list is empty and reuses the
            // shared emptyView.
            if (viewType == 0) {
                return new BlackViewHolder(LayoutInflater
                        .from(BlackListActivity.this).inflate(R.layout.list_item_black, parent, false));
            } else {
                return new EmptyViewHolder(emptyView);
            }
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof BlackViewHolder) {
                final UserBaseInfo info = userList.get(position);
                ((BlackViewHolder) holder).nameTv.setText(info.getName() == null ? "" : info.getName());
                ((BlackViewHolder) holder).aboutTv.setText(info.getAbout() == null ? "" : info.getAbout());
                ImageUtil.setCircleImage(info.getHead(), ((BlackViewHolder) holder).headImg);
                ((BlackViewHolder) holder).blackTv.setVisibility(editMode ? View.VISIBLE : View.GONE);
                ((BlackViewHolder) holder).blackTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the holder's position at click time, not the bound position. After
                        // an earlier row is removed, a former row 2 correctly reports index 1.
                        removeFromBlackList(holder.getAdapterPosition(), info);
                    }
                });
            }
        }

        // An empty list still shows one row: the empty view
        @Override
        public int getItemCount() {
            return userList.size() == 0 ? 1 : userList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The type depends only on whether the list is empty, so in a non-empty list every
            // position is a user row.
            return userList.size() == 0 ? 1 : 0;
        }
    }

    static class BlackViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.head_img)
        ImageView headImg;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.about_tv)
        TextView aboutTv;
        @BindView(R.id.black_tv)
        TextView blackTv;

        BlackViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    @OnClick({R.id.left_img, R.id.title_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.title_right_tv:
                // Flips edit mode, swaps the right title text between its two labels, and redraws
                // all rows so their remove buttons appear or hide.
                if (editMode) {
                    editMode = false;
                    titleRightTv.setText("编辑");
                    adapter.notifyDataSetChanged();
                } else {
                    editMode = true;
                    titleRightTv.setText("完成");
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    boolean editMode = false;

    /**
     * Asks the server to update the block state of info's user with flag 0. The index and the user
     * object travel with the request and come back as msg.arg1 and under callbackKey1 in the 1033
     * reply.
     */
    private void removeFromBlackList(int index, UserBaseInfo info) {
        ApiResponseHandler apiResponseHandler = new ApiResponseHandler(BlackListActivity.this, ApiUrls.pullBlackUrl,
                1033);
        Map<String, Object> params = new HashMap<>();
        params.put("uid", getUserId2());
        params.put("loginKey", getLoginKey());
        params.put("tid", info.getUid());
        params.put("flag", 0);
        apiResponseHandler.sendRequest(params, index, info);
    }
}

/*
 * Shows a paged list of online notifications in a pull-to-refresh RecyclerView, and marks each
 * entry as greeted when a local conversation with that user exists. requestOnlineList advances the
 * shared page counter and sends a request, and onHandleMessage handles the list reply as message
 * 2054. A page-1 reply replaces the adapter's data and later pages are appended. Before a page
 * reaches the adapter, markConversationGreet queries MessageDao on AsyncExecutor, and the adapter
 * update is posted back through GlobalHandler. Greet flags are also set from inserted messages,
 * from the uid saved by the chat callback when the screen resumes, and from the payload of message
 * 2001.
 */
package com.live.android.erliaorio.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.me.ScreenShotBaseActivity;
import com.live.android.erliaorio.adapter.OnlineNotifyAdapter;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.app.GlobalHandler;
import com.live.android.erliaorio.async.AsyncExecutor;
import com.live.android.erliaorio.bean.MessageInfo;
import com.live.android.erliaorio.bean.OnlineNotify;
import com.live.android.erliaorio.click.EndlessScrollListener;
import com.live.android.erliaorio.db.MessageDao;
import com.live.android.erliaorio.http.handler.FindResponseHandler;
import com.live.android.erliaorio.share.SystemConfigHolder;
import com.live.android.erliaorio.utils.DisplayUtils;
import com.live.android.erliaorio.widget.decoration.VerticalSpaceItemDecoration;

import java.util.HashMap;
import java.util.List;

public class OnlineNotifyActivity extends ScreenShotBaseActivity {

    @BindView(R.id.fl_empty)
    FrameLayout flEmpty;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    private OnlineNotifyAdapter notifyAdapter;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    /**
     * Number of the last page requested. requestOnlineList increments it before sending, so a
     * refresh resets it to 0 to ask for page 1 again.
     */
    int page = 0;
    /**
     * Set from isFullPage when a non-empty page arrives: a page with fewer than pageSize items
     * means no further page is expected.
     */
    boolean hasMore = false;
    /**
     * Read when message 84259 is handled after resume; a value of 0 or less skips the conversation
     * check.
     */
    private long chatUid; // 点击我进行聊天的用户id
    private MessageDao messageDao;
    /**
     * Used only by isFullPage; the request itself carries just the page number.
     */
    private int pageSize = 50;
    private EndlessScrollListener<OnlineNotify> loadMoreHelper;

    /**
     * Registered in onCreate and removed in onDestroy so the holder stops calling into a finished
     * activity. A config change only redraws the rows.
     */
    private SystemConfigHolder.ConfigListener changeListener = new SystemConfigHolder.ConfigListener() {
        @Override
        public void onConfigChanged() {
            notifyAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_user);
        ImmersionBar.with(this).if__8(true).init();
        // Binding has to come before any use of tvTitle, recyclerView or refreshLayout below,
        // since those fields stay null until bound.
        ButterKnife.bind(this);
        initHandler();
        tvTitle.setText("上线通知");
        messageDao = new MessageDao(ErliaoApplication.getInstance().getDatabase());
        VerticalSpaceItemDecoration dividerItemDecoration = new VerticalSpaceItemDecoration(DisplayUtils.dip2px(this, 4.0F));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(dividerItemDecoration);
        notifyAdapter = new OnlineNotifyAdapter(this);
        recyclerView.setAdapter(notifyAdapter);
        // Reaching the end of the list asks for the next page. currentPage is ignored because the
        // activity keeps its own page counter.
        loadMoreHelper = new EndlessScrollListener<OnlineNotify>() {
            @Override
            public void onLoadMore(int currentPage) {
                requestOnlineList();
            }
        };
        loadMoreHelper.attachToRecyclerView(recyclerView);
        // Any inserted message to or from a listed user flags that row as greeted, then the whole
        // list is redrawn.
        messageDao.setOnMessageListener(new MessageDao.onMessageListener() {
            @Override
            public void onMessageInsert(final MessageInfo info) {
                for (OnlineNotify fans : notifyAdapter.getData()) {
                    if (info.getFromUid() == fans.getUid() || info.getToUid() == fans.getUid()) {
                        fans.setGreet(1);
                    }
                }
                notifyAdapter.notifyDataSetChanged();
            }
        });
        // The adapter reports which user was opened for chat; that uid is checked against the
        // database on the next resume.
        notifyAdapter.setOnChatListener(new OnlineNotifyAdapter.OnChatListener() {
            @Override
            public void onChat(long uid) {
                chatUid = uid;
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                requestOnlineList();
            }
        });
        SystemConfigHolder.addListener(changeListener);
        // The spinner is shown before the first request, and the 2054 handler turns it off.
        refreshLayout.setRefreshing(true);
        requestOnlineList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The greet check for chatUid goes through the handler instead of running inline, so it
        // runs inside onHandleMessage with its exception handling.
        this.handler.sendEmptyMessage(84259);
    }

    @Override
    protected void onDestroy() {
        SystemConfigHolder.removeListener(changeListener);
        super.onDestroy();
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case 84259:
                try {
                    if (chatUid > 0) {
                        // hasConversation is asked once for chatUid, then every row with that uid
                        // is flagged. Rows are never reset to 0 here.
                        boolean chatExist = messageDao.hasConversation(chatUid);
                        for (OnlineNotify fans : notifyAdapter.getData()) {
                            if (fans.getUid() == chatUid && chatExist) {
                                fans.setGreet(1);
                            }
                        }
                        notifyAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    showToast(e.toString());
                    e.printStackTrace();
                }
                break;
            case 100000:
                dismissLoading();
                showToast((String) msg.obj);
                // A failed page request releases the load-more listener, so scrolling to the
                // bottom again retries.
                if (msg.arg1 == 2054) {
                    loadMoreHelper.finishLoading();
                }
                break;
            case 2054:
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                dialogShowing = false;
                final List<OnlineNotify> list = (List<OnlineNotify>) msg.obj;
                // page == 1 means the reply answers the first request or a refresh, so the list
                // replaces the adapter's contents instead of being appended.
                if (page == 1) {
                    // An empty first page shows the empty view only if the adapter still holds
                    // nothing, and it releases the load-more listener.
                    if (list == null || list.size() == 0) {
                        hasMore = false;
                        if (notifyAdapter.getData().size() == 0) {
                            flEmpty.setVisibility(View.VISIBLE);
                        }
                        if (!hasMore) {
                            ErliaoApplication.getInstance().handleScheme("没有更多数据");
                            loadMoreHelper.finishLoading();
                        }
                    } else {
                        hasMore = isFullPage(list);
                        flEmpty.setVisibility(View.GONE);
                        // markConversationGreet queries the database once per item, so it runs on
                        // AsyncExecutor. The adapter is touched only in the Runnable posted to
                        // GlobalHandler.
                        AsyncExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                markConversationGreet(list);
                                GlobalHandler.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyAdapter.getData().clear();
                                        notifyAdapter.addData(list);
                                        notifyAdapter.notifyDataSetChanged();
                                        loadMoreHelper.finishLoading();
                                        // updateHasMore receives the page just loaded, not the
                                        // adapter's whole list.
                                        loadMoreHelper.updateHasMore(list);
                                    }
                                });
                            }
                        });
                    }
                } else {
                    // Later pages are appended. An empty later page only ends the load-more state
                    // and leaves hasMore as it was.
                    if (list != null && list.size() > 0) {
                        hasMore = isFullPage(list);
                        flEmpty.setVisibility(View.GONE);
                        AsyncExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                markConversationGreet(list);
                                GlobalHandler.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyAdapter.addData(list);
                                        notifyAdapter.notifyDataSetChanged();
                                        loadMoreHelper.finishLoading();
                                        loadMoreHelper.updateHasMore(list);
                                    }
                                });
                            }
                        });
                    } else {
                        ErliaoApplication.getInstance().handleScheme("没有更多数据");
                        loadMoreHelper.finishLoading();
                    }
                }
                break;

            case 2001:
                try {
                    dismissLoading();
                    ErliaoApplication.getInstance().handleScheme((String) msg.obj);
                    // callbackKey1 carries the OnlineNotify this reply belongs to, and only that
                    // row is updated.
                    if (msg.getData().get(callbackKey1) != null) {
                        markGreeted((OnlineNotify) msg.getData().get(callbackKey1));
                    }
                } catch (Exception e) {
                    showToast(e.toString());
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Matches by uid and stops at the first hit, so only one row is flagged and redrawn even if
     * the uid appears twice.
     */
    private void markGreeted(OnlineNotify fans) {
        for (int i = 0; i < notifyAdapter.getData().size(); i++) {
            if (fans.getUid() == notifyAdapter.getData().get(i).getUid()) {
                notifyAdapter.getData().get(i).setGreet(1);
                notifyAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * For example, with pageSize 50 a page of 50 items counts as full and a page of 49 does not.
     */
    private boolean isFullPage(List<OnlineNotify> list) {
        return list.size() >= pageSize;
    }

    /**
     * Overwrites every item's greet flag and sets 0 where no conversation exists. It runs on a
     * worker thread before the items are shown.
     */
    public void markConversationGreet(List<OnlineNotify> list) {
        for (OnlineNotify fans : list) {
            int greet = messageDao.hasConversation(fans.getUid()) ? 1 : 0;
            fans.setGreet(greet);
        }
    }

    /**
     * The counter is advanced before the request is sent, so page already holds the new number
     * when the reply is handled.
     */
    private void requestOnlineList() {
        page++;
        // 2054 is the same code that onHandleMessage handles as the list reply and checks in arg1
        // of message 100000.
        FindResponseHandler httpHelper = new FindResponseHandler(OnlineNotifyActivity.this, ApiUrls.userOnlineListUrl, 2054);
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        httpHelper.sendRequest(params, 0, null);
    }

    /**
     * left_img is the only view bound to this handler, so the switch has one case, and a click
     * closes the screen.
     */
    @OnClick(R.id.left_img)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                break;
        }
    }
}

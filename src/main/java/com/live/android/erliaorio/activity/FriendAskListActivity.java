/*
 * Shows the paged list of incoming friend requests and lets the user accept or reject each one.
 * Each request goes out through a handler object tagged with a message code, and onHandleMessage
 * switches on those same codes. Code 2062 carries a page of Friend items, and 2060 follows an
 * accept or reject and reloads from page 1. Code 2049 carries the system config JSON, and 2081
 * carries prompt text for accepting. Accepting asks for confirmation in a CommDialog, and the
 * friend being confirmed is kept in selectedFriend so a later 2081 reply can act on it.
 */
package com.live.android.erliaorio.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.lib.widget.recyclerview.LoadMoreRecyclerView;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.adapter.FriendAskAdapter;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.Friend;
import com.live.android.erliaorio.bean.SystemConfig;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.http.handler.ApiResponseHandler;
import com.live.android.erliaorio.http.handler.FriendInfoHandler;
import com.live.android.erliaorio.http.handler.RawDataHandler;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.share.SystemConfigHolder;
import com.live.android.erliaorio.utils.GsonTools;
import com.live.android.erliaorio.utils.StatusBarCompat;
import com.live.android.erliaorio.widget.dialog.CommDialog;

import java.util.HashMap;
import java.util.List;

public class FriendAskListActivity extends BaseActivity {
    @BindView(R.id.recycler)
    LoadMoreRecyclerView recyclerView;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    private FriendAskAdapter adapter;
    /**
     * page holds the last page requested; requestFriendAskList increments it before sending, so the
     * first request goes out with page 1.
     */
    int page = 0;
    /**
     * Created on first need and then reused by both confirmation paths.
     */
    private CommDialog dialog;
    /**
     * Last 2081 text received; when it is null, no dialog is shown.
     */
    String errorMessage;
    /**
     * Null until a 2049 reply parses; while it is null, accepting goes through the server-text
     * path.
     */
    SystemConfig systemConfig;
    /**
     * Friend whose accept is pending; the 2081 dialog listeners read it, and they run after
     * confirmAddFriend has returned.
     */
    Friend selectedFriend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_friend_ask_list);
        StatusBarCompat.compat(this);
        ButterKnife.bind(this);
        // initHandler runs before the first request below is sent.
        initHandler();
        tvTitle.setText("好友申请");
        adapter = new FriendAskAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Load-more and pull-to-refresh both go through requestFriendAskList, which requests the
        // next page of friend requests.
        recyclerView.setOnLoadListener(new LoadMoreRecyclerView.OnLoadListener() {
            @Override
            public void onLoad() {
                FriendAskListActivity.this.requestFriendAskList();
            }
        });
        adapter.notifyAppended();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 0 makes the next request ask for page 1, which case 2062 treats as
                // a fresh list by clearing the adapter.
                page = 0;
                FriendAskListActivity.this.requestFriendAskList();
            }
        });
        adapter.setAskListener(new FriendAskAdapter.FriendAskListener() {
            @Override
            public void onAccept(Friend friend) {
                confirmAddFriend(friend);
            }

            @Override
            public void onReject(Friend friend) {
                // Rejecting needs no confirmation: status 2 goes straight to the update request.
                FriendAskListActivity.this.replyFriendAsk(friend, 2);
            }
        });
        // Both requests go out together, so a friend accepted before the 2049 reply arrives takes
        // the server-text path.
        loadSystemConfig();
        requestFriendAskList();
    }

    /**
     * Asks the server for the accept prompt, which comes back as code 2081. The dialog shown in
     * onHandleMessage acts on selectedFriend, so callers must set that field first.
     */
    public void sendAddFriendDirect(Friend friend)
    {
        ApiResponseHandler handler = new ApiResponseHandler(this, ApiUrls.addFriendPriceTxtUrl, 2081);
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", getUserId2());
        params.put("loginKey", getLoginKey());
        params.put("tid", friend.getUid());
        handler.sendRequest(params, 0, null);
    }


    private void confirmAddFriend(Friend friend) {
        selectedFriend = friend;
        if (dialog == null) {
            dialog = new CommDialog(this);
        }
        // Gender is read from preferences with default 1, and only the value 1 counts as male; a
        // stored 2, for example, always takes sendAddFriendDirect even when systemConfig is
        // loaded.
        boolean isMale = (UserInfoSharedPreference.getUserInfoInt(this, "gender", 1) == 1);
        if (isMale && systemConfig != null) {
            // This path is taken only once the 2049 reply has arrived with valid content; until
            // then the server-priced text request is used instead.
            String msg_home = "添加对方为好友需要花费" + systemConfig.getAddFriendPrice() + "钻石，好友间发文字消息钻石消耗永久免费";
            // The first listener accepts with status 1 and the second rejects with status 2; both
            // dismiss the dialog first.
            dialog.showDialogComm(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    replyFriendAsk(friend,1);
                }
            }, msg_home, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    replyFriendAsk(friend, 2);
                }
            }, "拒绝", "同意",  null, false);
        }else {
            sendAddFriendDirect(friend);
        }

    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // Runs for every message code, so any reply, including config or prompt replies, stops the
        // refresh spinner.
        refreshLayout.setRefreshing(false);
        switch (msg.what) {
            case 2081:
            {
                String msg_tip = (String) msg.obj;
                errorMessage = msg_tip;
                if (dialog == null) {
                    dialog = new CommDialog(this);
                }
                // The dialog is created before this null check, so a null text still leaves an
                // instance for later use but shows nothing.
                if (null == errorMessage) return;

                dialog.showDialogComm(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        replyFriendAsk(selectedFriend,1);
                    }
                }, errorMessage, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        replyFriendAsk(selectedFriend, 2);
                    }
                }, "拒绝", "同意", null, false);
                break;
            }
            case 2049:
                String s = (String) msg.obj;
                systemConfig = GsonTools.fromJson(s, SystemConfig.class);
                // A null parse result leaves systemConfig null and SystemConfigHolder unchanged,
                // so accepting keeps using the server-text path.
                if (systemConfig == null) return;
                SystemConfigHolder.setConfig(systemConfig);
                break;
            case 2062:
                // Unchecked cast: the 2062 reply must carry a List of Friend.
                List<Friend> friends = (List<Friend>) msg.obj;

                // An empty reply on page 1 shows the empty view; on a later page it changes
                // nothing on screen, and page stays advanced by the request.
                if (friends == null || friends.size() == 0) {
                    if (page == 1) {
                        llEmpty.setVisibility(View.VISIBLE);
                    }
                    return;
                }else {
                    // Page 1 replaces the list and later pages append. For example, a refresh
                    // followed by one load-more sends pages 1 and 2, and the adapter is cleared
                    // once, before the first batch.
                    if (page == 1) {
                        adapter.clear();
                    }
                    llEmpty.setVisibility(View.GONE);
                    adapter.appendItems(friends);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 2060:
                //更新列表
                page = 0;
                requestFriendAskList();
                break;
            default:
                break;
        }
    }

    @Override
    public void handleErrorInfo(final String message, Object obj, int what, int code, int request_code, int result_code) {
        super.handleErrorInfo(message, obj, what, code, request_code, result_code);
        // handleScheme is posted to the UI thread so that it runs there, whichever thread reports
        // the error.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ErliaoApplication.getInstance().handleScheme(message);
            }
        });
    }

    @OnClick({R.id.left_img})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                finish();
                break;
        }
    }

    private void replyFriendAsk(Friend friend, int status) {
        // A null friend sends nothing.
        if (friend == null) return;
        // The status is written into the passed Friend before sending, so it stays changed even if
        // the request later fails.
        friend.setType(status);
        FriendInfoHandler handler = new FriendInfoHandler(this, ApiUrls.updateFriendUrl, 2060);
        handler.putCache("tid", friend.getUid());
        handler.putCache("type", status);
        // The gender parameter is 1 when the stored value is 1 and 2 for anything else; a stored
        // 0, for example, sends 2.
        handler.putCache("gender", UserInfoSharedPreference.getUserInfoInt(this, "gender", 1) == 1 ? 1 : 2);
        handler.setExtra(friend);
        handler.sendEmpty();
    }

    private void requestFriendAskList() {
        FriendInfoHandler handler = new FriendInfoHandler(this, ApiUrls.friendApplyListUrl, 2062);
        // Pre-increment: with page at 0 this sends 1 and stores 1. Every call advances page,
        // whether or not the earlier request succeeded.
        handler.putCache("page", ++page);
        handler.putCache("gender", UserInfoSharedPreference.getUserInfoInt(this, "gender", 1) == 1 ? 1 : 2);
        handler.sendEmpty();
    }

    private void loadSystemConfig() {
        // The 2049 reply carries the config as a raw JSON string, which onHandleMessage parses.
        RawDataHandler rawDataHandler = new RawDataHandler(this, ApiUrls.systemConfigUrl, 2049);
        rawDataHandler.sendEmpty();
    }
}

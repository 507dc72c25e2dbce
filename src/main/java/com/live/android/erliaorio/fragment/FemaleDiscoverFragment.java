/*
 * Shows a paged list of users for the discover screen and lets the user greet, chat with or open a
 * user. When a greeting fails with code 620, it prompts the user to set greeting content.
 * onCreateView binds the views and then calls initData, which builds the adapter, sets up
 * load-more and pull-to-refresh, requests the first page, and registers with EventBus and
 * SystemConfigHolder; onDestroyView undoes both registrations. Network results arrive in
 * handleMessage keyed by msg.what: 2023 carries a page of users, 2001 a successful greeting, and
 * 100000 an error. The page field is shared by loadUsers, the refresh paths and handleMessage, so
 * a reset to 0 makes the next response count as page 1.
 */
package com.live.android.erliaorio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.lib.widget.recyclerview.LoadMoreRecyclerView;
import com.ab.lib.widget.recyclerview.layoutmanger.ALinearLayoutManager;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.SearchUserActivity;
import com.live.android.erliaorio.activity.discover.SayHiEditMainActivity;
import com.live.android.erliaorio.activity.me.UserDetailActivity;
import com.live.android.erliaorio.adapter.MaleDiscoverAdapter;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.FemaleUser;
import com.live.android.erliaorio.bean.MessageEvent;
import com.live.android.erliaorio.bean.UserBaseInfo;
import com.live.android.erliaorio.db.OnlineUserDao;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.http.handler.FindResponseHandler;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.im.IMUtil;
import com.live.android.erliaorio.share.SystemConfigHolder;
import com.live.android.erliaorio.share.SystemConfigHolder.ConfigListener;
import com.live.android.erliaorio.widget.EmptyView;
import com.live.android.erliaorio.widget.dialog.CommDialog;

import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 发现：女性用户发现列表
 */
public class FemaleDiscoverFragment extends BaseFragment {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler)
    LoadMoreRecyclerView rvUser;
    @BindView(R.id.tv_search)
    TextView tvSearch;

    private MaleDiscoverAdapter adapter;

    /**
     * Number of the last page requested, with 0 meaning none yet. loadUsers increments it before
     * sending, so after a reset the next request asks for page 1.
     */
    private int page = 0;

    private OnlineUserDao onlineUserDao;
    private UserBaseInfo userInfo; //当前登录用户信息

    /**
     * Created on the first 620 error and reused after that.
     */
    private CommDialog commDialog;   //打招呼通用弹窗

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_female_discover;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must happen before initData, which dereferences rvUser and swipeRefreshLayout.
        ButterKnife.bind(this, contentView);
        initData();
        return contentView;
    }

    @Override
    protected void initData() {
        initBase();
        // Paired with the unregister in onDestroyView, so each created view registers exactly
        // once.
        EventBus.getDefault().register(this);
        userInfo = UserInfoSharedPreference.getUserInfo(getContext());
        onlineUserDao = new OnlineUserDao(ErliaoApplication.getInstance().getDatabase());

        EmptyView emptyView = new EmptyView(getContext());
        emptyView.setEmptyState(0);
        emptyView.setContent("暂时没有数据", R.drawable.ic_home_empty_2, 30);

        adapter = new MaleDiscoverAdapter(getContext(), false);

        rvUser.setLayoutManager(new ALinearLayoutManager(getContext()));
        // Scrolling to the end calls loadUsers, which requests page + 1 and appends the result in
        // handleMessage.
        rvUser.setLoadMoreEnabled(true);
        rvUser.setOnLoadListener(new LoadMoreRecyclerView.OnLoadListener() {
            @Override
            public void onLoad() {
                loadUsers();
            }
        });
        rvUser.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 0 makes loadUsers send page 1, and the 2023 branch then replaces
                // the list instead of appending to it.
                page = 0;
                loadUsers();
            }
        });
        loadUsers();

        adapter.setListener(new MaleDiscoverAdapter.OnDiscoverActionListener() {
            @Override
            public void onSayHi(FemaleUser user) {
                sayHi(user);
            }

            @Override
            public void onChat(FemaleUser user) {
                // Opens a private conversation keyed by the user's uid as a string, using the
                // user's name as the title.
                IMUtil.startConversation(getContext(), Conversation.ConversationType.PRIVATE,
                        String.valueOf(user.getUserSimple().getUid()),
                        user.getUserSimple().getName(), null);
            }

            @Override
            public void onItemClick(FemaleUser user) {
                Intent it = new Intent(getContext(), UserDetailActivity.class);
                it.putExtra("uid", user.getUserSimple().getUid());
                startActivity(it);
            }
        });

        // Added on every initData and removed in onDestroyView, like the EventBus registration.
        SystemConfigHolder.addListener(observer);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        SystemConfigHolder.removeListener(observer);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Stops the refresh spinner for every message, including error and greeting results, not
        // just list pages.
        swipeRefreshLayout.setRefreshing(false);
        switch (msg.what) {
            case 100000:
                cancelLoading();
                // For arg2 620 the set-greeting dialog is shown. Any other error text in msg.obj
                // goes to handleScheme.
                if (msg.arg2 == 620) {
                    showSetGreetingDialog();
                } else {
                    String error = String.valueOf(msg.obj);
                    ErliaoApplication.getInstance().handleScheme(error);
                }
                break;
            case 2001:
                cancelLoading();
                ErliaoApplication.getInstance().handleScheme("打招呼成功");
                if (msg.getData().get(EXTRA_DATA_KEY) != null) {
                    FemaleUser user = (FemaleUser) msg.getData().get(EXTRA_DATA_KEY);
                    if (user == null) {
                        return;
                    }

                    // Marks the user as greeted and redraws the list, then posts event 37 to other
                    // subscribers.
                    adapter.markGreeted(user);
                    adapter.notifyDataSetChanged();

                    EventBus.getDefault().post(
                            new MessageEvent(37));
                }
                break;
            case 2023:
                rvUser.loadMoreComplete();
                // A null list leaves both the rows and the no-more state unchanged.
                List<FemaleUser> users = (List<FemaleUser>) msg.obj;
                if (users != null) {
                    // Page 1 means a fresh load, so old rows are dropped and load-more is
                    // re-enabled. For example, a refresh sets page to 0, loadUsers sends 1, and
                    // this branch clears the list.
                    if (page == 1) {
                        adapter.clearUsers();
                        rvUser.setNoMore(false);
                    }
                    adapter.addUsers(users);
                    adapter.notifyDataSetChanged();

                    // Only an empty page after the first stops load-more. For example, an empty
                    // page 3 sets no-more, while an empty page 1 leaves load-more enabled.
                    if (page > 1 && users.isEmpty()) {
                        rvUser.setNoMore(true);
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so a changed config takes effect when the user returns. A null
        // config or any value other than 1 hides the search entry.
        if (null != SystemConfigHolder.getConfig() && SystemConfigHolder.getConfig().getWomanSearchSwitch() == 1) {
            tvSearch.setVisibility(View.VISIBLE);
        } else {
            tvSearch.setVisibility(View.GONE);
        }
    }

    private void loadUsers() {
        FindResponseHandler handler = new FindResponseHandler(this, ApiUrls.greetListUrl,
                2023);
        HashMap<String, Object> params = new HashMap<>();
        params.put("gender", 2);
        // Pre-increment: with page at 0 the request sends 1, and page stays 1 for the response
        // check.
        params.put("page", ++page);
        handler.request(params, 2053, null);
    }

    @Override
    public void onEvent(MessageEvent event) {
        super.onEvent(event);
        final int code = event.getCode();
        // Event 38 reloads from the first page, the same way pull-to-refresh does.
        if (code == 38) {
            page = 0;
            loadUsers();
        }
    }

    @OnClick({R.id.edit_img, R.id.tv_search})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.edit_img:
                startActivity(new Intent(getContext(), SayHiEditMainActivity.class));
                break;
            case R.id.tv_search:
                startActivity(new Intent(getContext(), SearchUserActivity.class));
                break;
        }
    }

    private void sayHi(FemaleUser user) {
        // The loading indicator is dismissed by cancelLoading in the 2001 and 100000 branches of
        // handleMessage.
        showLoading();
        FindResponseHandler handler = new FindResponseHandler(this, ApiUrls.findGreetUrl,
                2001);
        HashMap<String, Object> params = new HashMap<>();
        // uid is the current user and tid is the user being greeted.
        params.put("uid", getUid());
        params.put("tid", user.getUserSimple().getUid());
        params.put("loginKey", getLoginKey());
        handler.request(params, 0, user);
    }

    /**
     * 弹出设置打招呼内容dialog
     */
    private void showSetGreetingDialog() {
        if (commDialog == null) {
            commDialog = new CommDialog(getActivity());
        }
        // The confirm button dismisses the dialog and opens the greeting editor.
        commDialog.showDialogComm(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commDialog.dismiss();
                Intent intent = new Intent(activity, SayHiEditMainActivity.class);
                activity.startActivity(intent);
            }
        }, "你还没有设置打招呼内容，设置后即可打招呼", null, "取消", "去设置", "温馨提示", false);
    }

    /**
     * Redraws all rows whenever SystemConfigHolder reports a config change. It is added in
     * initData and removed in onDestroyView.
     */
    private final ConfigListener observer = new ConfigListener() {
        @Override
        public void onConfigChanged() {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };
}

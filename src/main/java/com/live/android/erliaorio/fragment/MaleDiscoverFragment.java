/*
 * Shows a paged, pull-to-refresh list of users from the server, with greet, chat and profile
 * actions on each row, plus voice and video random matching and an optional comeback reward. Each
 * request is sent through a handler object built with this fragment and a numeric code, and
 * handleMessage switches on the same codes: 2023 list page, 2001 greeting, 2035 reward, 2036
 * match, and 100000 for a failure whose arg1 names the failed request. The fields pageNo, hasMore
 * and loading are shared by the scroll listener, the refresh listener and handleMessage to drive
 * paging. The field matchMode records which matching dialog is open, and it decides what a match
 * reply starts.
 */
package com.live.android.erliaorio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.SearchUserActivity;
import com.live.android.erliaorio.activity.call.CallMainActivity;
import com.live.android.erliaorio.activity.discover.FemaleMatcherActivity;
import com.live.android.erliaorio.activity.discover.SayHiEditMainActivity;
import com.live.android.erliaorio.activity.me.RechargeMainActivity;
import com.live.android.erliaorio.activity.me.UserDetailActivity;
import com.live.android.erliaorio.activity.voice.VoiceMainActivity;
import com.live.android.erliaorio.adapter.MaleDiscoverAdapter;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.FemaleUser;
import com.live.android.erliaorio.bean.UserBaseInfo;
import com.live.android.erliaorio.permission.PermissionRequestCallback;
import com.live.android.erliaorio.permission.PermissionRequester;
import com.live.android.erliaorio.db.ReplyUserIdManger;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.http.handler.ContentResponseHandler;
import com.live.android.erliaorio.http.handler.FindResponseHandler;
import com.live.android.erliaorio.http.handler.StartupInfoCallback;
import com.live.android.erliaorio.im.IMUtil;
import com.live.android.erliaorio.share.SystemConfigHolder;
import com.live.android.erliaorio.utils.GsonTools;
import com.live.android.erliaorio.utils.SharedPreferencesUtil;
import com.live.android.erliaorio.widget.dialog.BackHomeRewardDialog;
import com.live.android.erliaorio.widget.dialog.CommDialog;
import com.live.android.erliaorio.widget.dialog.MatchingDialog;

import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 男性发现
 */
public class MaleDiscoverFragment extends BaseFragment {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerView rvUser;
    private MaleDiscoverAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Last requested page number. It is 0 before any request and after a refresh, and loadUsers
     * pre-increments it, so the next request sends page 1.
     */
    private int pageNo = 0;
    /**
     * Set false when a page comes back empty, which stops scroll paging. Only a later non-empty
     * page sets it true again; a refresh does not reset it.
     */
    private boolean hasMore = true;
    /**
     * True while a list page request is waiting for its reply.
     */
    private boolean loading = false;

    @BindView(R.id.tv_random_num_video)
    TextView tvRandomNumVideo;

    @BindView(R.id.tv_random_num_voice)
    TextView tvRandomNumVoice;

    @BindView(R.id.ll_match)
    LinearLayout llMatch;

    @BindView(R.id.edit_img)
    TextView tvEditImg;

    @BindView(R.id.tv_search)
    TextView tvSearch;

    private CommDialog commDialog;

    private UserBaseInfo userBaseInfo;
    private MatchingDialog videoMatchingDialog, voiceMatchingDialog;
    private BackHomeRewardDialog rewardDialog;
    /**
     * 0 while video matching, 1 while voice matching, -1 after the user cancels a matching dialog.
     * It starts at 0 before any match.
     */
    private int matchMode;

    /**
     * Claims the comeback award by sending its amount under code 2035; handleMessage then tells
     * rewardDialog the claim succeeded.
     */
    private void takeHomeReward(int comeBackAward) {
        ContentResponseHandler handler = new ContentResponseHandler(this, ApiUrls.comeBackAwardUrl, 2035);

        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("comeBackAward", comeBackAward);
        handler.sendWithParams(parameters);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, v);
        initView();

        // The award amount is read from preferences with a default of 0, so the dialog only
        // appears when a positive amount was stored.
        int comeBackAward = (int) SharedPreferencesUtil.getData(getContext(), "comeBackAward", 0);
        if (comeBackAward > 0) {
            rewardDialog = BackHomeRewardDialog.get().setAward(comeBackAward).setOnClickListener(new BackHomeRewardDialog.onRewardListener
                    () {
                @Override
                public void onTakeReward(int award) {
                    takeHomeReward(award);
                }
            });
            // Shown through the child fragment manager, so the dialog belongs to this fragment.
            rewardDialog.show(getChildFragmentManager());
        }

        return v;
    }

    /**
     * 根据系统配置控制搜索按钮的显示与隐藏
     */
    @Override
    public void onResume() {
        super.onResume();
        // The search entry shows only when a config is loaded and its manSearchSwitch is 1; a null
        // config or any other value hides it. The check runs on every resume.
        if (SystemConfigHolder.getConfig() != null && SystemConfigHolder.getConfig().getManSearchSwitch() == 1) {
            tvSearch.setVisibility(View.VISIBLE);
        } else {
            tvSearch.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        // Runs from onCreateView after ButterKnife.bind, so the bound views are already set here.
        initCommon();
        userBaseInfo = UserInfoSharedPreference.getUserInfo(getContext());

        adapter = new MaleDiscoverAdapter(getContext(), true);
        layoutManager = new LinearLayoutManager(getContext());
        rvUser.setLayoutManager(layoutManager);
        rvUser.setAdapter(adapter);
        // With no item animator, the full notifyDataSetChanged calls in handleMessage redraw rows
        // without change animations.
        rvUser.setItemAnimator(null);

        rvUser.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Requests the next page when the last item is fully visible, the list is not
                // empty and no page request is still waiting for its reply.
                if (hasMore && !loading && adapter.getItemCount() > 0 && layoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1) {
                    loadUsers();
                }
                // On an empty list, findLastCompletelyVisibleItemPosition returns -1, which equals
                // getItemCount() - 1. So this toast can also fire with no rows at all, and it
                // repeats on every scroll event at the bottom.
                if (!hasMore && layoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1) {
                    showToast("没有更多数据");
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 0 makes loadUsers send page 1, and the page-1 reply then clears the
                // list and scrolls to the top.
                pageNo = 0;
                loadUsers();
            }
        });

        // First page request for a freshly created view.
        loadUsers();

        adapter.setListener(new MaleDiscoverAdapter.OnDiscoverActionListener() {
            @Override
            public void onSayHi(final FemaleUser user) {
                showLoading(null, R.string.greeting);
                sayHi(user);
            }

            @Override
            public void onChat(FemaleUser user) {
                // Opens a private IM conversation, using the user's uid as a string for the target
                // id and the user's name as the title.
                IMUtil.startConversation(getContext(), Conversation.ConversationType.PRIVATE, String.valueOf(user.getUserSimple().getUid()), user.getUserSimple().getName(), null);
            }

            @Override
            public void onItemClick(FemaleUser user) {
                Intent intent = new Intent(getContext(), UserDetailActivity.class);
                intent.putExtra("uid", user.getUserSimple().getUid());
                startActivity(intent);
            }
        });

        // Each counter gets its own draw from randomOnlineCount, 100 to 200, so the voice and
        // video numbers usually differ.
        String strRandomOnlineCount = String.format(Locale.getDefault(), "%d 位女神等你聊天", randomOnlineCount());
        tvRandomNumVoice.setText(strRandomOnlineCount);
        String strRandomOnlineCount_video = String.format(Locale.getDefault(), "%d 位女神等你聊天", randomOnlineCount());
        tvRandomNumVideo.setText(strRandomOnlineCount_video);
    }

    /**
     * Sends a greeting with the caller's id as uid and the target's id as tid. The FemaleUser is
     * handed to the request, and the 2001 case later reads a FemaleUser from the message data
     * under userKey to mark that row.
     */
    private void sayHi(FemaleUser user) {
        showLoadingDialog();

        FindResponseHandler responseHandler = new FindResponseHandler(this, ApiUrls.findGreetUrl, 2001);
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("uid", getUserId2());
        parameters.put("tid", user.getUserSimple().getUid());
        parameters.put("loginKey", getLoginKey());
        responseHandler.sendRequest(parameters, 0, user);
    }

    /**
     * One CommDialog is created on first use and reused after that. Its positive button closes it
     * and opens the greeting editor. It is reached when a failure carries arg2 620.
     */
    private void showSayHiSetupDialog() {
        if (commDialog == null){
            commDialog = new CommDialog(getActivity());
        }
        commDialog.showDialogComm(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commDialog.dismiss();
                Intent sayHiAct = new Intent(activity, SayHiEditMainActivity.class);
                activity.startActivity(sayHiAct);
            }
        }, "你还没有设置打招呼内容，设置后即可打招呼", null, "取消", "去设置", "温馨提示", false);
    }

    /**
     * Requests the next page for gender 1 under code 2023. For example, after a refresh pageNo
     * goes from 0 to 1, so page 1 is sent.
     */
    private void loadUsers() {
        FindResponseHandler responseHandler = new FindResponseHandler(this, ApiUrls.greetListUrl, 2023);
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("gender", 1);
        parameters.put("page", ++pageNo);
        // Set before sending so the scroll listener issues no second request. It is cleared by the
        // 2023 reply or by a failure whose arg1 is 2023.
        loading = true;

        responseHandler.sendRequest(parameters, 2023, null);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Runs before the switch for every message, so any reply that arrives while pageNo is 1
        // stops the refresh spinner.
        if (pageNo == 1) {
            swipeRefreshLayout.setRefreshing(false);
        }
        switch (msg.what) {
            case 2023: // 用户列表
                loading = false;
                List<FemaleUser> users = (List<FemaleUser>) msg.obj;
                // A null list leaves the rows and hasMore unchanged.
                if (users != null) {
                    // Page 1 replaces the rows, and later pages append to them.
                    if (pageNo == 1) {
                        adapter.clearUsers();
                    }
                    adapter.addUsers(users);
                    adapter.notifyDataSetChanged();
                    if (pageNo == 1) {
                        rvUser.scrollToPosition(0);
                    }
                    // For example, if page 4 returns 0 users, hasMore becomes false and scroll
                    // paging stops.
                    hasMore = users.size() != 0;
                }
                break;
            case 2001: // 打招呼
                dismissLoading();
                ErliaoApplication.getInstance().handleScheme("打招呼成功");
                // Marks the greeted row and also stores the target uid, as a string, in the
                // reply-id store.
                if (msg.getData().get(userKey) != null) {
                    FemaleUser user = (FemaleUser) msg.getData().get(userKey);
                    adapter.markGreeted(user);
                    adapter.notifyDataSetChanged();

                    ReplyUserIdManger.getinstance().insertReplyId(""+user.getUserSimple().getUid());
                }
                break;
            // arg1 holds the failed request's code and arg2 a server error code. arg2 620 takes
            // priority and opens the greeting setup dialog.
            case 100000: // 请求出错
                // arg1 is the failed request's code; only the list request's failure ends the
                // wait.
                if (msg.arg1 == 2023) {
                    loading = false;
                }
                if (msg.arg2 == 620) {
                    showSayHiSetupDialog();
                } else if (msg.arg1 == 2036) {
                    final String toastText = String.valueOf(msg.obj);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (matchMode == 1 && voiceMatchingDialog != null) {
                                voiceMatchingDialog.dismiss();
                            }
                            if (matchMode == 0 && videoMatchingDialog != null) {
                                videoMatchingDialog.dismiss();
                            }
                            ErliaoApplication.getInstance().handleScheme(toastText);
                        }
                    }, 2000);
                } else {
                    String t = String.valueOf(msg.obj);
                    // Only this exact balance text opens the recharge prompt; any other text is
                    // passed to handleScheme.
                    if (t.equals("余额不足")) {
                        final CommDialog rechargeDialog = new CommDialog(getActivity());
                        rechargeDialog.showDialogComm(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                rechargeDialog.dismiss();
                                Intent rechargeIntent = new Intent(getContext(), RechargeMainActivity.class);
                                getContext().startActivity(rechargeIntent);
                            }
                        }, "余额不足是否前往充值", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                rechargeDialog.dismiss();
                            }
                        }, "取消", "充值", null, false);
                    } else {
                        ErliaoApplication.getInstance().handleScheme(t);
                    }
                }

                break;
            case 2035: // 领取回归奖励
                if (rewardDialog != null) {
                    rewardDialog.takeRewardSuccess();
                }
                break;
            // A successful match replaces userBaseInfo, which initView loaded from stored user
            // info, with the matched user parsed from the reply's "user" field.
            case 2036: // 匹配通话
                JSONObject jsonObject = (JSONObject) msg.obj;

                try {
                    userBaseInfo = GsonTools.fromJson(jsonObject.get("user").toString(), UserBaseInfo.class);

                    // After 1 second, both dialogs are closed and the call type follows matchMode.
                    // If the user cancelled (-1), nothing starts. A missing "user" field makes get
                    // throw JSONException, which shows the failure message instead.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (voiceMatchingDialog != null) {
                                voiceMatchingDialog.dismiss();
                            }
                            if (videoMatchingDialog != null) {
                                videoMatchingDialog.dismiss();
                            }
                            if (matchMode == 0) {
                                startVideoCall();
                            } else if (matchMode == 1) {
                                startVoiceChat();
                            }
                        }
                    }, 1000);

                } catch (JSONException e) {
                    e.printStackTrace();
                    ErliaoApplication.getInstance().handleScheme("匹配失败，请重新尝试");
                }
                break;
        }
    }

    @OnClick({R.id.fl_match, R.id.edit_img, R.id.voice_match, R.id.video_match, R.id.tv_search})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.fl_match:
                Intent mintent = new Intent(getContext(), FemaleMatcherActivity.class);
                startActivity(mintent);
                break;
            case R.id.edit_img:
                Intent intent = new Intent(getContext(), SayHiEditMainActivity.class);
                startActivity(intent);
                break;
            case R.id.voice_match:
                // Matching is refused while another call is in progress, before any permission
                // prompt.
                if (ErliaoApplication.getInstance().isInCall()) {
                    ErliaoApplication.getInstance().handleScheme("正在通话中,请结束其他通话再进行尝试");
                    return;
                }
                // Voice needs audio permission. Only when every permission is granted are the
                // dialog shown, matchMode set to 1 and the request sent; a later cancel sets -1,
                // so the reply then starts nothing.
                PermissionRequester.requestAudio(getActivity(), new PermissionRequestCallback(getActivity()) {
                    @Override
                    public void onResult(boolean allGranted, List<String> allPermissions, List<String> deniedPermissions) {
                        super.onResult(allGranted, allPermissions, deniedPermissions);
                        if (allGranted) {
                            voiceMatchingDialog = MatchingDialog.get();
                            voiceMatchingDialog.setOnCancelMatchListener(new MatchingDialog.onCancelMatchListener() {
                                @Override
                                public void onCancel() {
                                    matchMode = -1;
                                }
                            });
                            voiceMatchingDialog.show(getChildFragmentManager());
                            matchMode = 1;
                            sendCallRequest(1);
                        }
                    }
                });
                break;
            case R.id.video_match:
                if (ErliaoApplication.getInstance().isInCall()) {
                    ErliaoApplication.getInstance().handleScheme("正在通话中,请结束其他通话再进行尝试");
                    return;
                }
                // Video uses requestMedia rather than requestAudio, and on full grant it follows
                // the same steps with matchMode 0.
                PermissionRequester.requestMedia(getActivity(), new PermissionRequestCallback(getActivity()) {
                    @Override
                    public void onResult(boolean allGranted, List<String> allPermissions, List<String> deniedPermissions) {
                        super.onResult(allGranted, allPermissions, deniedPermissions);
                        if (allGranted) {
                            videoMatchingDialog = MatchingDialog.get();
                            videoMatchingDialog.setOnCancelMatchListener(new MatchingDialog.onCancelMatchListener() {
                                @Override
                                public void onCancel() {
                                    matchMode = -1;
                                }
                            });
                            videoMatchingDialog.show(getChildFragmentManager());
                            matchMode = 0;
                            sendCallRequest(0);
                        }
                    }
                });
                break;
            case R.id.tv_search:
                Intent searchIntent = new Intent(getContext(), SearchUserActivity.class);
                startActivity(searchIntent);
                break;
        }
    }

    /**
     * Passes userBaseInfo, normally the user from the last match reply, with fromAsk set to true.
     */
    public void startVoiceChat() {
        Intent intent = new Intent(getContext(), VoiceMainActivity.class);
        intent.putExtra("fromAsk", true);
        intent.putExtra("userBaseInfo", userBaseInfo);
        startActivity(intent);
    }

    public void startVideoCall() {
        Intent intent = new Intent(getContext(), CallMainActivity.class);
        intent.putExtra("fromAsk", true);
        intent.putExtra("userBaseInfo", userBaseInfo);
        startActivity(intent);
    }

    /**
     * callTimeId is the current time in milliseconds. callType is 0 for video and 1 for voice, as
     * the two match buttons pass. The reply arrives under code 2036.
     */
    private void sendCallRequest(int callType) {
        StartupInfoCallback callback = new StartupInfoCallback(this, ApiUrls.matchesCallUrl, 2036);

        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("callTimeId", System.currentTimeMillis());
        parameters.put("callType", callType); // 0 视频通话
        callback.sendWithParams(parameters);
    }

    public int randomOnlineCount() {
        Random random = new Random();
        // nextInt(101) returns 0 to 100, so the result is 100 to 200 inclusive.
        return 100 + random.nextInt(101);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_male_discover;
    }
}

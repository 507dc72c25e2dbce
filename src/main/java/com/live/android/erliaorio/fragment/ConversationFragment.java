package com.live.android.erliaorio.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationManagerCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.AgreeActivity;
import com.live.android.erliaorio.activity.FriendAskListActivity;
import com.live.android.erliaorio.activity.MyWatchActivity;
import com.live.android.erliaorio.activity.OnlineNotifyActivity;
import com.live.android.erliaorio.activity.me.VisitorActivity;
import com.live.android.erliaorio.activity.message.ChatSystemActivity;
import com.live.android.erliaorio.activity.message.NoReplyActivity;
import com.live.android.erliaorio.http.handler.ApiResponseHandler;
import com.live.android.erliaorio.http.handler.GreetingHandler;
import com.live.android.erliaorio.http.handler.RawDataHandler;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.app.KeywordIds;
import com.live.android.erliaorio.bean.ApplyNum;
import com.live.android.erliaorio.bean.GiftMessageInfo;
import com.live.android.erliaorio.bean.MessageEvent;
import com.live.android.erliaorio.bean.MessageInfo;
import com.live.android.erliaorio.bean.Msg;
import com.live.android.erliaorio.bean.SystemConfig;
import com.live.android.erliaorio.bean.UserDetailInfo;
import com.live.android.erliaorio.bean.UserStatus;
import com.live.android.erliaorio.click.UserStateManager;
import com.live.android.erliaorio.share.SystemConfigHolder;
import com.live.android.erliaorio.db.MessageDao;
import com.live.android.erliaorio.db.RemoteMessageDao;
import com.live.android.erliaorio.db.ReplyUserIdManger;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.im.IMUtil;
import com.live.android.erliaorio.utils.DateUtil;
import com.live.android.erliaorio.utils.GsonTools;
import com.live.android.erliaorio.utils.LogDataUtils;
import com.live.android.erliaorio.utils.MessageSort;
import com.live.android.erliaorio.utils.SharedPreferencesUtil;
import com.live.android.erliaorio.utils.StringUtils;
import com.live.android.erliaorio.utils.TimeUtils;
import com.live.android.erliaorio.widget.GiftDanmuLayout;
import com.toast.util.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class ConversationFragment extends BaseFragment implements ResponseListener {
    private final int modeOne = 1;
    private final int modeTwo = 2;

    private long uid;
    private MessageDao messageDao;
    private RemoteMessageDao remoteMessageDao;
    boolean isVip;
    private List<MessageInfo> pendingMessages = new ArrayList<>();
    private int onlineNum;
    Unbinder unbinder;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private int newVisitorCount;
    private String loginKey;
    private MessageSort messageSort;
    private int friendAskUnread;
    private UserDetailInfo userDetailInfo;
    private List<UserStatus> userStatusList;
    List<Conversation> conversations = new ArrayList<>();

    @BindView(R.id.fl_gift_message)
    FrameLayout flGiftMessage;
    @BindView(R.id.hdl)
    GiftDanmuLayout danmuLayout;
    @BindView(R.id.tv_online_num)
    TextView tvOnlineNum;
    @BindView(R.id.unread_tv)
    TextView tvUnreadNum;
    @BindView(R.id.ll_ask)
    LinearLayout llAsk;
    @BindView(R.id.ll_help_center)
    LinearLayout llHelpCenter;
    @BindView(R.id.ll_not_reply)
    LinearLayout ll_not_reply;
    @BindView(R.id.ll_watch)
    LinearLayout ll_watch;
    @BindView(R.id.tv_new_vistor_num)
    TextView tvNewVistorNum;
    @BindView(R.id.tv_system_msg_count)
    TextView tvSystemMsgCount;
    @BindView(R.id.ll_online_notice)
    RelativeLayout llOnlineNotice;
    @BindView(R.id.ll_vistor)
    RelativeLayout rlVistor;
    @BindView(R.id.rl_repair)
    RelativeLayout rlRepair;
    @BindView(R.id.iv_repair)
    ImageView ivRepair;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.layout_container)
    FrameLayout container_layout;

    ConversationListFragment conversationListFragment;

    /**
     * Message handler that holds the fragment only through a weak reference, so queued messages
     * and delayed cleanup runs do not keep a destroyed fragment alive; messages that arrive after
     * the fragment is collected are dropped.
     */
    public static class FragmentHandler extends Handler {
        private WeakReference<ConversationFragment> fragmentRef;

        private FragmentHandler(ConversationFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The fragment may already be collected when a message arrives; dispatch only while it
            // is still reachable.
            ConversationFragment fg = fragmentRef.get();
            if (fg != null) {
                fg.onMessageReceived(msg);
            }
        }
    }

    private FragmentHandler handler;

    @Override
    protected int getLayoutResId() {
        return R.layout.home_message_list_header;
    }

    @Override
    protected void initData() {
        // The transaction created here is committed once in initConversationList; initData must
        // run only once per view, since a committed transaction cannot be reused.
        fragmentManager = getFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // Registration is balanced by the unregister in onDestroyView.
        EventBus.getDefault().register(this);

        handler = new FragmentHandler(this);

        isVip = UserStateManager.getInstance().isMaleUser();
        loginKey = UserInfoSharedPreference.getUserInfoString(getContext(), "loginKey", "");

        messageSort = new MessageSort();
        remoteMessageDao = new RemoteMessageDao(ErliaoApplication.getInstance().getDatabase(), getContext());
        messageDao = new MessageDao(ErliaoApplication.getInstance().getDatabase());
        uid = UserInfoSharedPreference.getUserInfoLong(getContext(), "uid", 0L);

        // The online notice is hidden in both branches; only the not-reply entry depends on isVip.
        if (isVip) {
            llOnlineNotice.setVisibility(View.GONE);
            ll_not_reply.setVisibility(View.GONE);
        } else {
            llOnlineNotice.setVisibility(View.GONE);
        }
        // The friend request entry is shown only when the friend apply switch equals 1.
        if (SystemConfigHolder.getFriendApplySwitch() == 1) {
            llAsk.setVisibility(View.VISIBLE);
        } else {
            llAsk.setVisibility(View.GONE);
        }

        initConversationList();

        // The notification repair banner is shown only when notifications are disabled for the
        // app.
        if (!NotificationManagerCompat.from(getContext()).areNotificationsEnabled()) {
            rlRepair.setVisibility(View.VISIBLE);
        }

        setFriendAskUnread((int) SharedPreferencesUtil.getData(getContext(), "addFriendUnread", 0));

        requestSystemConfig();
    }

    private void initConversationList() {
        conversationListFragment = new ConversationListFragment();
        // Every conversation type is set to false so the list shows each conversation separately
        // instead of grouping them.
        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")//设置会话列表界面操作的路径
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话是否聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话聚合显示
                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false").build();
        conversationListFragment.setUri(uri);
        fragmentTransaction.replace(R.id.layout_container, conversationListFragment);
        fragmentTransaction.commit();

        initIMListeners();
    }

    private void initIMListeners() {
        // The two fixed system ids get a local UserInfo without a request; any other id triggers
        // requestUserInfo and returns null, and the result is pushed later through
        // IMUtil.refreshUserInfo in the 1010 branch.
        IMUtil.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                if (userId.equals("10001")) {
                    return new UserInfo(userId, "系统通知",
                            Uri.parse("http://img.chatapp.example/ic_message_head_system.png"));
                } else if (userId.equals("10002")) {
                    return new UserInfo(userId, "官方小秘书",
                            Uri.parse("http://img.chatapp.example/img_xiaomishu_nor_new.png"));
                }
                requestUserInfo(userId);
                return null;
            }
        }, true);

        IMUtil.setConversationListBehaviorListener(new RongIM.ConversationListBehaviorListener() {
            @Override
            public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
                // Portrait and item clicks on the two system conversations clear their unread
                // state and open ChatSystemActivity with a type per id; returning true stops the
                // IM library's default handling, while false lets it open the normal chat.
                if (s.equals("10001")) {
                    IMUtil.clearMessagesUnreadStatus(Conversation.ConversationType.SYSTEM, "10001", null);

                    Intent intent = new Intent(getActivity(), ChatSystemActivity.class);
                    intent.putExtra("type", 3002);
                    startActivity(intent);
                    return true;
                } else if (s.equals("10002")) {
                    IMUtil.clearMessagesUnreadStatus(Conversation.ConversationType.SYSTEM, "10002", null);

                    Intent intent = new Intent(getActivity(), ChatSystemActivity.class);
                    intent.putExtra("type", 3003);
                    startActivity(intent);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
                return false;
            }

            @Override
            public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
                // Long press always consumes the event so only this custom menu is shown.
                showConversationMenu(uiConversation);

                return true;
            }

            @Override
            public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
                if (uiConversation.getConversationTargetId().equals("10001")) {
                    IMUtil.clearMessagesUnreadStatus(Conversation.ConversationType.SYSTEM, "10001", null);

                    Intent intent = new Intent(getActivity(), ChatSystemActivity.class);
                    intent.putExtra("type", 3002);
                    startActivity(intent);
                    return true;
                } else if (uiConversation.getConversationTargetId().equals("10002")) {
                    IMUtil.clearMessagesUnreadStatus(Conversation.ConversationType.SYSTEM, "10002", null);

                    Intent intent = new Intent(getActivity(), ChatSystemActivity.class);
                    intent.putExtra("type", 3003);
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });
    }

    private void showConversationMenu(final UIConversation uiConversation) {
        if (getContext() != null) {
            String[] items;
            // The first menu item toggles pinning, so its label depends on the current top state.
            if (uiConversation.isTop()) {
                items = new String[]{"取消置顶", "关闭该会话", "删除该会话"};
            } else {
                items = new String[]{"置顶该会话", "关闭该会话", "删除该会话"};
            }

            OptionsPopupDialog.newInstance(getActivity(), items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                @Override
                public void onOptionsItemClicked(int which) {
                    if (which == 0) {
                        //第三个参数: true 则为置顶，false 则为取消置顶
                        IMUtil.setConversationToTop(uiConversation.getConversationType(), uiConversation.getConversationTargetId(), !uiConversation.isTop(), new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean result) {
                                // isTop still holds the state from before the toggle, so true here
                                // means the conversation was just unpinned.
                                if (uiConversation.isTop()) {
                                    showToast("取消置顶");
                                } else {
                                    showToast("置顶成功");
                                }
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                            }
                        });
                    } else if (which == 1) {
                        IMUtil.removeConversation(uiConversation.getConversationTargetId(), uiConversation.getConversationType(), null);

                    } else {
                        // A pinned conversation is unpinned before its messages are deleted.
                        if (uiConversation.isTop()) {
                            IMUtil.setConversationToTop(uiConversation.getConversationType(), uiConversation.getConversationTargetId(), false, null);
                        }
                        IMUtil.deleteMessage(uiConversation.getConversationTargetId(), uiConversation.getConversationType());
                    }
                }
            }).show();
        }
    }

    private void requestUserInfo(String tid) {
        LogDataUtils.printlnData(System.currentTimeMillis() + "");
        ApiResponseHandler handler = new ApiResponseHandler(this,
                ApiUrls.userInfoUrl, 1010);

        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", getUserId());
        params.put("loginKey", getLoginKey());
        params.put("tid", tid);
        handler.sendRequest(params, 0, null);
    }

    @OnClick(
            {R.id.ll_vistor,
                    R.id.ll_helper_center,
                    R.id.ll_ask,
                    R.id.ll_online_notice,
                    R.id.ll_not_reply,
                    R.id.ll_watch,
                    R.id.iv_repair,
                    R.id.iv_close}
    )
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_watch:
                startActivity(new Intent(getActivity(), MyWatchActivity.class));
                break;
            case R.id.iv_repair:
                openNotificationSettings();
                break;
            case R.id.iv_close:
                rlRepair.setVisibility(View.GONE);
                break;
            case R.id.ll_helper_center:
                AgreeActivity.start(getActivity(), 2);
                break;
            case R.id.ll_ask:
                // Opening the friend request list resets the stored unread count and posts
                // FRIEND_ASK_READ only when there was something unread.
                if ((int) SharedPreferencesUtil.getData(getContext(), "addFriendUnread", 0) > 0) {
                    SharedPreferencesUtil.saveData(getContext(), "addFriendUnread", 0);
                    MessageEvent messageEvent = new MessageEvent();
                    messageEvent.setMessageEventCode(KeywordIds.FRIEND_ASK_READ);
                    EventBus.getDefault().post(messageEvent);
                }
                getContext().startActivity(new Intent(getContext(), FriendAskListActivity.class));
                break;
            case R.id.ll_not_reply:
                startActivity(new Intent(getActivity(), NoReplyActivity.class));
                break;
            case R.id.ll_online_notice:
                resetOnlineNum();
                startActivity(new Intent(getActivity(), OnlineNotifyActivity.class));
                break;
            case R.id.ll_vistor:
                // Visiting the visitor list clears the stored unread count and hides the badge.
                SharedPreferencesUtil.saveData(getContext(), "visitUnread", 0);
                startActivity(new Intent(getActivity(), VisitorActivity.class));
                updateVisitorNum(0);
                break;
            default:
                break;
        }
    }

    private void requestSystemConfig() {
        RawDataHandler handler = new RawDataHandler(this,
                ApiUrls.systemConfigUrl, 2049);
        handler.sendEmpty();
    }

    private void openNotificationSettings() {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);

            // On this device model the app details screen is opened instead of the notification
            // settings screen.
            if ("MI 6".equals(Build.MODEL)) {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", ErliaoApplication.getInstance().getPackageName(), null);
                intent.setData(uri);
            } else {
                // From Android O the documented extras are used; older versions use the
                // "app_package" and "app_uid" extras.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, ErliaoApplication.getInstance().getPackageName());
                    intent.putExtra(Settings.EXTRA_CHANNEL_ID, ErliaoApplication.getInstance().getApplicationInfo().uid);
                } else {
                    intent.putExtra("app_package", ErliaoApplication.getInstance().getPackageName());
                    intent.putExtra("app_uid", ErliaoApplication.getInstance().getApplicationInfo().uid);
                }
            }

            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // 出现异常则跳转到应用设置界面
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", ErliaoApplication.getInstance().getPackageName(), null);
            intent.setData(uri);
            getContext().startActivity(intent);
        }

        // The banner is hidden after either path, whether or not the user changes the setting.
        rlRepair.setVisibility(View.GONE);
    }

    public void resetOnlineNum() {
        this.onlineNum = 0;
        updateOnlineNumView();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound before initData runs, because initData sets visibility on bound views.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    private int cleanIntervalSec = 30;
    private long idleThresholdMs = 3 * 60 * 1000;
    private long idleDuration;
    // Periodically deletes messages of conversations that have not been replied to
    private Runnable cleanupTask = new Runnable() {
        @Override
        public void run() {
            LogDataUtils.log("开始清理未互动聊天记录");
            IMUtil.getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
                @Override
                public void onSuccess(List<Conversation> list) {
                    if (list == null) {
                        return;
                    }

                    if (list.size() == 0) {
                        return;
                    }
                    for (int i = 0; i < list.size(); i++) {
                        // Elapsed time since the last received message, e.g. a conversation last
                        // received 5 minutes ago against a 3 minute threshold gives 300000 >
                        // 180000, so it qualifies for deletion.
                        idleDuration = System.currentTimeMillis() - list.get(i).getReceivedTime();

                        // Conversations whose target id is in the replied-to set are never cleared
                        // here, regardless of age.
                        if (!ReplyUserIdManger.getinstance().existsId(list.get(i).getTargetId())) {
                            if (idleDuration > idleThresholdMs) {
                                if (list.get(i).getSentTime() > TimeUtils.dateToLong("2022-05-26 10:25:28")) {

                                    // The toast is shown at most once per calendar day: the stored
                                    // day is compared with today and overwritten after showing, so
                                    // later runs on the same day stay silent.
                                    if (!((String) SharedPreferencesUtil.getData(getActivity(), "CLEAR_MSG_DAY", "")).equals(DateUtil.getTodayDate())) {
                                        ToastUtils.show("已自动清除无效消息");
                                        SharedPreferencesUtil.saveData(getActivity(), "CLEAR_MSG_DAY", DateUtil.getTodayDate());
                                    }

                                    IMUtil.deleteMessage(list.get(i).getTargetId(), list.get(i).getConversationType());
                                }
                            }
                        }
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                }
            });
            // The task reposts itself on every run, even when the conversation query fails or
            // returns nothing, so it keeps running until its callbacks are removed.
            handler.postDelayed(this, 10000L);
        }
    };

    /**
     * Starts the cleanup loop only for users where isVip is true and the server config enables it
     * with a positive delMessage value; otherwise nothing is scheduled.
     */
    public void scheduleCleanup() {
        LogDataUtils.log("ConversationFragment  postRun");
        // handler is created in initData, so calls made before the view exists are ignored.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (isVip && SystemConfigHolder.getConfig() != null && SystemConfigHolder.getConfig().getDelMessage() > 0) {
                        // delMessage is in minutes and is converted to milliseconds, e.g. 5 gives
                        // 5 * 60 * 1000 = 300000.
                        idleThresholdMs = SystemConfigHolder.getConfig().getDelMessage() * 60L * 1000L;
                        LogDataUtils.log(" rvTime =" + SystemConfigHolder.getConfig().getDelMessage());

                        // The configured interval is multiplied by 1000 and used directly as the
                        // delay for the first run, e.g. 30 gives a 30000 ms delay.
                        cleanIntervalSec = SystemConfigHolder.getConfig().getDelMsgIntervalTime() * 1000;
                        handler.postDelayed(cleanupTask, cleanIntervalSec);
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            // Stops the repeating cleanup while the fragment is not in the foreground;
            // scheduleCleanup has to be called again to restart it.
            handler.removeCallbacks(cleanupTask);
            LogDataUtils.log("ConversationFragment  onPause");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any cleanup run still queued so the runnable does not fire after destruction.
        handler.removeCallbacks(cleanupTask);
    }

    public void updateOnlineNumView() {
        if (onlineNum > 0) {
            tvOnlineNum.setVisibility(View.VISIBLE);
            // Counts of 99 and above are shown as "99+", e.g. 7 shows "+7" and 150 shows "99+".
            if (onlineNum < 99) {
                tvOnlineNum.setText("+" + onlineNum);
            } else {
                tvOnlineNum.setText("99+");
            }
        } else {
            tvOnlineNum.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reads stored messages on a background thread and posts them to the handler with what = 1;
     * where isVip is false only messages for this uid's replies are loaded.
     */
    public void loadMessagesAsync() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                Msg remoteMessages = null;
                if (isVip) {
                    remoteMessages = remoteMessageDao.getMessages();
                } else {
                    remoteMessages = remoteMessageDao.getReplyMessages(uid);
                }
                Message message = new Message();
                message.what = 1;
                message.obj = remoteMessages;
                handler.sendMessage(message);
            }
        }.start();
    }

    /**
     * Only changes the counter; updateOnlineNumView must be called to show the new value.
     */
    public void incrementOnlineNum() {
        this.onlineNum++;
    }

    public void showGiftMessage(GiftMessageInfo giftInfo) {
        // Gift messages without a sender name are not shown.
        if (!StringUtils.isBlank(giftInfo.getFromUserName())) {
            if (danmuLayout == null) {
                return;
            }
            danmuLayout.addItem(giftInfo);
        }
    }

    /**
     * Returns before storing the count when the view is not bound, so the value set then is lost.
     */
    public void updateVisitorNum(int num) {
        if (tvNewVistorNum == null)
            return;

        newVisitorCount = num;
        if (newVisitorCount > 0) {
            tvNewVistorNum.setVisibility(View.VISIBLE);
            tvNewVistorNum.setText("+" + newVisitorCount);
        } else {
            tvNewVistorNum.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Queries online status for the current conversation targets; the list is kept in
     * conversations so refreshUserStatuses can match the reply to it by index.
     */
    public void requestOnlineStatus() {
        IMUtil.getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                if (list == null) {
                    return;
                }

                if (list.size() == 0) {
                    return;
                }
                conversations = list;
                // At most the first 50 conversation targets are queried
                JSONArray jsonArray = new JSONArray();
                // The request is capped at 50 uids: a list of 120 conversations sends only the
                // first 50 target ids.
                if (list.size() <= 50) {
                    for (Conversation conversation : list) {
                        jsonArray.put(conversation.getTargetId());
                    }
                } else {
                    for (int i = 0; i < 50; i++) {
                        jsonArray.put(list.get(i).getTargetId());
                    }
                }

                GreetingHandler handler = new GreetingHandler(ConversationFragment.this,
                        ApiUrls.onlineStatusUrl, 2050);
                handler.putCache("uids", jsonArray);
                handler.sendEmpty();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    public void removeConversationItems(List<Long> uids) {
        if (conversationListFragment != null) {
            conversationListFragment.removeItemAndRefreshAdapter(uids);
        }
    }

    /**
     * Refreshes the conversation list, taking no one off it.
     */
    public void refreshConversations() {
        removeConversationItems(new ArrayList<Long>());
    }

    public void setGiftMessageVisible(boolean isVisible) {
        // Hiding also clears the queued danmu items, so they are not replayed when shown again.
        if (!isVisible) {
            danmuLayout.clear();
            flGiftMessage.setVisibility(View.GONE);
        } else {
            flGiftMessage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds to the counter without refreshing the badge.
     */
    public void addOnlineNum(int onlineNum2) {
        this.onlineNum += onlineNum2;
    }

    /**
     * Network results arrive here and are forwarded to the handler so they are processed through
     * onMessageReceived; the request code becomes msg.what and the first extra travels in the
     * message bundle under "data1", which requires it to be Serializable.
     */
    @Override
    public void handleResult(Object result, Object extra, Object extra2, Object extra3,
                             int what, int arg1, int arg2, int messageKey) {

        Message msg = new Message();
        msg.what = what;
        msg.obj = result;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        if (extra != null) {
            msg.getData().putSerializable("data1", (Serializable) extra);
        }
        handler.sendMessage(msg);
    }

    @Override
    public void handleErrorInfo(String context, Object extra, int messageCode, int statusCode,
                                int asyncId, int messageKey) {
        Message msg = new Message();
        msg.what = 100000;
        msg.obj = context;
        msg.arg1 = statusCode;
        msg.arg2 = messageCode;
        // handler only exists after initData; errors reported before that are dropped.
        if (handler == null) {
            return;
        }
        handler.sendMessage(msg);
    }

    /**
     * Routes results by request code: 2050 online status, 2055 apply counts, 100000 errors, 1010
     * user info, 2049 system config.
     */
    public void onMessageReceived(@NonNull Message msg) {
        if (msg.what == 2050) {
            userStatusList = (List<UserStatus>) msg.obj;
            refreshUserStatuses();
        } else if (msg.what == 2055) {
            ApplyNum applyNum = (ApplyNum) msg.obj;
            addOnlineNum(applyNum.getNewOnlineNum());
            setFriendAskUnread(applyNum.getNewFriendApplyNum());
        } else if (msg.what == 100000) {
            String message = (String) msg.obj;
            // This specific ban message is not passed to handleScheme; every other error text is.
            if (!message.equals("对方涉嫌违规，已被封号")) {
                ErliaoApplication.getInstance().handleScheme((String) msg.obj);
            }
        } else if (msg.what == 1010) {
            // The instanceof check lets a result of another type for this code be ignored instead
            // of failing the cast.
            if (msg.obj instanceof UserDetailInfo) {
                userDetailInfo = (UserDetailInfo) msg.obj;

                IMUtil.refreshUserInfo(userDetailInfo.getUser().getUid(), userDetailInfo.getUser().getName(), userDetailInfo.getUser().getHead());
            }
        } else if (msg.what == 2049) {
            String json = (String) msg.obj;
            if (json == null) {
                return;
            }
            // The parsed config is stored globally even when it is null; the guard switch then
            // falls back to showing the help center and hiding the watch entry.
            SystemConfig systemConfig = GsonTools.fromJson(json, SystemConfig.class);
            SystemConfigHolder.setConfig(systemConfig);
            if (systemConfig != null && systemConfig.getUserGuardSwitch() == 1) {
                ll_watch.setVisibility(View.VISIBLE);
                llHelpCenter.setVisibility(View.GONE);
            } else {
                ll_watch.setVisibility(View.GONE);
                llHelpCenter.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Attaches each returned status as JSON in the extra field of the cached IM user info and
     * refreshes the IM cache; entries are matched to conversations by position, so the status list
     * order must follow the order of the uids sent in requestOnlineStatus.
     */
    private void refreshUserStatuses() {
        if (userStatusList != null && userStatusList.size() > 0) {
            if (conversations == null) {
                return;
            }
            for (int i = 0; i < userStatusList.size(); i++) {
                String userStatusJson = GsonTools.toJson(userStatusList.get(i));
                UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(conversations.get(i).getTargetId());
                // Stops at the first conversation whose user info is not cached yet; later
                // statuses in the list are not applied.
                if (userInfo == null) {
                    return;
                }
                userInfo.setExtra(userStatusJson);
                RongIM.getInstance().refreshUserInfoCache(userInfo);
            }
        }
    }

    public void setFriendAskUnread(int friendAskUnread) {
        this.friendAskUnread = friendAskUnread;
        updateUnreadView();
    }

    /**
     * The badge is hidden with GONE when the count is zero or negative.
     */
    public void updateUnreadView() {
        if (tvUnreadNum == null)
            return;

        if (friendAskUnread > 0) {
            tvUnreadNum.setVisibility(View.VISIBLE);
            tvUnreadNum.setText(String.valueOf(friendAskUnread));
        } else {
            tvUnreadNum.setVisibility(View.GONE);
        }
    }

    public void refreshHook() {
    }
}

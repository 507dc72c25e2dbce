/*
 * Runs the app's main tabbed screen after login and turns network replies and instant-messaging
 * traffic into screen changes and EventBus events. onCreate binds the views, builds a four-page
 * ViewPager whose discover page depends on the stored gender, and fires several requests (app
 * config 1205, system config 2049, user detail 1010, recommendations 1602, network report 1208).
 * onHandleMessage handles each reply by the number its request was built with. Reply 1010 stores
 * userDetail and then calls initIm, which connects to Rong IM and installs the listeners that
 * translate incoming messages into MessageEvent codes, ChannelMqttMsgEntity posts or a call-invite
 * broadcast. The unread badge combines the Rong unread count with the "addFriendUnread"
 * preference. systemConfig, userDetail and the dialog fields are shared between the listeners, the
 * reply handler and the click handlers, and each of them is null until its request or method has
 * run.
 */
package com.live.android.erliaorio.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.toast.ToastUtils;
import com.king.app.updater.UpdateConfig;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseFragmentActivity;
import com.live.android.erliaorio.activity.call.CallMainActivity;
import com.live.android.erliaorio.activity.me.AccountSafeActivity;
import com.live.android.erliaorio.activity.me.UserInfoEditActivity;
import com.live.android.erliaorio.activity.message.ChatSystemActivity;
import com.live.android.erliaorio.activity.unlogin.LoginGuideActivity;
import com.live.android.erliaorio.activity.voice.VoiceMainActivity;
import com.live.android.erliaorio.adapter.MainPagerAdapter;
import com.live.android.erliaorio.app.AppConstants;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.app.GlobalHandler;
import com.live.android.erliaorio.app.KeywordIds;
import com.live.android.erliaorio.bean.BannerInfo;
import com.live.android.erliaorio.bean.CallFinishInfo;
import com.live.android.erliaorio.bean.CallPageInfo;
import com.live.android.erliaorio.bean.CallSignalMessageInfo;
import com.live.android.erliaorio.bean.CallSuccessInfo;
import com.live.android.erliaorio.bean.ChannelGiftEntity;
import com.live.android.erliaorio.bean.ChannelMqttMsgEntity;
import com.live.android.erliaorio.bean.ChannelMsgBlur;
import com.live.android.erliaorio.bean.ChannelMsgEntity;
import com.live.android.erliaorio.bean.ChannelMsgIncome;
import com.live.android.erliaorio.bean.ChannelUserEntity;
import com.live.android.erliaorio.bean.DailyTask;
import com.live.android.erliaorio.bean.FloatMessageInfo;
import com.live.android.erliaorio.bean.ForbidInfo;
import com.live.android.erliaorio.bean.GiftEntity;
import com.live.android.erliaorio.bean.GiftInfo;
import com.live.android.erliaorio.bean.MessageEvent;
import com.live.android.erliaorio.bean.MessageInfo;
import com.live.android.erliaorio.bean.RoomMessageType;
import com.live.android.erliaorio.bean.SystemConfig;
import com.live.android.erliaorio.bean.ToUserEntity;
import com.live.android.erliaorio.bean.UserBaseInfo;
import com.live.android.erliaorio.bean.UserDetailInfo;
import com.live.android.erliaorio.bean.VersionInfo;
import com.live.android.erliaorio.broadcast.VideoAskBroadcast;
import com.live.android.erliaorio.click.ClientParams;
import com.live.android.erliaorio.click.UserStateManager;
import com.live.android.erliaorio.badge.BadgeDispatcher;
import com.live.android.erliaorio.permission.PermissionRequestCallback;
import com.live.android.erliaorio.permission.PermissionRequester;
import com.live.android.erliaorio.db.AppConfigSharedPreferences;
import com.live.android.erliaorio.db.RemoteMessageDao;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.fragment.ContactFragment;
import com.live.android.erliaorio.fragment.FemaleDiscoverFragment;
import com.live.android.erliaorio.fragment.MainFragment;
import com.live.android.erliaorio.fragment.MaleDiscoverFragment;
import com.live.android.erliaorio.fragment.MeFragment;
import com.live.android.erliaorio.fragment.tvwall.TvWallBean;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.api.url.ValueListener;
import com.live.android.erliaorio.http.handler.ApiResponseHandler;
import com.live.android.erliaorio.http.handler.GreetRequest;
import com.live.android.erliaorio.http.handler.HomeDataCallback;
import com.live.android.erliaorio.http.handler.JsonRequestSender;
import com.live.android.erliaorio.http.handler.JsonStringRequestHandler;
import com.live.android.erliaorio.http.handler.StartupInfoCallback;
import com.live.android.erliaorio.im.IMUtil;
import com.live.android.erliaorio.im.custom.GifCustomMessage;
import com.live.android.erliaorio.im.custom.RoomTextCustomMessage;
import com.live.android.erliaorio.im.push.MyPushMessageReceiverd;
import com.live.android.erliaorio.service.ErliaoService;
import com.live.android.erliaorio.share.SystemConfigHolder;
import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.utils.DateUtil;
import com.live.android.erliaorio.utils.GsonTools;
import com.live.android.erliaorio.utils.ImageUtil;
import com.live.android.erliaorio.utils.LogDataUtils;
import com.live.android.erliaorio.utils.MJBUtil;
import com.live.android.erliaorio.utils.NotificationUtils;
import com.live.android.erliaorio.utils.PermissionUtils;
import com.live.android.erliaorio.utils.SharedPreferencesUtil;
import com.live.android.erliaorio.utils.StatusBarCompat;
import com.live.android.erliaorio.utils.StringUtils;
import com.live.android.erliaorio.widget.MoveFrameLayout;
import com.live.android.erliaorio.widget.dialog.AuthGuideDialog;
import com.live.android.erliaorio.widget.dialog.AuthResultDialog;
import com.live.android.erliaorio.widget.dialog.CommDialog;
import com.live.android.erliaorio.widget.dialog.DailyTaskDialog;
import com.live.android.erliaorio.widget.dialog.FemaleDailyTaskDialog;
import com.live.android.erliaorio.widget.dialog.ImportantReadDialog;
import com.live.android.erliaorio.widget.dialog.MaleDailyDialog;
import com.live.android.erliaorio.widget.dialog.NewUserDialog;
import com.live.android.erliaorio.widget.dialog.RegisterRecommendDialog;
import com.live.android.erliaorio.widget.dialog.VerifyDialog;
import com.live.android.erliaorio.widget.dialog.VersionDialog;
import com.live.android.erliaorio.widget.nav.BottomNavigationViewEx;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.CommandMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.push.RongPushClient;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * Extends BaseFragmentActivity, which supplies handler, callbackKey1, getUid, getLoginKey,
 * initHandler and the onHandleMessage and onEvent hooks overridden below.
 */
public class MainActivity extends BaseFragmentActivity {
    private final int requestCode = 100;
    private CommDialog notificationDialog;
    /**
     * Shared by the dialog built in showNotificationDialog. It dereferences notificationDialog, so
     * it can only run after that method has assigned the field, which holds because the listener
     * is reachable only through that dialog.
     */
    private View.OnClickListener notificationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            notificationDialog.dismiss();
            NotificationUtils.gotoNotificationSetting(MainActivity.this);
        }
    };

    /**
     * Filled by ButterKnife.bind in onCreate and null before that call. initViews attaches the
     * fragment adapter and ties bottomNav to this pager.
     */
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.bottom_nav)
    BottomNavigationViewEx bottomNav;

    /**
     * Floating shortcut back into an ongoing call. onResume, onNewIntent and the UserStateManager
     * listener recompute its visibility with the same three-part test: in a call, state not
     * changed, and UserStateManager reports male.
     */
    @BindView(R.id.fl_chat)
    MoveFrameLayout flChat;

    /**
     * Page order is fixed in both gender branches of initViews: 0 main, 1 discover, 2 contact, 3
     * me. openHomeTab, openMeTab, the badge on navigation item 2 and setBottomAvatar on icon 2 all
     * depend on this order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Read once in onCreate from the stored "gender" value, before initViews, because it selects
     * both the bottom menu and the discover fragment class.
     */
    private boolean isMale;
    /**
     * Latest count reported by the Rong unread observer for private and system conversations,
     * lowered by one on UNREAD_DECREASE. Friend-request unreads are kept apart in preferences and
     * added only when the badge is drawn.
     */
    private int unreadCount;
    private com.king.app.updater.AppUpdater updater;
    private VersionDialog versionDialog;
    /**
     * Null until reply 2049 arrives. The message interceptor and the customer-service buttons in
     * the verify dialogs check for null, so messages pass through and those buttons do nothing
     * until the config is loaded.
     */
    SystemConfig systemConfig;
    private RemoteMessageDao messageDao;
    /**
     * Created lazily by the first refreshUnreadBadge call and updated in place by later calls.
     */
    private Badge badgeView;
    /**
     * Calendar day-of-year (1 to 366), compared with the stored "DAILY_TASK_DAY" to decide whether
     * the male daily dialog was already shown today.
     */
    private int today;
    String imToken;
    /**
     * Set by replies 1010 and 2097. initIm, the verify dialog and the profile-edit click handlers
     * read it, and those handlers return early while it is null.
     */
    private UserDetailInfo userDetail;
    private UserBaseInfo userBaseInfo;
    private int counter = 0;
    private AuthResultDialog authResultDialog;
    private MainFragment mainFragment;
    private MaleDiscoverFragment maleDiscoverFragment;
    private FemaleDiscoverFragment femaleDiscoverFragment;
    private MeFragment meFragment;
    private ContactFragment contactFragment;
    VerifyDialog verifyDialog;
    AuthGuideDialog authGuideDialog;
    /**
     * Computed in onCreate only for female users, so it stays false for male users. Reply 1602
     * shows AuthGuideDialog only when it is true.
     */
    boolean needAuth;
    /**
     * Set by handleDailyTask before requestCallStart: 1 for the voice task, 0 for the video task.
     * It is sent as the request's callType, and reply 2036 reads it again to choose
     * CallMainActivity (0) or VoiceMainActivity (1).
     */
    private int callType;
    /**
     * Message code sent to handler once, 30 s after onCreate.
     */
    private final int refreshWhat = 123123;
    /**
     * Taken from the "from" intent extra. While it is non-empty, selecting the Me tab calls
     * fetchPendingNotices. Reply 1606 resets it to "", so the notices are fetched once per launch
     * with that extra.
     */
    private String fromSource;
    /**
     * Portrait URL of the newest unread, unpinned conversation, set after the IM connect succeeds.
     * Home and Me tab selection redraw it on nav icon 2, and selecting the message tab clears it.
     */
    private String avatarUrl;
    private MainPagerAdapter pagerAdapter;
    private DailyTaskDialog dailyTaskDialog;
    private MessageInfo firstUnreadMessage;
    /**
     * Registered at most once in initIm because of the null guard, even though initIm runs again
     * on every 1010 reply. onDestroy removes it and sets it back to null.
     */
    private IUnReadMessageObserver unreadObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The "from" extra is optional. Without it fromSource stays null, which TextUtils.isEmpty
        // treats the same as an empty string.
        if (getIntent().hasExtra("from")) {
            fromSource = getIntent().getStringExtra("from");
        }

        // Must precede initViews and everything else that touches pager, bottomNav or flChat,
        // because those fields are null until bound.
        ButterKnife.bind(this);

        isMale = isMaleUser();
        applyStatusBar();
        StatusBarCompat.setStatusBarFontDark(true, MainActivity.this);

        // Registered here and unregistered in onDestroy. It happens before the MAIN_STARTED post
        // further down, so this activity is already a subscriber when that event is delivered.
        EventBus.getDefault().register(this);
        messageDao = new RemoteMessageDao(ErliaoApplication.getInstance().getDatabase(), this);

        // Runs before the first use of handler, which comes in reportNetworkInfo a few lines
        // below.
        initHandler();
        initViews();

        // 运营女群渠道检查全部权限
        if (MJBUtil.isYYFemaleGroupChannel(this)){
            PermissionUtils.checkAllNeedPermission(this);
        }


        // 首次进入的时候,如果在通知栏打开消息,展示该item
        if (getIntent().getExtras() != null && getIntent().getExtras().get("messageInfo") != null) {
            // Cold start from a notification: the "messageInfo" extra is routed to a chat, a
            // system chat or the Me tab. Later notifications arrive through onNewIntent, which
            // uses the same routing.
            openMessageTarget((MessageInfo) getIntent().getExtras().get("messageInfo"));
        }

        fetchAppConfig();

        // One-shot value: the key is reset to "" before the dialog is shown, so NewUserDialog
        // appears on this start only and not on the next one.
        String userInfoString = UserInfoSharedPreference.getUserInfoString(this, "show_new", "");
        if (!StringUtils.isBlank(userInfoString)) {
            UserInfoSharedPreference.saveUserInfoString(this, "show_new", "");
            new NewUserDialog(this).showDialogComm(userInfoString);
        }

        //检测网络质量
        reportNetworkInfo();
        ErliaoApplication.getInstance().updateCrashUserId();
        showNotificationDialog();
        //重置通话状态
        ErliaoApplication.getInstance().setCallState(false, 0);
        ErliaoApplication.getInstance().requestGiftWebp();
        if (!isMale) {
            ImageUtil.isMale = false;
            // For female users, needAuth is false once certifyState is 1. Otherwise it is true
            // only while the "AUTH" preference is still unset (-1). For example, certifyState 0
            // with AUTH stored as 1 gives false.
            if(UserInfoSharedPreference.getUserInfo(this).getCertifyState() == 1){
                needAuth = false;
            }else{
                needAuth = UserInfoSharedPreference.getUserInfoInt(this, "AUTH", -1) == -1;
            }
            LogDataUtils.log("AUTHENTICATE==" + UserInfoSharedPreference.getUserInfoInt(this, "authenticate", -1));
            // When the stored "authenticate" value is 0 and the device is offline, AuthGuideDialog
            // is shown with an empty guide list. While online, reply 1602 shows it instead, with
            // the guide URLs from the server.
            if (UserInfoSharedPreference.getUserInfoInt(this, "authenticate", -1) == 0) {
                if (!CommTool.isNetworkConnected(this)) {
                    authGuideDialog = new AuthGuideDialog(MainActivity.this);
                    authGuideDialog.setUserBaseInfo(UserInfoSharedPreference.getUserInfo(this));
                    authGuideDialog.showDialogComm(new ArrayList<>());
                }
            }
            // Offline counterpart of showVerifyDialogIfNeeded. It uses the cached "verify_status"
            // because no user-detail reply can arrive without a network.
            checkVerifyStatus();
        } else {
            ImageUtil.isMale = true;
        }

        // Announces that the main screen has started. Other subscribers react to
        // KeywordIds.MAIN_STARTED, and onEvent here has no branch for it.
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setMessageEventCode(KeywordIds.MAIN_STARTED);
        EventBus.getDefault().post(messageEvent);

        ErliaoService.start(MainActivity.this);

        fetchSystemConfig();

        // Sent once, 30 s after creation, under refreshWhat.
        handler.sendEmptyMessageDelayed(refreshWhat, 30000);
        Calendar now = Calendar.getInstance();
        today = now.get(Calendar.DAY_OF_YEAR);

        // Reply 1010 stores userDetail and calls initIm, so the IM connection is set up only after
        // this request succeeds.
        fetchUserDetail();
        try {
            // The casts throw if the stored values have another type. That exception, like any
            // other thrown in this block, falls through to the catch below.
            int saveDay = (Integer) SharedPreferencesUtil.getData(this, "DAILY_TASK_DAY", -1);
            String recomDay = (String) SharedPreferencesUtil.getData(this, "RECOM_TASK_DAY", "");
            // Shows the male daily dialog at most once per calendar day. For example, saveDay 45
            // and today 46 shows it and stores 46, and a second start on day 46 skips it. Female
            // users are not handled in this branch.
            if (today != saveDay) {
                if (isMale) {
                    MaleDailyDialog.get().show(getSupportFragmentManager());
                    SharedPreferencesUtil.saveData(this, "DAILY_TASK_DAY", Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
                }

            }
            LogDataUtils.log("now_day==" + DateUtil.getTodayDate());
            LogDataUtils.log("recom_day==" + recomDay);
            // Recommendations are requested whenever today's date string differs from the stored
            // "RECOM_TASK_DAY". Reply 1602 then shows the recommendation and auth-guide dialogs.
            if (!DateUtil.getTodayDate().equals(recomDay)) {
                fetchRecommendUsers();
            }


        } catch (Exception e) {
            // Fallback when anything above throws: user detail and recommendations are requested
            // again and, for male users, the daily dialog is shown without the day check and today
            // is stored.
            fetchUserDetail();
            fetchRecommendUsers();
            LogDataUtils.log("异常:" + e.getMessage());
            if (isMale) {
                MaleDailyDialog.get().show(getSupportFragmentManager());
                SharedPreferencesUtil.saveData(this, "DAILY_TASK_DAY", Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
            }
        }
        // Guarded because messageDao is created with the database above. The value is cleared when
        // the message tab is selected.
        if (messageDao != null) firstUnreadMessage = messageDao.getFirstUnreadMessage();
        //申请必要权限
        requestPermissions();
        //启动定时任务监听
        ErliaoApplication.getInstance().startTask();
        // Waits 2 s before installing the UserStateManager listener. The listener then applies the
        // same flChat visibility rule as onResume whenever the state changes.
        GlobalHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                UserStateManager.getInstance().setListener(new UserStateManager.StateListener() {
                    @Override
                    public void onStateChanged() {
                        if (ErliaoApplication.getInstance().isInCall() &&
                                !UserStateManager.getInstance().isStateChanged() &&
                                UserStateManager.getInstance().isMale()) {
                            flChat.setVisibility(View.VISIBLE);
                        } else {
                            flChat.setVisibility(View.GONE);
                        }
                    }
                });

            }
        }, 2000);

        ErliaoApplication.getInstance().startTask();
    }

    /**
     * Called from reply 1010 after userDetail is set, and again on every later 1010 reply, so the
     * receive, connection and interceptor listeners are set again and connect is called again each
     * time. It returns early when the detail or its IM info is missing. An empty token sends the
     * user to the login guide and finishes this activity.
     */
    private void initIm() {
        if (userDetail == null)return;
        if (userDetail.getRcIMInfo() == null)return;
        imToken = userDetail.getRcIMInfo().getToken();
        if (TextUtils.isEmpty(imToken)) {
            ToastUtils.showToast("无法登录，请重新登录");
            startActivity(new Intent(MainActivity.this, LoginGuideActivity.class));
            finish();
        } else {
            Log.d("融云IM", "token ready");
        }

        // informVoice is passed to UserStateManager.setTabIndex and informShake to setCount, and
        // both are also passed to IMUtil.setIMVoiceAndVibrate.
        if (userDetail.getUser() != null) {
            UserStateManager.getInstance().setTabIndex(userDetail.getUser().getInformVoice());
            UserStateManager.getInstance().setCount(userDetail.getUser().getInformShake());

            IMUtil.setIMVoiceAndVibrate(userDetail.getUser().getInformVoice(), userDetail.getUser().getInformShake());
        }
        // Routes each received message by its object name: custom gift and room-text messages,
        // plain text, command messages, and information notifications. Command messages carry a
        // numeric or "APP:" name and a data payload, which is dispatched further below.
        IMUtil.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageWrapperListener() {
            @Override
            public boolean onReceived(Message message, int i, boolean b, boolean b1) {
                if (message.getObjectName() != null) {
                    // Every message with an object name, whatever its type, causes event 57 to be
                    // posted one second later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MessageEvent event = new MessageEvent();
                            event.setMessageEventCode(57);
                            EventBus.getDefault().post(event);
                        }
                    }, 1000);
                    // A gift takes one of two routes. A direct gift ends as event 44 carrying its
                    // URL and duration. Any other gift is rebuilt as a room gift entity and posted
                    // as a ChannelMqttMsgEntity under ROOM_IM_GIFT.
                    if (message.getObjectName().equals("APP:GifMsg")) {
                        GifCustomMessage gifCustomMessage = (GifCustomMessage) message.getContent();
                        if (gifCustomMessage == null) {
                            return false;
                        }

                        GiftInfo giftInfo = new GiftInfo();
                        // Direct-gift test: fromRoom must be 0 and the sender id, parsed as a
                        // long, must equal the application's launchTime. Only then are the gif URL
                        // and time forwarded as event 44.
                        if (gifCustomMessage.getFromRoom() == 0
                                && ErliaoApplication.getInstance().launchTime == Long.valueOf(message.getSenderUserId())) {
                            giftInfo.setGifUrl(gifCustomMessage.getUrl());
                            giftInfo.setGifTime(gifCustomMessage.getTime());
                            MessageEvent messageEvent = new MessageEvent();
                            messageEvent.setMessageEventCode(44);
                            messageEvent.setMessageEventData(giftInfo);
                            EventBus.getDefault().post(messageEvent);
                            return false;
                        }
                        ChannelGiftEntity channelGiftEntity = new ChannelGiftEntity();
                        ChannelUserEntity channelUserEntity = new ChannelUserEntity();
                        channelUserEntity.setHead(gifCustomMessage.getFromUserHead());
                        channelUserEntity.setName(gifCustomMessage.getToUserName());
                        channelGiftEntity.setUser(channelUserEntity);
                        GiftEntity giftEntity = new GiftEntity();
                        giftEntity.setGiftIcon(gifCustomMessage.getIcon());
                        giftEntity.setGiftName(gifCustomMessage.getName());
                        giftEntity.setGifUrl(gifCustomMessage.getUrl());
                        giftEntity.setGifTime(gifCustomMessage.getTime());
                        channelGiftEntity.setGift(giftEntity);
                        ToUserEntity toUserEntity = new ToUserEntity();
                        // The receiver name is the session key, which replies 1010 and 2097 set to
                        // this user's own stored name.
                        toUserEntity.setName(UserStateManager.getInstance().getSessionKey());
                        channelGiftEntity.setToUser(toUserEntity);

                        ChannelMqttMsgEntity mqttMsgEntity = new ChannelMqttMsgEntity();
                        mqttMsgEntity.setCallId(gifCustomMessage.getCallId());
                        mqttMsgEntity.setSubType(RoomMessageType.ROOM_IM_GIFT);
                        mqttMsgEntity.setBody(channelGiftEntity);

                        EventBus.getDefault().post(mqttMsgEntity);

                    } else if (message.getObjectName().equals("APP:RoomTextMsg")) {
                        // Room text is flattened to "name:content" with type 1. For example, name
                        // "A" and content "hi" become "A:hi", posted under ROOM_IM_TEXT with the
                        // message's callId.
                        RoomTextCustomMessage roomTextCustomMessage = (RoomTextCustomMessage) message.getContent();
                        if (roomTextCustomMessage == null) {
                            return false;
                        }
                        ChannelMsgEntity channelMsgEntity = new ChannelMsgEntity();
                        channelMsgEntity.setContent(roomTextCustomMessage.getName() + ":" + roomTextCustomMessage.getContent());
                        channelMsgEntity.setType(1);

                        ChannelMqttMsgEntity roomTextEntity = new ChannelMqttMsgEntity();
                        roomTextEntity.setCallId(roomTextCustomMessage.getCallId());
                        roomTextEntity.setSubType(RoomMessageType.ROOM_IM_TEXT);
                        roomTextEntity.setBody(channelMsgEntity);

                        EventBus.getDefault().post(roomTextEntity);

                    } else if (message.getObjectName().equals("RC:TxtMsg")) {//有新消息
                        TextMessage textMessage = (TextMessage) message.getContent();
                        if (textMessage == null) {
                            return false;
                        }
                        // A plain text message is checked only for the word for "friend". When it
                        // matches, event 4 is posted.
                        if (textMessage.getContent().contains("好友")){
                            MessageEvent messageEvent = new MessageEvent();
                            messageEvent.setMessageEventCode(4);
                            EventBus.getDefault().post(messageEvent);
                        }
                    } else if (message.getObjectName().equals("RC:CmdMsg")) {
                        // Both counters are read before the payload checks, so branches 5001 and
                        // 5002 store the value read here plus one.
                        int addFriend = (int) SharedPreferencesUtil.getData(MainActivity.this, "addFriendUnread", 0);
                        int visitUnread = (int) SharedPreferencesUtil.getData(MainActivity.this, "visitUnread", 0);
                        CommandMessage commandMessage = (CommandMessage) message.getContent();

                        // A command message with no content or an empty name is dropped with
                        // return true, unlike the other early exits in this listener, which return
                        // false.
                        if (commandMessage == null) {
                            return true;
                        }
                        String name = commandMessage.getName();

                        if (TextUtils.isEmpty(name)) {
                            return true;
                        }
                        LogDataUtils.log("接收消息类型====name是" + name);
                        // A gift-wall broadcast: the data JSON is parsed into a TvWallBean and
                        // posted as event 60.
                        if (name.equals("APP:GiftBroadcast")) {
                            String groupGift = commandMessage.getData();
                            TvWallBean msgBean = GsonTools.fromJson(groupGift, TvWallBean.class);
                            MessageEvent messageEvent = new MessageEvent();
                            messageEvent.setMessageEventData(msgBean);
                            messageEvent.setMessageEventCode(60);
                            EventBus.getDefault().post(messageEvent);
                        } else if (name.equals("5001")) {//好友申请
                            // Friend request: the stored count goes up by one, for example 2 to 3.
                            // The badge total then rises by one as well, because
                            // refreshUnreadBadge adds this preference to unreadCount. Event 49
                            // follows.
                            SharedPreferencesUtil.saveData(MainActivity.this, "addFriendUnread", addFriend + 1);
                            refreshUnreadBadge();
                            MessageEvent messageEvent = new MessageEvent();
                            messageEvent.setMessageEventCode(49);
                            EventBus.getDefault().post(messageEvent);
                        } else if (name.equals("7001")) {//个人信息相关,重新获取用户信息
                            // Profile change notice: open auth and verify dialogs are closed
                            // before the refetch, so reply 1010 can decide again whether to show
                            // the verify dialog.
                            if (authGuideDialog != null && authGuideDialog.isShowing()){
                               authGuideDialog.dismiss();
                           }
                           if (verifyDialog != null && verifyDialog.isShowing()){
                               verifyDialog.dismiss();
                           }
                           fetchUserDetail();
                        } else if (name.equals("5002")) {//我的访客，用于未读提示
                            // Visitor notice: "visitUnread" goes up by one. refreshUnreadBadge
                            // does not add this preference to the badge total; the value reaches
                            // ContactFragment when the message tab is selected.
                            SharedPreferencesUtil.saveData(MainActivity.this, "visitUnread", visitUnread + 1);
                            refreshUnreadBadge();
                            MessageEvent messageEvent = new MessageEvent();
                            messageEvent.setMessageEventCode(49);
                            EventBus.getDefault().post(messageEvent);
                        } else if (name.equals("3013") || name.equals("3014")) {//真人认证结果，data 为未通过的原因
                            MessageEvent messageEvent = new MessageEvent();
                            messageEvent.setMessageEventCode(KeywordIds.AUTH_RESULT);
                            messageEvent.setIndex(Integer.parseInt(name));
                            messageEvent.setMessageEventObject(commandMessage.getData());
                            EventBus.getDefault().post(messageEvent);
                        } else if (name.equals("9001")) {//封号
                            // Account ban: the IM session is logged out, the ForbidInfo parsed
                            // from the data goes to the login guide as an extra, and this activity
                            // finishes. It returns true right away.
                            ToastUtils.showToast("您的账号已被封禁");
                            IMUtil.imLogout();
                            Intent intent = new Intent(MainActivity.this, LoginGuideActivity.class);
                            ForbidInfo forbidInfo = new ForbidInfo();
                            forbidInfo.parseInfo(commandMessage.getData());
                            intent.putExtra("forbidInfo", forbidInfo);
                            startActivity(intent);
                            finish();
                            return true;
                        } else if ((name.equals("20000")) || (name.equals("20001"))) {//通话邀请
                            // Call invites for 20000 and 20001 are only forwarded to
                            // VideoAskBroadcast while isInCall() is false. While it is true, the
                            // invite is dropped here.
                            if (!ErliaoApplication.getInstance().isInCall()) {
                                // The data must be JSON with an "attachment" string and an int
                                // "callType". If either is missing, getString or getInt throws,
                                // the error is logged and no broadcast is sent. The broadcast
                                // names VideoAskBroadcast as its component, so only that receiver
                                // gets it.
                                try {
                                    JSONObject jio = new JSONObject(commandMessage.getData());
                                    String data = jio.getString("attachment");
                                    int callType = jio.getInt("callType");
                                    CallSignalMessageInfo callMessage = GsonTools.fromJson(jio.toString(), CallSignalMessageInfo.class);
                                    CallPageInfo callPageInfo = GsonTools.fromJson(data.toString(), CallPageInfo.class);
                                    callMessage.setCallPageInfo(callPageInfo);
                                    Intent intent = new Intent("com.live.android.erliaorio.action.video_ask");
                                    intent.putExtra("callType", callType);
                                    intent.putExtra("callSignalMessageInfo", callMessage);
                                    intent.setComponent(new ComponentName(ErliaoApplication.getInstance(), VideoAskBroadcast.class));
                                    ErliaoApplication.getInstance().sendBroadcast(intent);
                                } catch (Exception e) {
                                    LogDataUtils.printlnData(CommTool.getErrorStack(e, -1));
                                }
                            }
                        } else if ((name.equals("20002")) || (name.equals("20007")) || (name.equals("20008"))) {
                            // Call signals 20002, 20007 and 20008 parse the whole payload with no
                            // attachment and post it as CALL_SIGNAL. Only JSONException is caught
                            // in this branch.
                            try {
                                JSONObject jio = new JSONObject(commandMessage.getData());
                                CallSignalMessageInfo callMessage = GsonTools.fromJson(jio.toString(), CallSignalMessageInfo.class);
                                MessageEvent messageEvent = new MessageEvent();
                                messageEvent.setMessageEventCode(KeywordIds.CALL_SIGNAL);
                                messageEvent.setMessageEventObject(callMessage);
                                EventBus.getDefault().post(messageEvent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (name.equals("20003")) {//通话成功消息
                            // Call success: the "attachment" string is parsed into CallSuccessInfo
                            // and attached before the CALL_SIGNAL post.
                            try {
                                JSONObject jio = new JSONObject(commandMessage.getData());
                                CallSignalMessageInfo callMessage = GsonTools.fromJson(jio.toString(), CallSignalMessageInfo.class);
                                callMessage.setCallSuccessInfo(GsonTools.fromJson(jio.getString("attachment").toString(), CallSuccessInfo.class));
                                MessageEvent messageEvent = new MessageEvent();
                                messageEvent.setMessageEventCode(KeywordIds.CALL_SIGNAL);
                                messageEvent.setMessageEventObject(callMessage);
                                EventBus.getDefault().post(messageEvent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (name.equals("20005")) {//更新钻石
                            // Balance update: the "jewel" value inside the attachment JSON is
                            // stored only when it is non-zero. For example, jewel 0 leaves the
                            // stored value as it is, but the CALL_SIGNAL event is still posted.
                            try {
                                JSONObject jio = new JSONObject(commandMessage.getData());
                                CallSignalMessageInfo callMessage = GsonTools.fromJson(jio.toString(), CallSignalMessageInfo.class);
                                String attachment = jio.getString("attachment");
                                JSONObject jaso = new JSONObject(attachment);
                                int jewel = jaso.getInt("jewel");
                                if (jewel != 0) {
                                    UserInfoSharedPreference.saveUserInfoInt(ErliaoApplication.getInstance(), "jewel", jewel);
                                }
                                MessageEvent messageEvent = new MessageEvent();
                                messageEvent.setMessageEventCode(KeywordIds.CALL_SIGNAL);
                                messageEvent.setMessageEventObject(callMessage);
                                EventBus.getDefault().post(messageEvent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (name.equals("20006")) {//结束通话消息
                            // Call end: the "attachment" string becomes CallFinishInfo and is
                            // attached to the signal before posting.
                            try {
                                JSONObject jio = new JSONObject(commandMessage.getData());
                                CallSignalMessageInfo callMessage = GsonTools.fromJson(jio.toString(), CallSignalMessageInfo.class);
                                callMessage.setCallFinishInfo(GsonTools.fromJson(jio.getString("attachment").toString(), CallFinishInfo.class));
                                MessageEvent messageEvent = new MessageEvent();
                                messageEvent.setMessageEventCode(KeywordIds.CALL_SIGNAL);
                                messageEvent.setMessageEventObject(callMessage);
                                EventBus.getDefault().post(messageEvent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (name.equals("2202")) {//房间消息
                            // Room messages 2202, 2203 and 2204 take subType and callId from the
                            // payload, not from the command name. Only the body differs: the raw
                            // "content" string for 2202, ChannelMsgIncome for 2203 and
                            // ChannelMsgBlur for 2204.
                            try {
                                JSONObject jio = new JSONObject(commandMessage.getData());
                                int subType = jio.getInt("subType");
                                long callId = jio.getLong("callId");
                                ChannelMqttMsgEntity inRoomEntity = new ChannelMqttMsgEntity();
                                inRoomEntity.setCallId(callId);
                                inRoomEntity.setSubType(subType);
                                String content = jio.getString("content");
                                inRoomEntity.setBody(content);
                                inRoomEntity.setBody(content);
                                EventBus.getDefault().post(inRoomEntity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (name.equals("2203")) {
                            try {
                                JSONObject jio = new JSONObject(commandMessage.getData());
                                int subType = jio.getInt("subType");
                                long callId = jio.getLong("callId");
                                ChannelMqttMsgEntity inRoomEntity = new ChannelMqttMsgEntity();
                                inRoomEntity.setCallId(callId);
                                inRoomEntity.setSubType(subType);
                                String lizInfo = jio.getString("attachment");
                                ChannelMsgIncome channelMsgIncome = GsonTools.fromJson(lizInfo, ChannelMsgIncome.class);
                                inRoomEntity.setBody(channelMsgIncome);
                                EventBus.getDefault().post(inRoomEntity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (name.equals("2204")) {
                            try {
                                JSONObject jio = new JSONObject(commandMessage.getData());
                                int subType = jio.getInt("subType");
                                long callId = jio.getLong("callId");
                                ChannelMqttMsgEntity inRoomEntity = new ChannelMqttMsgEntity();
                                inRoomEntity.setCallId(callId);
                                inRoomEntity.setSubType(subType);
                                String content = jio.getString("attachment");
                                ChannelMsgBlur channelMsgBlur = GsonTools.fromJson(content, ChannelMsgBlur.class);
                                inRoomEntity.setBody(channelMsgBlur);
                                EventBus.getDefault().post(inRoomEntity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (name.equals("6000")) {
                            // Commands 6000, 6001 and 6002 map to event codes 58, 51 and 52, each
                            // carrying the raw data string for the subscriber to parse.
                            MessageEvent event = new MessageEvent();
                            event.setMessageEventCode(58);
                            event.setMessageEventObject(commandMessage.getData());
                            EventBus.getDefault().post(event);
                        } else if (name.equals("6001")) {
                            MessageEvent event = new MessageEvent();
                            event.setMessageEventCode(51);
                            event.setMessageEventObject(commandMessage.getData());
                            EventBus.getDefault().post(event);
                        } else if (name.equals("6002")) {
                            MessageEvent event = new MessageEvent();
                            event.setMessageEventCode(52);
                            event.setMessageEventObject(commandMessage.getData());
                            EventBus.getDefault().post(event);
                        }
                    } else if (message.getObjectName().equals("RC:InfoNtf")) {
                        // An information notification whose extra is exactly "5" causes event 4,
                        // posted one second later.
                        InformationNotificationMessage informationNotificationMessage = (InformationNotificationMessage) message.getContent();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (informationNotificationMessage.getExtra() != null && !TextUtils.isEmpty(informationNotificationMessage.getExtra()) && informationNotificationMessage.getExtra().equals("5")) {
                                    MessageEvent event = new MessageEvent();
                                    event.setMessageEventCode(4);
                                    EventBus.getDefault().post(event);
                                }
                            }
                        }, 1000);
                    }
                }


                return false;
            }
        });
        // On a successful connect, the conversation list is fetched to decide whether the newest
        // conversation's portrait should replace nav icon 2.
        IMUtil.connect(imToken, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                IMUtil.getConversationList(new RongIMClient.ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        checkTopConversation((List<Conversation>) o);
                    }

                    // Only the first conversation in the list is examined. Nothing changes when
                    // the list is null or empty, when that conversation is pinned, when it is
                    // already read, or when its user info is not in Rong's local cache.
                    public void checkTopConversation(List<Conversation> mConversations) {
                        if (mConversations == null || mConversations.isEmpty()) {
                            return;
                        }
                        if (mConversations.get(0).isTop()) {
                            return;
                        }

                        if (!mConversations.get(0).getReceivedStatus().isRead()) {

                            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(mConversations.get(0).getTargetId());
                            if (userInfo == null) {
                                return;
                            }
                            avatarUrl = userInfo.getPortraitUri().toString();
                            setBottomAvatar(userInfo.getPortraitUri().toString());
                        }
                    }


                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                //找不到用户
                if (errorCode.equals(RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT)) {
                    Intent intent = new Intent(MainActivity.this, LoginGuideActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {

            }
        });

        IMUtil.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
                // Matches the exact English status text for a login on another device. On a match,
                // all notifications are cleared, the session and cache are wiped,
                // ACTION_FINISH_ACTIVITY is broadcast, and the login guide opens.
                if (connectionStatus.getMessage().equals("Login on the other device, and be kicked offline.")) {
                    //被踢下线
                    ToastUtils.showToast("您的账号已在其他设备登录，请重新登录");
                    NotificationManagerCompat.from(ErliaoApplication.getInstance()).cancelAll();
                    ErliaoApplication.getInstance().logout(true);
                    ClientParams.clearCache();

                    Intent intent = new Intent(AppConstants.ACTION_FINISH_ACTIVITY);
                    sendBroadcast(intent);
                    Intent in = new Intent(MainActivity.this, LoginGuideActivity.class);
                    startActivity(in);
                    finish();
                }
            }
        });

        // The null check keeps repeated initIm calls from adding a second observer. Each count
        // change replaces unreadCount and redraws the badge.
        if (unreadObserver == null) {
            unreadObserver = new IUnReadMessageObserver() {
                @Override
                public void onCountChanged(int count) {
                    unreadCount = count;
                    refreshUnreadBadge();
                }
            };
            IMUtil.addUnReadMessageCountChangedObserver(unreadObserver, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.SYSTEM);
        }

        IMUtil.setMessageInterceptor(new RongIM.MessageInterceptor() {
            @Override
            public boolean intercept(io.rong.imlib.model.Message message) {
                // When the config says private messages are not accepted (cannotReceiveMsg 1),
                // each incoming message is deleted and intercepted. Before reply 2049,
                // systemConfig is null and every message passes.
                if (systemConfig != null && systemConfig.getCannotReceiveMsg() == 1) {
                    //不接收私聊消息
                    IMUtil.deleteMessage(message.getTargetId(), message.getConversationType());
                    return true;
                }
                return false;
            }
        });

        // Outgoing messages are passed through unchanged, and onSent returns false.
        IMUtil.setSendMessageListener(new RongIM.OnSendMessageListener() {
            @Override
            public io.rong.imlib.model.Message onSend(io.rong.imlib.model.Message message) {
                return message;
            }

            @Override
            public boolean onSent(io.rong.imlib.model.Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
                return false;
            }
        });

        // The static flag is cleared before the update call, so one flag set leads to exactly one
        // resolveHMSCoreUpdate call.
        if (MyPushMessageReceiverd.needUpdate) {
            MyPushMessageReceiverd.needUpdate = false;
            RongPushClient.resolveHMSCoreUpdate(this);
        }
    }

    /**
     * Asks for the location permissions only while "APP_FIRST_REQUEST_REQUIRE_PERMISSION" is still
     * -1. Full grant restarts ErliaoService and posts event 40. A partial denial shows a dialog
     * that names the app and lists the denied permissions' descriptions.
     */
    private void requestPermissions() {
        Integer appFirstRequestRequirePermission = (Integer) SharedPreferencesUtil.getData(this, "APP_FIRST_REQUEST_REQUIRE_PERMISSION", -1);
        if (appFirstRequestRequirePermission == -1) {
            PermissionX.init(this).permissions(PermissionRequester.locationPermissions).request(new RequestCallback() {
                @Override
                public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                    if (allGranted) {
                        ErliaoService.start(MainActivity.this);
                        EventBus.getDefault().post(new MessageEvent(40));
                    } else {
                        PermissionUtils.showPermissionDialog(String.format(Locale.getDefault(), "%s需要您开启以下权限:\n\n %s \n\n 否则无法正常使用app", getString(R.string.app_name), PermissionRequester.joinDescriptions(deniedList)), MainActivity.this);
                    }
                }
            });
        }

    }

    /**
     * Turns nav item 2 into a round avatar: its label is hidden and the icon is stretched to
     * MATCH_PARENT (-1) with a 20 px margin on every side. Selecting the message tab undoes this
     * by copying icon 0's layout params back.
     */
    private void setBottomAvatar(String url) {
        bottomNav.getSmallLabelAt(2).setVisibility(View.GONE);
        ImageView tvAt2 = bottomNav.getIconAt(2);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tvAt2.getLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = -1;
        layoutParams.setMargins(20, 20, 20, 20);
        tvAt2.setLayoutParams(layoutParams);

        ImageUtil.setCircleImage(url, tvAt2);
    }

    private void showNotificationDialog() {
        // The dialog is built only when system notifications are disabled. Its confirm button runs
        // notificationClickListener, which opens the notification settings.
        if (!NotificationUtils.isNotificationEnabled(this)) {
            notificationDialog = new CommDialog(this);
            notificationDialog.showDialogComm(notificationClickListener, "再也不用担心错过Ta的信息", null, "暂不开启", "前往开启", "开启系统通知", true);
        }
    }

    /**
     * Reply 1602 carries the recommended users in msg.obj and the guide URLs under callbackKey1.
     */
    private void fetchRecommendUsers() {
        ApiResponseHandler greetRequest = new ApiResponseHandler(this, ApiUrls.recommendListUrl, 1602);
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("loginKey", getLoginKey());
        params.put("channel", CommTool.getChannel(this));
        greetRequest.sendRequest(params, 0, null);
    }

    @Override
    public void initViews() {
        super.initViews();
        // A null tint list stops the navigation view from tinting the menu icons, so they keep
        // their own colors.
        bottomNav.setItemIconTintList(null);
        // Both branches create the same four fragment slots and differ only in the menu and the
        // discover fragment class. The discover field for the other gender stays null, and the tab
        // handlers null-check both fields because of this.
        if (isMale) {
            bottomNav.inflateMenu(R.menu.male_bottom_nav);
            mainFragment = new MainFragment();
            maleDiscoverFragment = new MaleDiscoverFragment();
            contactFragment = new ContactFragment();
            meFragment = new MeFragment();

            fragments.add(mainFragment);
            fragments.add(maleDiscoverFragment);
            fragments.add(contactFragment);
            fragments.add(meFragment);
        } else {
            bottomNav.inflateMenu(R.menu.female_bottom_nav);
            mainFragment = new MainFragment();
            femaleDiscoverFragment = new FemaleDiscoverFragment();
            contactFragment = new ContactFragment();
            meFragment = new MeFragment();
            fragments.add(mainFragment);
            fragments.add(femaleDiscoverFragment);
            fragments.add(contactFragment);
            fragments.add(meFragment);
        }
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(pagerAdapter);
        // The limit of 5 is larger than the four pages, so every fragment stays alive once it has
        // been created.
        pager.setOffscreenPageLimit(5);
        bottomNav.setupWithViewPager(pager);
        bottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Home tab: the main fragment rebuilds its pager, and the avatar is redrawn after
                // the next layout pass via post, so it is applied once the navigation view has
                // laid out its items. The contact fragment is paused by a direct call.
                if (menuItem.getItemId() == R.id.tab_home) {
                    mainFragment.setupViewPager();
                    bottomNav.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(avatarUrl)){
                                setBottomAvatar(avatarUrl);
                            }
                        }
                    });
                    if (contactFragment != null) {
                        contactFragment.onPause();
                    }
                } else if (menuItem.getItemId() == R.id.tab_message) {
                    TextUtils.isEmpty(fromSource);
                    // Message tab: icon 2 gets icon 0's layout params back and avatarUrl is
                    // cleared, so later tab switches no longer redraw the avatar.
                    bottomNav.getIconAt(2).setLayoutParams(bottomNav.getIconAt(0).getLayoutParams());
                    avatarUrl = "";
                    if (contactFragment != null) {
                        // The message tab title shows unreadCount plus the stored friend-request
                        // count. For example, 3 IM unreads and 2 requests give 5. The visitor
                        // count is passed separately.
                        int addFriendUnread = (int) SharedPreferencesUtil.getData(MainActivity.this, "addFriendUnread", 0);
                        contactFragment.updateMessageTabTitle(unreadCount + addFriendUnread);
                        contactFragment.requestUserInfo();
                        contactFragment.setAddFriendUnreadCount(addFriendUnread);
                        int visitUnread = (int) SharedPreferencesUtil.getData(MainActivity.this, "visitUnread", 0);
                        contactFragment.setVisitUnreadCount(visitUnread);
                        contactFragment.refreshConversationList();
                        contactFragment.checkWish();
                        contactFragment.refreshConversations();
                    }
                    firstUnreadMessage = null;

                } else if (menuItem.getItemId() == R.id.tab_discover) {
                    if (contactFragment != null) {
                        contactFragment.onPause();
                    }
                    if (femaleDiscoverFragment != null) {
                        femaleDiscoverFragment.onResume();
                    }
                    if (maleDiscoverFragment != null) {
                        maleDiscoverFragment.onResume();
                    }
                } else {
                    // The remaining branch covers the Me tab and any other menu id. It refreshes
                    // the user info and, while fromSource is non-empty, fetches pending notices.
                    if (contactFragment != null) {
                        contactFragment.onPause();
                    }
                    if (meFragment != null) {
                        meFragment.requestUserInfo();
                    }
                    if (!TextUtils.isEmpty(fromSource)) {
                        fetchPendingNotices();
                    }
                    bottomNav.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(avatarUrl)){
                                setBottomAvatar(avatarUrl);
                            }
                        }
                    });

                }


                // Returning true accepts the selection, so the navigation view marks the tapped
                // item as selected.
                return true;
            }
        });
    }

    private boolean isMaleUser() {
        // A missing "gender" value defaults to 1, so an unknown gender is treated as male.
        return UserInfoSharedPreference.getUserInfoInt(this, "gender", 1) == 1;
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing, so this activity and
        // its IM listeners stay alive.
        moveTaskToBack(true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Shows the call shortcut only while a call is active, the user state has not changed, and
        // UserStateManager reports a male user. Otherwise it is hidden.
        if (ErliaoApplication.getInstance().isInCall() &&
                !UserStateManager.getInstance().isStateChanged() &&
                UserStateManager.getInstance().isMale()) {
            flChat.setVisibility(View.VISIBLE);
        } else {
            flChat.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Undoes the registrations made in onCreate and initIm. The observer is removed through
        // RongIM directly and the field is reset to null.
        EventBus.getDefault().unregister(this);
        if (unreadObserver != null) {
            RongIM.getInstance().removeUnReadMessageCountChangedObserver(unreadObserver);
            unreadObserver = null;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        super.onEvent(event);
        // Events with this code are passed to the superclass above and then ignored here.
        if (event.getMessageEventCode() == KeywordIds.IGNORED_BY_MAIN) {
            // 此事件在主页不处理
        } else if (event.getMessageEventCode() == KeywordIds.UNREAD_DECREASE) {
            //未读数减一
            unreadCount = unreadCount - 1;
            refreshUnreadBadge();
        } else if (event.getMessageEventCode() == KeywordIds.AUTH_RESULT) {//认证结果
            // A single AuthResultDialog is reused for every result. A null event object is shown
            // as an empty reason.
            if (authResultDialog == null) {
                authResultDialog = new AuthResultDialog(this);
            }
            authResultDialog.showDialogComm(event.getIndex(), event.getMessageEventObject() == null ? "" : (String) event.getMessageEventObject());
        } else if (event.getMessageEventCode() == KeywordIds.FLOAT_MESSAGE) {//首页悬浮消息
            // Floating messages are shown only to female users, and only when the event object is
            // a FloatMessageInfo and the main fragment exists.
            if (!isMale) {
                if (event.getMessageEventObject() != null && event.getMessageEventObject() instanceof FloatMessageInfo) {
                    if (mainFragment != null) {
                        FloatMessageInfo sysNotify = (FloatMessageInfo) event.getMessageEventObject();
                        mainFragment.showFloatMessage(sysNotify);
                    }
                }
            }
        } else if (event.getMessageEventCode() == 39) {
            // Event 39 carries one DailyTask, which goes through the same skipUrl dispatch as a
            // tap on "go complete" in the task dialog.
            DailyTask dailyTask = (DailyTask) event.getMessageEventObject();
            handleDailyTask(dailyTask);
        } else if (event.getMessageEventCode() == 41) {
            // Event 41 refreshes the Me fragment's user info.
            if (meFragment != null) {
                meFragment.requestUserInfo();
            }
        }
    }


    /**
     * The reply (1205) may carry a banner list under callbackKey1 and a VersionInfo in msg.obj.
     * isCheck 0 and osType 0 are sent as fixed values.
     */
    private void fetchAppConfig() {
        HomeDataCallback homeDataCallback = new HomeDataCallback(this, ApiUrls.versionInfoUrl, 1205);
        HashMap<String, Object> params = new HashMap<>();
        params.put("isCheck", 0);
        params.put("uid", getUid());
        params.put("loginKey", getLoginKey());
        params.put("version", CommTool.getVersionCode(this));
        params.put("osType", 0);
        params.put("channel", CommTool.getChannel(this));
        homeDataCallback.sendRequest(params, 0, null);
    }

    @Override
    public void onHandleMessage(android.os.Message msg) {
        super.onHandleMessage(msg);
        // Replies that arrive after finish() are dropped, and this also ends the 10 s
        // network-report loop.
        if (isFinishing()) return;
        switch (msg.what) {
            case 1205://版本更新信息
                if (msg.getData().get(callbackKey1) != null) {
                    List<BannerInfo> dataList = (List<BannerInfo>) msg.getData().get(callbackKey1);
                    int size = dataList.size();
                    // One banner is stored at random. For example, size 3 picks index 0, 1 or 2.
                    // An empty list clears the stored banner.
                    if (size > 0) {
                        AppConfigSharedPreferences.setAdvInfo(this, dataList.get(new Random().nextInt(size)));
                    } else {
                        AppConfigSharedPreferences.clearAdvInfo(this);
                    }
                }
                if (msg.obj != null) {
                    final VersionInfo dataObject = (VersionInfo) msg.obj;
                    // The update dialog appears only when a download URL is present. It is reused
                    // across replies. The type 2 listener (update) and the type 1 listener
                    // (ignore) are passed in that order.
                    if (!StringUtils.isBlank(dataObject.getDownloadUrl())) {
                        if (versionDialog == null) {
                            versionDialog = new VersionDialog(this);
                        }
                        versionDialog.showVersion(dataObject.getUpdateInfo(), createUpdateClickListener(dataObject, 2), createUpdateClickListener(dataObject, 1), dataObject.getRequired());
                    }
                }
                break;
            case 2024:
                // A missing or empty task list shows a toast. Otherwise the task dialog opens one
                // second later through GlobalHandler.
                if (msg.obj == null) {
                    ErliaoApplication.getInstance().handleScheme("暂时没有任务");
                } else {
                    List<DailyTask> dailyTask = (List<DailyTask>) msg.obj;
                    if (dailyTask == null || dailyTask.size() == 0) {
                        ErliaoApplication.getInstance().handleScheme("暂时没有任务");
                        return;
                    }
                    GlobalHandler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showDailyTaskDialog(dailyTask);
                        }
                    },1000);
                }
                break;
            case 2025:
                // Reply to claimDailyTask: the server text is shown as a toast, and arg1 is read
                // as the claimed task id, which claimDailyTask passes as sendRequest's second
                // argument. The open dialog then updates that row.
                String tips = (String) msg.obj;
                ErliaoApplication.getInstance().handleScheme(tips);
                int taskId = msg.arg1;
                if (dailyTaskDialog != null && dailyTaskDialog.getDialog() != null && dailyTaskDialog.getDialog().isShowing()) {
                    dailyTaskDialog.updateTask(taskId);
                }
                break;
            case 2097:
                // Same as reply 1010, but without the IM setup, the female daily hint and the
                // user-info refresh.
                if (msg.obj != null) {
                    userDetail = (UserDetailInfo) msg.obj;
                    UserStateManager.getInstance().setUserDetail(userDetail);//设置用户状态
                    userBaseInfo = UserInfoSharedPreference.getUserInfo(this);
                    UserStateManager.getInstance().setSessionKey(userBaseInfo.getName());
                    UserStateManager.getInstance().setGiftTip(userBaseInfo.getHead());
                    showVerifyDialogIfNeeded();
                }
                break;
            case 2049:
                // Parsed from the raw JSON string and published through SystemConfigHolder. This
                // enables the message interceptor check and the customer-service buttons.
                systemConfig = GsonTools.fromJson((String) msg.obj, SystemConfig.class);
                SystemConfigHolder.setConfig(systemConfig);
                break;
            case 1208:
                // Posted by reportNetworkInfo's callback: arg1 is the value and arg2 the type.
                // Both are stored, and during a call NETWORK_CHECK tells the call screen to react.
                int value = msg.arg1;
                int type = msg.arg2;
                AppConfigSharedPreferences.setAppInfoInt(this, "network_value", value);
                AppConfigSharedPreferences.setAppInfoInt(this, "network_type", type);
                if (ErliaoApplication.getInstance().isInCall()) {
                    MessageEvent messageEvent = new MessageEvent();
                    messageEvent.setMessageEventCode(KeywordIds.NETWORK_CHECK);
                    EventBus.getDefault().post(messageEvent);
                }
                break;
            case 1010:
                if (msg.obj != null) {
                    // userDetail must be assigned before initIm, which reads the IM token from it.
                    // The session key and the gift tip come from the cached base info, not from
                    // this reply.
                    userDetail = (UserDetailInfo) msg.obj;
                    UserStateManager.getInstance().setUserDetail(userDetail);//设置用户状态
                    initIm();
                    userBaseInfo = UserInfoSharedPreference.getUserInfo(this);
                    UserStateManager.getInstance().setSessionKey(userBaseInfo.getName());
                    UserStateManager.getInstance().setGiftTip(userBaseInfo.getHead());
                    showVerifyDialogIfNeeded();
                    // The female daily hint needs a non-empty hint text, a female user and
                    // authenticate 1. It opens one second later.
                    if (!TextUtils.isEmpty(userDetail.getEverydayTaskHint()) && !isMale && userBaseInfo != null && userBaseInfo.getAuthenticate() == 1) {
                        GlobalHandler.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showFemaleDailyTask(userDetail.getEverydayTaskHint());

                            }
                        },1000);
                    }
                    if (userBaseInfo != null) {
                        SystemConfigHolder.setPageState(userBaseInfo.getSearchSwitch());
                    }
                    IMUtil.refreshUserInfo(userDetail.getUser().getUid(), userDetail.getUser().getName(), userDetail.getUser().getHead());
                }
                break;
            case 2036:
                // Reply to requestCallStart: the "user" object becomes userBaseInfo, which
                // openCallMain and openVoiceMain pass on. One second later callType 0 opens video,
                // 1 opens voice, and any other value opens nothing.
                JSONObject jio = (JSONObject) msg.obj;
                try {
                    userBaseInfo = GsonTools.fromJson(jio.get("user").toString(), UserBaseInfo.class);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (callType == 0) {
                                openCallMain();
                            } else if (callType == 1) {
                                openVoiceMain();
                            }

                        }
                    }, 1000);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A missing or malformed "user" field shows a retry toast instead of opening a
                    // call screen.
                    ErliaoApplication.getInstance().handleScheme("匹配失败，请重新尝试");
                }
                break;

            case 3:
                // Each report schedules the next code 3 ten seconds later, so reports repeat every
                // 10 s (for example at 10 s, 20 s, 30 s) until the activity is finishing.
                reportNetworkInfo();
                break;
            case 1606:
                // The dialog is shown without the reply content, and fromSource is cleared so the
                // Me tab stops fetching notices.
                showImportantReadDialog(null);
                fromSource = "";
                break;
            case 1602:
                List recommendUsers = (List) msg.obj;
                List<String> guides = (List<String>) msg.getData().get(callbackKey1);

                // The recommendation dialog opens only when users are returned. The guide URLs are
                // always saved, and the auth-guide dialog also needs needAuth, which is false for
                // male users.
                if (recommendUsers.size() > 0) {
                    RegisterRecommendDialog recommendDialog = new RegisterRecommendDialog(this);
                    recommendDialog.showDialogComm(recommendUsers);
                }
                AppConfigSharedPreferences.setGuideUrl(MainActivity.this, guides);

                if (guides.size() > 0 && needAuth) {
                    authGuideDialog = new AuthGuideDialog(this);
                    authGuideDialog.setUserBaseInfo(UserInfoSharedPreference.getUserInfo(this));
                    authGuideDialog.showDialogComm(guides);
                }


                break;
        }
    }

    /**
     * Skipped while the auth guide is showing. It needs an anchor verify status of 1 (text: under
     * review) or 3 (text: failed) and non-empty audit text from the server. The three buttons open
     * customer service, open profile editing with the user's photos, or log out.
     */
    private void showVerifyDialogIfNeeded() {
        if (authGuideDialog == null || !authGuideDialog.isShowing()) {
            if (userDetail.getAnchor().getVerify_status()== 1 || userDetail.getAnchor().getVerify_status()== 3) {
                if (!TextUtils.isEmpty(userDetail.getAuchorAuditText())) {
                    verifyDialog = new VerifyDialog(this);
                    int status = userDetail.getAnchor().getVerify_status();
                    String text = status == 3 ? "资料审核未通过" : "资料正在审核中";
                    verifyDialog.showDialogComm(userDetail.getAnchor().getVerify_status(),text, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (systemConfig == null)return;
                            WebActivity.start(MainActivity.this, systemConfig.getWaiterUrl(), "在线客服");
                        }
                    }, userDetail.getAuchorAuditText(), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (userDetail == null)return;

                            Intent intent = new Intent(MainActivity.this, UserInfoEditActivity.class);
                            intent.putExtra("userBaseInfo", userDetail.getUser());
                            intent.putExtra("fromLogin", true);
                            intent.putExtra("request", true);
                            intent.putExtra("urls", (Serializable) userDetail.getPhoteList());
                            startActivity(intent);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Logs out, clears the cache and the IM session, and broadcasts
                            // ACTION_FINISH_ACTIVITY before opening the login guide. This listener
                            // does not call finish() itself.
                            ErliaoApplication.getInstance().logout(true);
                            ClientParams.clearCache();
                            IMUtil.imLogout();
                            Intent intent = new Intent(AppConstants.ACTION_FINISH_ACTIVITY);
                            ErliaoApplication.getInstance().sendBroadcast(intent);
                            Intent in = new Intent(MainActivity.this, LoginGuideActivity.class);
                            startActivity(in);
                        }
                    });
                }
            }
        }
    }

    private void checkVerifyStatus() {
        // Used only when offline, with the cached status. The same status text is passed where the
        // online version passes the server's audit text.
        int verifyStatus = UserInfoSharedPreference.getUserInfoInt(this, "verify_status", -1);
        LogDataUtils.log("VERIFY_STATE==" + verifyStatus);
        if (authGuideDialog == null || !authGuideDialog.isShowing()) {
            if (verifyStatus == 1 || verifyStatus == 3) {
                if (!CommTool.isNetworkConnected(this)) {
                    verifyDialog = new VerifyDialog(this);
                    String text = verifyStatus == 3 ? "资料审核未通过" : "资料正在审核中";
                    verifyDialog.showDialogComm(verifyStatus,text, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (systemConfig == null)return;
                            WebActivity.start(MainActivity.this, systemConfig.getWaiterUrl(), "在线客服");
                        }
                    }, text, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (userDetail == null)return;

                            Intent intent = new Intent(MainActivity.this, UserInfoEditActivity.class);
                            intent.putExtra("userBaseInfo", userDetail.getUser());
                            intent.putExtra("fromLogin", true);
                            intent.putExtra("request", true);
                            intent.putExtra("urls", (Serializable) userDetail.getPhoteList());
                            startActivity(intent);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ErliaoApplication.getInstance().logout(true);
                            ClientParams.clearCache();
                            IMUtil.imLogout();
                            Intent intent = new Intent(AppConstants.ACTION_FINISH_ACTIVITY);
                            ErliaoApplication.getInstance().sendBroadcast(intent);
                            Intent in = new Intent(MainActivity.this, LoginGuideActivity.class);
                            startActivity(in);
                        }
                    });
                }
            }
        }
    }

    /**
     * Depends on userBaseInfo having been set by reply 2036. "fromAsk" marks the screen as opened
     * from a match.
     */
    public void openVoiceMain() {
        Intent intent = new Intent(this, VoiceMainActivity.class);
        intent.putExtra("fromAsk", true);
        intent.putExtra("userBaseInfo", userBaseInfo);
        startActivity(intent);
    }

    public void openCallMain() {
        Intent intent = new Intent(this, CallMainActivity.class);
        intent.putExtra("fromAsk", true);
        intent.putExtra("userBaseInfo", userBaseInfo);
        startActivity(intent);
    }


    private void showFemaleDailyTask(String url){
        // The hint text from the user-detail reply is used as the dialog's URL.
        FemaleDailyTaskDialog.get().setUrl(url).setContext(this).show(getSupportFragmentManager());
    }

    public void fetchSystemConfig() {
        // Sends an empty request. Reply 2049 carries the config as a raw JSON string.
        JsonStringRequestHandler requestHandler = new JsonStringRequestHandler(this, ApiUrls.systemConfigUrl, 2049);
        requestHandler.sendEmpty();
    }

    private void reportNetworkInfo() {
        // The callback may run off the UI thread, so it sends the value and type as message 1208
        // to handler, and onHandleMessage stores them.
        final JsonRequestSender sender = new JsonRequestSender(new ValueListener() {
            @Override
            public void onValueChanged(int type, int value) {
                android.os.Message msg = new android.os.Message();
                msg.what = 1208;
                msg.arg1 = value;
                msg.arg2 = type;
                handler.sendMessage(msg);
            }
        });
        HashMap<String, Object> params1 = new HashMap<>();
        params1.put("uid", getUid());
        params1.put("loginKey", getLoginKey());
        sender.sendRequest(params1, 0);
        // 10秒后再次检测
        handler.sendEmptyMessageDelayed(3, 10000);
    }


    /**
     * type 1 is "ignore": the dialog closes and the skipped version is reported to the server. Any
     * other type starts the download, and the dialog stays open when the update is required
     * (required not 0).
     */
    private View.OnClickListener createUpdateClickListener(final VersionInfo recommendInfo, final int type) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    //忽略版本
                    versionDialog.dismiss();
                    GreetRequest greetRequest = new GreetRequest(ApiUrls.versionIgnoreUrl, 1206);
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("uid", getUid());
                    params.put("version", CommTool.getVersionCode(MainActivity.this));
                    params.put("channel", CommTool.getChannel(MainActivity.this));
                    params.put("osType", 0);
                    greetRequest.sendRequest(params, 0, null);
                } else {
                    if (recommendInfo.getRequired() == 0) {
                        //0为非强制升级
                        versionDialog.dismiss();
                    }
                    startAppUpdate(recommendInfo.getDownloadUrl());
                }
            }
        };
    }

    private void startAppUpdate(String url) {
        // The inflated view holds the progress bar and the percentage text, which the download
        // callbacks below update.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_app_update, null);
        ProgressBar pb = (ProgressBar) view.findViewById(R.id.pb);
        TextView tvProgress = (TextView) view.findViewById(R.id.tv_cur_progress);

        UpdateConfig config = new UpdateConfig();
        config.do__6(url);
        config.do__7(true);
        com.king.app.updater.AppUpdater appUpdater = new com.king.app.updater.AppUpdater(MainActivity.this, config).do__6(com.king.app.updater.if_.for__2.do__6());
        updater = appUpdater.do__5(new com.king.app.updater.do_.do__2() {
            @Override
            public void do__10(boolean haveNewVersion) {
                // Reports that a download is already running instead of starting a second one.
                if (haveNewVersion) {
                    ErliaoApplication.getInstance().handleScheme("已经在下载中,请勿重复下载。");
                }
            }

            @Override
            public void do__9(String url) {
                // Resets and shows the progress bar when a download starts for the given URL.
                pb.setProgress(0);
                pb.setVisibility(View.VISIBLE);
            }

            @Override
            public void do__8(Exception e) {
                ErliaoApplication.getInstance().handleScheme("下载失败，请重新尝试");
            }

            @Override
            public void do__6(long progress, long max, boolean finished) {
                // The bar and text change only in calls where finished is true. The percent is
                // progress/max*100, rounded: 3000 of 3000 gives 100. A max of 0 makes the division
                // NaN, and Math.round(NaN) is 0.
                if (finished) {
                    int percent = Math.round(progress * 1.0f / max * 100);
                    pb.setProgress(percent);
                    String progressValue = String.format(Locale.getDefault(), "已下载%d", percent);
                    tvProgress.setText(progressValue + "%");
                }
            }

            @Override
            public void do__7(File apkFile) {
            }

            @Override
            public void do__5() {
                // Closes the shared AppDialog.
                com.king.app.dialog.AppDialog.INSTANCE.if__5();
            }
        });

        // The progress view is shown in the shared AppDialog and made non-cancelable before the
        // updater call that follows.
        com.king.app.dialog.AppDialog.INSTANCE.do__5(this, view);
        com.king.app.dialog.AppDialog.INSTANCE.do__10().setCancelable(false);

        updater.do__7();

    }

    private void refreshUnreadBadge() {
        // Runs on the UI thread because IM receive and observer callbacks call it. The
        // friend-request count is read fresh from preferences each time.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int addFriendCount = (int) SharedPreferencesUtil.getData(MainActivity.this, "addFriendUnread", 0);

                // Friend-request unreads stored under "addFriendUnread" are added to unreadCount
                // for the badge. The badge, the launcher count and event 50 therefore
                // all carry the same combined number.
                int totalCount = unreadCount + addFriendCount;
                if (badgeView == null) {
                    // The badge is bound to navigation item 2 (the contact tab) on first use.
                    // Later calls only change its number.
                    badgeView = new QBadgeView(MainActivity.this)
                            .do__7(totalCount)
                            .setGravityOffset(14, 2, true)
                            .bindTarget(bottomNav.getBottomNavigationItemView(2));
                } else {
                    badgeView.do__7(totalCount);
                }
                BadgeDispatcher.updateBadge(totalCount);

                MessageEvent event = new MessageEvent();
                event.setMessageEventCode(50);
                event.setMessageEventObject(totalCount);
                EventBus.getDefault().post(event);
            }
        });
    }

    private void openMessageTarget(MessageInfo messageInfo) {
        if (messageInfo == null) {
            return;
        }
        // Chat-type notices open a private chat with the other party: direction 0 uses the sender,
        // any other value uses the receiver. For example, direction 0 with fromUid 42 opens
        // conversation "42".
        if (messageInfo.getMsgType() == 3005 || messageInfo.getMsgType() == 8001
                || messageInfo.getMsgType() == 8002 || messageInfo.getMsgType() == 3012
                || messageInfo.getMsgType() == 8003) {
            IMUtil.startConversation(MainActivity.this, Conversation.ConversationType.PRIVATE,
                    String.valueOf(messageInfo.getDirection() == 0 ? messageInfo.getFromUid() : messageInfo.getToUid()),
                    messageInfo.getDirection() == 0 ? messageInfo.getFromUsername() : messageInfo.getToUsername(), null);
        } else if (messageInfo.getMsgType() == 3003) {
            // Types 3003 and 3002 open the system chat, with the type passed as an extra.
            Intent intent = new Intent(MainActivity.this, ChatSystemActivity.class);
            intent.putExtra("type", messageInfo.getMsgType());
            startActivity(intent);
        } else if (messageInfo.getMsgType() == 3002) {
            Intent intent = new Intent(MainActivity.this, ChatSystemActivity.class);
            intent.putExtra("type", messageInfo.getMsgType());
            startActivity(intent);
        } else if (messageInfo.getMsgType() == 3001) {
            // Type 3001 with sender 0 switches to the Me page (index 3). A non-zero sender opens a
            // private chat. Any other type does nothing.
            if (messageInfo.getFromUid() == 0) {
                if (pager != null) {
                    pager.setCurrentItem(3);
                }
            } else {
                IMUtil.startConversation(MainActivity.this, Conversation.ConversationType.PRIVATE,
                        String.valueOf(messageInfo.getFromUid()), messageInfo.getFromUsername(), null);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Warm-start counterpart of the notification routing in onCreate.
        if (intent.getExtras() != null && intent.getExtras().get("messageInfo") != null)
            openMessageTarget((MessageInfo) intent.getExtras().get("messageInfo"));
        // Once "AUTH" is stored as 1, any existing auth guide dialog is dismissed.
        if (UserInfoSharedPreference.getUserInfoInt(this, "AUTH", -1) == 1) {
            if (authGuideDialog != null) {
                authGuideDialog.dismiss();
            }

        }
        if (ErliaoApplication.getInstance().isInCall() &&
                !UserStateManager.getInstance().isStateChanged() &&
                UserStateManager.getInstance().isMale()) {
            flChat.setVisibility(View.VISIBLE);
        } else {
            flChat.setVisibility(View.GONE);
        }

    }

    public void openMeTab() {
        // Index 3 is the Me fragment in both gender layouts.
        pager.setCurrentItem(3);
    }

    public void openHomeTab() {
        // Index 0 is the main fragment in both gender layouts.
        pager.setCurrentItem(0);
    }


    private void showDailyTaskDialog(List<DailyTask> tasks) {
        dailyTaskDialog = DailyTaskDialog.get();
        // Fixed dialog size of 320 by 379 in the units DailyTaskDialog expects.
        dailyTaskDialog.setWidth(320);
        dailyTaskDialog.setHeight(379);
        dailyTaskDialog.addTasks(tasks);
        dailyTaskDialog.setOnItemClickListener(new DailyTaskDialog.onItemClickListener() {
            @Override
            public void onItemClick(DailyTask task, int position) {
                if (task == null) return;
                // finishState 0 runs the task and closes the dialog. 1 claims the reward, and
                // reply 2025 then updates the row. 2 only shows the already-done toast.
                switch (task.finishState) {
                    case 0:
                        //去完成
                        handleDailyTask(task);
                        dailyTaskDialog.dismiss();
                        break;
                    case 1:
                        //去领取
                        claimDailyTask(task.id);
                        break;
                    case 2:
                        ErliaoApplication.getInstance().handleScheme("已完成任务");
                        break;
                }
            }

            @Override
            public void onDismiss() {
                // Closing the dialog stores today's day-of-year, which suppresses the male daily
                // dialog for the rest of the day.
                SharedPreferencesUtil.saveData(MainActivity.this, "DAILY_TASK_DAY", Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
            }
        });
        dailyTaskDialog.show(getSupportFragmentManager());
    }

    private void showImportantReadDialog(List<String> items) {
        new ImportantReadDialog(this).show();

    }

    @OnClick({R.id.fl_chat})
    public void onViewClick(View view) {
        // A gift count of 1 returns to the video call screen, and any other count to the voice
        // call screen. If starting either activity throws, the shortcut is hidden.
        switch (view.getId()) {
            case R.id.fl_chat:
                try {
                    if (UserStateManager.getInstance().getGiftCount() == 1) {
                        //跳转到视频
                        Intent intent = new Intent(this, CallMainActivity.class);
                        intent.setFlags(0x00400000);
                        startActivity(intent);
                    } else {
                        //跳转到语音
                        Intent intent = new Intent(this, VoiceMainActivity.class);
                        intent.setFlags(0x00400000);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    flChat.setVisibility(View.GONE);
                }
                break;
        }
    }


    /**
     * Maps the task's skipUrl to an action number, then runs that action. skipUrl must be
     * non-null, because a switch on a null String throws NullPointerException. An unknown URL maps
     * to -1 and does nothing.
     */
    private void handleDailyTask(DailyTask task) {
        // 按任务的跳转地址选择要执行的操作
        Intent intent = null;
        int todo = -1;
        switch (task.skipUrl) {
            case "/api/user/update":
                todo = 0;
                break;
            case "/api/phone/bind":
                todo = 1;
                break;
            case "/api/find/greet":
                todo = 3;
                break;
            // Gift-sending tasks map to 2, which opens the Me page. Greeting tasks map to 3, which
            // shows a toast and opens the home page.
            case "/api/gift/user/send":
                todo = 2;
                break;
            case "/api/call/voice":
                todo = 4;
                break;
            case "/api/call/video":
                todo = 5;
                break;
            default:
                break;
        }
        switch (todo) {
            case 0:
                // Profile editing uses the cached base info and the cached detail's photo list,
                // not the userDetail field.
                intent = new Intent(this, UserInfoEditActivity.class);
                UserBaseInfo baseInfo = UserInfoSharedPreference.getUserInfo(this);
                UserDetailInfo userDetailInfo = UserInfoSharedPreference.getUserDetailInfo(this);
                intent.putExtra("userBaseInfo", baseInfo);
                intent.putExtra("urls", (Serializable) userDetailInfo.getPhoteList());
                break;
            case 1:
                intent = new Intent(this, AccountSafeActivity.class);
                break;
            case 3:
                ErliaoApplication.getInstance().handleScheme("开始搭讪吧~~~");

                openHomeTab();
                break;
            case 2:
                openMeTab();
                break;
            case 4:
                // A voice task is refused while isInCall() is true. A video task has no such
                // check.
                if (ErliaoApplication.getInstance().isInCall()) {
                    ErliaoApplication.getInstance().handleScheme("正在通话中,请结束其他通话再进行尝试");
                } else {
                    PermissionRequester.requestAudio(this, new PermissionRequestCallback(this) {
                        @Override
                        public void onResult(boolean success, List<String> grantList, List<String> deniedList) {
                            super.onResult(success, grantList, deniedList);
                            if (success) {
                                callType = 1;
                                requestCallStart();
                            }
                        }
                    });
                }
                break;

            case 5:
                // The video task asks for media permissions. On success it sets callType 0 before
                // requesting a match, so reply 2036 opens CallMainActivity.
                PermissionRequester.requestMedia(this, new PermissionRequestCallback(this) {
                    @Override
                    public void onResult(boolean success, List<String> grantList, List<String> deniedList) {
                        super.onResult(success, grantList, deniedList);
                        if (success) {
                            callType = 0;
                            requestCallStart();
                        }
                    }
                });
                break;
            default:

                break;

        }
        // Only actions 0 (profile edit) and 1 (account security) build an intent. The other
        // actions switch pages or start requests directly.
        if (intent != null) {
            startActivity(intent);

        }

    }

    private void fetchUserDetail() {
        // tid is the user's own uid, so the reply is the user's own detail, handled as 1010.
        ApiResponseHandler handler = new ApiResponseHandler(this, ApiUrls.userSelfUrl, 1010);
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("loginKey", getLoginKey());
        params.put("tid", getUid());
        handler.sendRequest(params, 0, null);
    }

    private void claimDailyTask(int id) {
        ApiResponseHandler handler = new ApiResponseHandler(this, ApiUrls.taskUpdateUrl, 2025);
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        // The task id is sent both as the "id" parameter and as sendRequest's second argument,
        // which reply 2025 reads back from arg1.
        handler.sendRequest(params, id, null);
    }

    private void requestCallStart() {
        StartupInfoCallback startupInfoCallback = new StartupInfoCallback(this, ApiUrls.matchesCallUrl, 2036);
        final HashMap<String, Object> params = new HashMap<>();
        // The current time in milliseconds is sent as callTimeId. callType must already be set by
        // the permission callback.
        params.put("callTimeId", System.currentTimeMillis());
        params.put("callType", callType);
        startupInfoCallback.sendWithParams(params);
    }


    private void fetchPendingNotices() {
        // Reply 1606 shows ImportantReadDialog and clears fromSource.
        ApiResponseHandler apiResponseHandler = new ApiResponseHandler(this, ApiUrls.textConfigUrl, 1606);
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("loginKey", getLoginKey());
        apiResponseHandler.sendWithParams(params);
    }
}

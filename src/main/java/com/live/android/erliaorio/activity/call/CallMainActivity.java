/*
 * Runs a one-to-one call screen for an outgoing call (the "fromAsk" extra) or an incoming call or
 * invitation (a signal object in the extras), with the peer held in targetUser. Server requests
 * are each built with a numeric code, and their results are handled in onHandleMessage under those
 * same codes. Engine events arrive through onRtcMessage, call signals arrive through onEvent, and
 * in-call chat, gift, income and blur messages arrive through onMqtt, which drops anything whose
 * callId differs from the current one. The state these paths share is callId, isCallConnected,
 * callDuration (advanced once a second by message 103) and localViewMode, which tracks which
 * container holds the remote video. onCreate resolves the peer, fills the views and asks for media
 * permissions; only after permissions are granted does it create the engine and connect, and the
 * banner reply later starts the timed status reports.
 */
package com.live.android.erliaorio.activity.call;

import android.app.PictureInPictureParams;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Rational;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.me.RechargeMainActivity;
import com.live.android.erliaorio.activity.me.ReportActivity;
import com.live.android.erliaorio.activity.me.work.WorkStationActivity;
import com.live.android.erliaorio.adapter.ChannelChatAdapter;
import com.live.android.erliaorio.app.ErliaoApplication;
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
import com.live.android.erliaorio.bean.ChoiceWishBean;
import com.live.android.erliaorio.bean.GiftEntity;
import com.live.android.erliaorio.bean.GiftInfo;
import com.live.android.erliaorio.bean.MessageEvent;
import com.live.android.erliaorio.bean.RoomMessageType;
import com.live.android.erliaorio.bean.SystemConfig;
import com.live.android.erliaorio.bean.ToUserEntity;
import com.live.android.erliaorio.bean.UserBaseInfo;
import com.live.android.erliaorio.db.AppConfigSharedPreferences;
import com.live.android.erliaorio.db.MessageDao;
import com.live.android.erliaorio.db.ReplyUserIdManger;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.http.handler.ApiResponseHandler;
import com.live.android.erliaorio.http.handler.CallStatusHandler;
import com.live.android.erliaorio.http.handler.GreetRequest;
import com.live.android.erliaorio.http.handler.RawDataHandler;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.int_.wish.GiftSendCallback;
import com.live.android.erliaorio.int_.wish.WishCallback;
import com.live.android.erliaorio.im.IMUtil;
import com.live.android.erliaorio.im.custom.RoomTextCustomMessage;
import com.live.android.erliaorio.click.UserStateManager;
import com.live.android.erliaorio.permission.PermissionRequestCallback;
import com.live.android.erliaorio.permission.PermissionRequester;
import com.live.android.erliaorio.share.SystemConfigHolder;
import com.live.android.erliaorio.utils.CountDownTimerUtil;
import com.live.android.erliaorio.utils.DisplayUtils;
import com.live.android.erliaorio.utils.GsonTools;
import com.live.android.erliaorio.utils.ImageUtil;
import com.live.android.erliaorio.utils.PermissionUtils;
import com.live.android.erliaorio.utils.StringUtils;
import com.live.android.erliaorio.utils.TextExchangeJsUtils;
import com.live.android.erliaorio.utils.TimeUtils;
import com.live.android.erliaorio.utils.WrapContentLinearLayoutManager;
import com.live.android.erliaorio.widget.BigGiftAnimateView;
import com.live.android.erliaorio.widget.GiftAnimationItemView;
import com.live.android.erliaorio.widget.ScrollImage;
import com.live.android.erliaorio.widget.ScrollSendGiftView;
import com.live.android.erliaorio.widget.TextureVideoViewOutlineProvider;
import com.live.android.erliaorio.widget.dialog.AuthGuideDialog;
import com.live.android.erliaorio.widget.dialog.CallRechargeDialog;
import com.live.android.erliaorio.widget.dialog.CommDialog;
import com.live.android.erliaorio.widget.dialog.CommListViewDialog;
import com.live.android.erliaorio.widget.dialog.GiftRecordDialog;
import com.live.android.erliaorio.widget.dialog.InputDialog;
import com.live.android.erliaorio.widget.dialog.SendGiftDialog;
import com.live.android.erliaorio.widget.wishdialog.ServiceWishBean;
import com.live.android.erliaorio.widget.wishdialog.TaWishDialog;
import com.live.android.erliaorio.widget.wishdialog.UserWishBean;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 语音视频通话页
 */
public class CallMainActivity extends CallBaseActivity {

    @BindView(R.id.accept_tv)
    TextView acceptTv;
    @BindView(R.id.beauty_img)
    ImageView beautyImg;
    @BindView(R.id.blur_big_img)
    ImageView blurBigImg;
    @BindView(R.id.blur_big_img_fl)
    FrameLayout blurBigImgFl;
    @BindView(R.id.blur_small_img)
    ImageView blurSmallImg;
    @BindView(R.id.blur_tv)
    TextView blurTv;
    @BindView(R.id.bottom_ll)
    LinearLayout bottomLl;
    @BindView(R.id.call_income_tv)
    TextView callIncomeTv;
    @BindView(R.id.call_time_tv)
    TextView callTimeTv;
    @BindView(R.id.camera_img)
    ImageView cameraImg;
    @BindView(R.id.chatting_rl)
    RelativeLayout chattingRl;
    @BindView(R.id.cover_above_img)
    ImageView coverAboveImg;
    @BindView(R.id.cover_img)
    ImageView coverImg;
    @BindView(R.id.fl_video_price)
    FrameLayout flVideoPrice;
    @BindView(R.id.follow_state_img)
    ImageView followStateImg;
    @BindView(R.id.gift_animation_view)
    GiftAnimationItemView giftAnimationView;
    @BindView(R.id.gift_call_income_ll)
    LinearLayout giftCallIncomeLl;
    @BindView(R.id.gift_income_tv)
    TextView giftIncomeTv;
    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.iv_small)
    ImageView ivSmall;
    @BindView(R.id.iv_wish)
    AppCompatImageView ivWish;
    @BindView(R.id.ll_profile_box)
    LinearLayout llProfileBox;
    @BindView(R.id.loading_above_fl)
    FrameLayout loadingAboveFl;
    @BindView(R.id.loading_fl)
    FrameLayout loadingFl;
    /**
     * Holds the local GLSurfaceView created in onCreate; its size changes between a 90x120dp inset
     * and full screen when the user swaps the views.
     */
    @BindView(R.id.local_fl)
    FrameLayout localFl;
    /**
     * Holds the remote SurfaceView only while localViewMode is 2; in mode 1 the remote view lives
     * in remoteFl instead.
     */
    @BindView(R.id.local_fl_2)
    FrameLayout localFl2;
    @BindView(R.id.location_tv)
    TextView locationTv;
    @BindView(R.id.message_img)
    ImageView messageImg;
    @BindView(R.id.name_tv)
    TextView nameTv;
    /**
     * Shows a text warning when the stored network type is -1 or -2, or when the ping is 500 or
     * more (see updateNetworkStatus).
     */
    @BindView(R.id.network_bad_tv)
    TextView network_bad_tv;
    @BindView(R.id.new_comer_dec_tv)
    TextView newComerDecTv;
    @BindView(R.id.new_comer_img)
    ImageView newComerImg;
    @BindView(R.id.new_comer_ll)
    LinearLayout newComerLl;
    @BindView(R.id.new_comer_title_tv)
    TextView newComerTitleTv;
    @BindView(R.id.new_comer_welfare_img)
    TextView newComerWelfareImg;
    /**
     * Shows the stored ping value, colored and given an icon by its range in updateNetworkStatus.
     */
    @BindView(R.id.ping_value_tv)
    TextView ping_value_tv;
    @BindView(R.id.recharge_img)
    ImageView rechargeImg;
    @BindView(R.id.recharge_tip_ll)
    LinearLayout rechargeTipLl;
    @BindView(R.id.recharge_tip_tv)
    TextView rechargeTipTv;
    @BindView(R.id.reject_tv)
    TextView rejectTv;
    /**
     * Full-screen container that receives the remote render view the first time setupRemoteVideo
     * runs.
     */
    @BindView(R.id.remote_fl)
    FrameLayout remoteFl;
    @BindView(R.id.rl_wish)
    RelativeLayout rlWish;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.scroll_image)
    ScrollImage scrollImage;
    @BindView(R.id.send_gift_img)
    ImageView sendGiftImg;
    @BindView(R.id.send_gift_recharge_ll)
    LinearLayout sendGiftRechargeLl;
    @BindView(R.id.tip_tv)
    TextView tipTv;
    //引导用户查看新消息
    @BindView(R.id.tv_unread_msg)
    TextView tvUnreadMsg;
    @BindView(R.id.tv_video_price)
    TextView tvVideoPrice;
    @BindView(R.id.tv_wish)
    AppCompatTextView tvWish;
    @BindView(R.id.voice_img)
    ImageView voiceImg;
    /**
     * Visible before the call connects; onCallConnected swaps it for chattingRl. Several handlers
     * test its visibility to know whether the call is still waiting.
     */
    @BindView(R.id.waiting_rl)
    RelativeLayout waitingRl;

    /**
     * Created once in setupRemoteVideo and reused for every later remote uid; when views are
     * swapped it is moved between remoteFl and localFl2.
     */
    public SurfaceView remoteSurfaceView;

    /**
     * Filled from the 1912 reply and passed to scrollImage; the list is emptied before each
     * refill, so only the latest server list is shown.
     */
    private List<BannerInfo> bannerList = new ArrayList<>();
    /**
     * One-shot timer started by scheduleShortCheck; the 1908 reply cancels it and sets it to null,
     * which lets onDestroy and the error path skip it.
     */
    private Timer firstCheckTimer;
    /**
     * Repeating status-report timer, created only from the 1908 handler after a 60 second delay;
     * it is cancelled on hang-up, on call errors and in onDestroy.
     */
    private Timer periodicCheckTimer;

    //本地画布状态  1小窗口 2大画面
    private int localViewMode = 1;
    /**
     * True when the peer's uid equals the caller's own id from getUserId2(); it changes how wish
     * entries are mapped and how the error path in case 100000 finishes.
     */
    private boolean isSelfUser;

    /**
     * Millisecond timestamp string set only by requestCall, then sent again by notifyCallEnd; on
     * the incoming path it stays null.
     */
    private String callTimeId;
    /**
     * Set from isMaleUser(): true when the stored gender is 1. It picks the finish page, the
     * hang-up prompt, the options in the "more" menu and which header controls are shown.
     */
    private boolean isVideoCall;
    /**
     * Mirrors picture-in-picture mode; the status timers treat PiP as an active call even though
     * chattingRl is hidden then.
     */
    private boolean isInPictureInPicture = false;
    /**
     * Set by the 1910 and 1911 replies; PiP mode changes read it to hide or restore the camera-off
     * mask and its toggle.
     */
    private boolean isCameraOff = false;
    /**
     * Local audio mute state flipped by toggleMute; it is only changed once the engine exists.
     */
    private boolean isMuted;
    //是否拉黑
    private boolean isBlacklisted;
    //是否关注
    private boolean isFollowed;
    /**
     * True for a call this user placed: the accept button is hidden, the waiting text is animated,
     * and once permissions are granted the call request is sent.
     */
    private boolean isFromAsk;
    /**
     * True when the incoming signal's subType is 20001; accepting then places a new call with
     * requestCall instead of calling acceptCall, and rejecting uses cancelInvite.
     */
    private boolean isCallInvite;
    //是否违规
    private boolean isViolation;
    //更多选项
    private CommListViewDialog moreDialog;
    /**
     * Menu items for video calls when the peer is not blocked. The chosen text comes back as the
     * row's tag, and moreItemClickListener matches on exactly these strings.
     */
    private String[] reportAndBlockItems = new String[]{
            "举报", "拉黑"
    };
    /**
     * Used in place of reportAndBlockItems once a 1032 reply has set isBlacklisted, so the second
     * item reads as unblock.
     */
    private String[] reportAndUnblockItems = new String[]{
            "举报", "取消拉黑"
    };
    /**
     * The only option shown when isVideoCall is false.
     */
    private String[] reportItems = new String[]{
            "举报"
    };

    private UserBaseInfo targetUser;
    private MessageDao messageDao;
    private CallPageInfo callPageInfo;
    private CommDialog rechargeDialog;
    private InputDialog inputDialog;
    private GiftRecordDialog giftRecordDialog;
    private SendGiftDialog sendGiftDialog;
    private CallRechargeDialog callRechargeDialog;
    /**
     * The remote engine uid from message 101.
     */
    private int remoteUid;
    private AuthGuideDialog authGuideDialog;

    private Typeface numberTypeface;

    private ChannelChatAdapter chatAdapter;
    private VideoCanvas remoteCanvas;
    /**
     * Last blur message from onMqtt; updateBlurState applies it only when its uid is this user,
     * and reapplies it after view swaps and PiP changes.
     */
    private ChannelMsgBlur blurInfo;

    //加入房间后，如果用户离开消息页面，则记录未读消息数
    private int unreadCount;

    private WrapContentLinearLayoutManager layoutManager;

    private TaWishDialog taWishDialog;
    private TextExchangeJsUtils textExchangeUtils = new TextExchangeJsUtils();
    /**
     * Backing list handed to ChannelChatAdapter in initViews; new rows are added through
     * chatAdapter.addMessage, never directly.
     */
    private List<ChannelMsgEntity> chatMessages = new ArrayList<>();

    private CommDialog hangUpDialog;
    /**
     * Set in onCallConnected; on leaving PiP it decides whether the chatting or the waiting panel
     * comes back.
     */
    private boolean isCallConnected = false;
    private GiftSendCallback wishGiftSender;
    /**
     * Seconds since the tick loop began, advanced by message 103. The status timers, the hang-up
     * prompt and the timer label all read it.
     */
    private int callDuration;

    private BigGiftAnimateView bigGiftView;
    private int networkGreenColor;
    private int networkYellowColor;
    private int networkRedColor;
    private Drawable networkBadIcon;
    private Drawable networkCommonIcon;
    private Drawable networkAmazingIcon;

    /**
     * Rebuilt on every 90002 reply. With more than one entry it feeds the carousel, and it is also
     * the data for TaWishDialog.
     */
    private List<ChoiceWishBean> wishList = new ArrayList<>();
    /**
     * Index of the wish being shown; wishCarouselTimer.onFinish moves it forward and wraps it to
     * 0.
     */
    int wishIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class's onCreate runs before any layout or binding here, so the fields and
        // handlers it provides exist before they are used below.
        super.onCreate(savedInstanceState);
        // Turns the screen on and shows the call above the lock screen so an incoming call can be
        // answered. FLAG_SECURE keeps the window out of screenshots and non-secure displays, and
        // the screen is kept on for the whole call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SECURE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_call_main);
        initCustomStatusBar();
        ButterKnife.bind(this);

        messageDao = new MessageDao(ErliaoApplication.getInstance().getDatabase());
        // The local preview is a GLSurfaceView placed in localFl before the engine exists;
        // setupRemoteVideo and setRoundedCorners later change its z-order and outline.
        localView = new GLSurfaceView(this);
        localFl.addView(localView);

        applyStatusBar(false);
        // The call type is fixed at creation from the stored gender, not from the intent.
        isVideoCall = isMaleUser();
        EventBus.getDefault().register(this);
        Resources resources = getResources();
        networkGreenColor = resources.getColor(R.color.network_green);
        networkRedColor = resources.getColor(R.color.network_red);
        networkYellowColor = resources.getColor(R.color.network_yellow);
        networkBadIcon = resources.getDrawable(R.drawable.icon_net_status_bad);
        networkCommonIcon = resources.getDrawable(R.drawable.icon_net_status_common);
        networkAmazingIcon = resources.getDrawable(R.drawable.icon_net_status_amazing);

        // Custom numeric font applied to the two income counters in initViews.
        numberTypeface = Typeface.createFromAsset(ErliaoApplication.getInstance().getAssets(), "fonts/D-DINCondensed.otf");
        isFromAsk = getIntent().getBooleanExtra("fromAsk", false);
        isFollowed = getIntent().getBooleanExtra("isFollow", false);
        // The intent must carry extras, because getExtras() is dereferenced directly. A
        // "userBaseInfo" extra gives the peer for an outgoing call.
        if (getIntent().getExtras().get("userBaseInfo") != null) {
            targetUser = (UserBaseInfo) getIntent().getExtras().get("userBaseInfo");
        }
        // Marks the app as in a call with the peer's uid, or 0 when there is no peer yet; it is
        // set again below if the signal object replaces the peer.
        ErliaoApplication.getInstance().setCallState(true, targetUser == null ? 0 : targetUser.getUid());
        // Resets the shared gift count to 1 for this call page.
        UserStateManager.getInstance().setGiftCount(1);
        // An incoming signal takes precedence: the peer, the follow state and callId all come from
        // its page info and overwrite any earlier extras.
        if (getIntent().getExtras().get("callSignalMessageInfo") != null) {
            CallSignalMessageInfo callSignalMessageInfo = (CallSignalMessageInfo) getIntent().getExtras().get("callSignalMessageInfo");
            isCallInvite = callSignalMessageInfo.getSubType() == 20001;
            callPageInfo = callSignalMessageInfo.getCallPageInfo();
            targetUser = callPageInfo.getUserSimple();
            callId = callSignalMessageInfo.getCallId();
            isFollowed = callPageInfo.isFollow();
            ErliaoApplication.getInstance().setCallState(true, targetUser == null ? 0 : targetUser.getUid());
        }
        // With no peer, every later step would dereference targetUser, so the page closes at once.
        if (targetUser == null) {
            finish();
        } else {
            isSelfUser = targetUser.getUid() == getUserId2();

            // Records the peer's uid with ReplyUserIdManger as a string.
            ReplyUserIdManger.getinstance().insertReplyId("" + targetUser.getUid());
            // For an outgoing call callId is still 0, so this returns without building the dialog;
            // the 1901 reply calls it again once an id exists.
            initSendGiftDialog();
            initHandler();
            initViews();
            loadSystemConfig();
            updateGiftViews();
            updateUserHeader();

            // Outgoing calls show only the waiting button, and message 2 starts cycling its
            // trailing dots every 500 ms. Incoming calls show accept and reject over the loading
            // overlay.
            if (isFromAsk) {
                acceptTv.setVisibility(View.GONE);
                rejectTv.setText("等待接通，请稍后.");
                //等待接通的省略号动画
                handler.sendEmptyMessageDelayed(2, 500);
            } else {
                acceptTv.setVisibility(View.VISIBLE);
                rejectTv.setVisibility(View.VISIBLE);
                rejectTv.setText("拒绝");
                loadingAboveFl.setVisibility(View.VISIBLE);
            }
            // Page info is requested at once so the header and price can show while permissions
            // are pending; for outgoing calls it is requested a second time after the call
            // request.
            requestConnect();
            loadUserWish();
            // Nothing involving the engine starts until camera and microphone are granted. A
            // denial only shows a dialog built from the denied list, and the page stays open.
            PermissionRequester.requestMedia(this, new PermissionRequestCallback(this) {
                @Override
                public void onResult(boolean allGranted, List<String> granted, List<String> denied) {
                    super.onResult(allGranted, granted, denied);
                    if (allGranted) {
                        // Outgoing: create the engine, ask the server for a call id, refresh page
                        // info and connect. Incoming: fill the page from the signal's info and
                        // connect, passing the tab flag and whether the shared count is 1.
                        initRtcEngine();
                        if (isFromAsk) {
                            requestCall();
                            requestConnect();
                            connectCall(UserStateManager.getInstance().getTabIndex() == 1, false);
                        } else {
                            updateCallPageUi();
                            if (targetUser != null) {
                                connectCall(UserStateManager.getInstance().getTabIndex() == 1, UserStateManager.getInstance().getCount() == 1);
                            }
                        }
                    } else {
                        PermissionUtils.showPermissionDialog2(PermissionRequester.buildRationaleMessage(denied), CallMainActivity.this);
                    }
                }
            });
        }

        // Picture-in-picture needs API 26 (O), so its button is hidden on older systems.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ivSmall.setVisibility(View.VISIBLE);
        } else {
            ivSmall.setVisibility(View.GONE);
        }
        // Hides the mute button when the config sets videoCallMute to 0. If the config has not
        // loaded yet, the button stays visible.
        if (SystemConfigHolder.getConfig() != null && SystemConfigHolder.getConfig().getVideoCallMute() == 0) {
            voiceImg.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for the peer's wish list; the JSON reply is handled in case 90002. It runs at creation,
     * after accepting a call and after a wish gift is sent (case 90005).
     */
    private void loadUserWish() {
        WishCallback wishCallback = new WishCallback(CallMainActivity.this, ApiUrls.checkUserWishUrl, 90002);
        HashMap<String, Object> params = new HashMap<>();
        params.put("loginKey", getLoginKey());
        params.put("toUid", targetUser.getUid());
        wishCallback.sendWithParams(params);
    }

    /**
     * Builds the dialog only once, and only when a peer and a nonzero callId exist, because the
     * dialog is tied to the call id.
     */
    private void initSendGiftDialog() {
        if (sendGiftDialog != null || targetUser == null || callId == 0){
            return;
        }
        sendGiftDialog = new SendGiftDialog(this, targetUser.getUid(), new SendGiftDialog.SendGiftListener() {
            @Override
            public void sendSuccess(GiftInfo giftInfo, int giftCount, int giftScore) {
                // After a send: the local gift banner plays, type 2 gifts also get the full-size
                // animation, a gift row is added to chat, and an IM gift message is sent to the
                // peer with the session key and callId.
                sendGiftDialog.dismiss();
                if (giftInfo == null) {
                    return;
                }
                ChannelGiftEntity entity = sentGiftEntity(giftInfo, targetUser.getName());
                giftAnimationView.setContent(entity);
                if (giftInfo.getGiftType() == 2) {
                    showBigGiftAnimation(entity);
                }
                addGiftMessage(entity);
                // 需要发送IM消息，礼物消息
                IMUtil.sendGiftMessage(giftInfo.getGifUrl(), giftInfo.getGifTime(), giftInfo.getGiftIcon(), giftInfo.getGiftName(),
                        String.valueOf(targetUser.getUid()), 1, UserStateManager.getInstance().getSessionKey(), callId, UserStateManager.getInstance().getGiftTip()
                );
            }
        }, callId, new ScrollSendGiftView.CallRechargeListener() {
            @Override
            public void toToRecharge() {
                // The gift dialog's recharge link closes that dialog and opens the in-call
                // recharge list.
                sendGiftDialog.dismiss();
                showRechargeList();

            }
        });


    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing, so the call and its
        // engine keep running.
        moveTaskToBack(true);
    }

    @Override
    public void handleErrorInfo(String errorMsg, Object errorData, int errorCode, int flag1, int flag2, int StatusNumber) {
        super.handleErrorInfo(errorMsg, errorData, errorCode, flag1, flag2, StatusNumber);
        if (errorCode == 900017) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (callRechargeDialog == null) {
                        callRechargeDialog = new CallRechargeDialog(CallMainActivity.this);
                    }
                    callRechargeDialog.showRechargeDialogList();
                }
            });
        }
    }

    //按用户类型显示送礼或收益
    private void updateGiftViews() {
        // A userType of 0 shows the send-gift and recharge controls; any other value shows the
        // income counters instead.
        int userType = UserInfoSharedPreference.getUserInfoInt(this, "userType", 0);
        if (userType == 0) {
            // 显示送礼按钮
            sendGiftRechargeLl.setVisibility(View.VISIBLE);
            giftCallIncomeLl.setVisibility(View.GONE);
        } else {
            sendGiftRechargeLl.setVisibility(View.GONE);
            giftCallIncomeLl.setVisibility(View.VISIBLE);
        }
        // The switches are skipped while the config is still null. The 2049 response refills it
        // and calls this again when giftTVSwitch is 1.
        if (SystemConfigHolder.getConfig() == null) {
            return;
        }
        // These switches only hide views. A later config with the switch on does not show them
        // again.
        if (SystemConfigHolder.getConfig().getGiftSwitch() == 0) {
            sendGiftImg.setVisibility(View.GONE);
            giftIncomeTv.setVisibility(View.GONE);
        }
        if (SystemConfigHolder.getConfig().getVideoChatSwitch() == 0) {
            messageImg.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until callPageInfo exists. That is at once for incoming calls, and only after
     * the 1905 reply for outgoing ones.
     */
    private void updateCallPageUi() {
        if (callPageInfo == null) {
            return;
        }
        nameTv.setText(targetUser.getName() == null ? "" : targetUser.getName());
        followStateImg.setImageResource(isFollowed ? R.drawable.btn_call_un_follow_36_normal : R.drawable.btn_call_follow_36_normal);

        // Video calls hide the location line and beauty button. Otherwise the camera toggle is
        // hidden, beauty is offered and the city shows only when the config's showCity is 1.
        if (isVideoCall) {
            locationTv.setVisibility(View.GONE);
            beautyImg.setVisibility(View.GONE);
        } else {
            blurTv.setVisibility(View.GONE);
            beautyImg.setVisibility(View.VISIBLE);
            if (SystemConfigHolder.getConfig() != null && SystemConfigHolder.getConfig().getShowCity() == 1) {
                locationTv.setVisibility(View.VISIBLE);
                locationTv.setText(targetUser.getCity() == null ? "" : targetUser.getCity());
            } else {
                locationTv.setVisibility(View.GONE);
            }
        }
        // userType 0 shows the welfare HTML text if present. Other user types get the newcomer
        // badge and its panel, and the panel stays hidden once the user has dismissed it (see
        // new_comer_remind_btn).
        int userType = UserInfoSharedPreference.getUserInfoInt(this, "userType", 0);
        // 新人福利
        if (userType == 0) {
            if (!StringUtils.isBlank(callPageInfo.getNewcomerWelfare())) {
                newComerWelfareImg.setVisibility(View.VISIBLE);
                newComerWelfareImg.setText(Html.fromHtml(callPageInfo.getNewcomerWelfare()));
            } else {
                newComerWelfareImg.setVisibility(View.GONE);
            }
        }
        // 新人优惠
        else {
            if (callPageInfo.isNewcomer()) {
                newComerImg.setVisibility(View.VISIBLE);
                // A missing title falls back to a fixed default text; the title and description
                // are rendered from HTML.
                newComerTitleTv.setText(callPageInfo.getNewcomerTitle() == null ? "5星好评奖励5%"
                        : Html.fromHtml(callPageInfo.getNewcomerTitle()));
                newComerDecTv.setText(callPageInfo.getNewcomerDesc() == null ? ""
                        : Html.fromHtml(callPageInfo.getNewcomerDesc()));
                if (AppConfigSharedPreferences.getAppInfoBoolean(this, "call_new_user_remind", true)) {
                    newComerLl.setVisibility(View.VISIBLE);
                } else {
                    newComerLl.setVisibility(View.GONE);
                }
            } else {
                newComerImg.setVisibility(View.GONE);
                newComerLl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A View can have only one parent, and adding it to another parent first would throw. The
     * container it was removed from is returned, or null when the canvas or its parent is null.
     */
    private ViewGroup detachCanvasView(VideoCanvas videoCanvas) {
        if (videoCanvas != null) {
            ViewParent parent = videoCanvas.view.getParent();
            if (parent != null) {
                ViewGroup originParent = (ViewGroup) parent;
                originParent.removeView(videoCanvas.view);
                return originParent;
            }
        }
        return null;
    }

    /**
     * Starts an outgoing call with callId 0 and a new timestamp id; the new callId comes back
     * under case 1901.
     */
    private void requestCall() {
        callTimeId = System.currentTimeMillis() + "";
        CallStatusHandler handler = new CallStatusHandler(this, ApiUrls.callAskUrl, 1901);
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("fromUid", getUserId2());
        requestParams.put("loginKey", getLoginKey());
        requestParams.put("toUid", targetUser.getUid());
        requestParams.put("uid", getUserId2());
        requestParams.put("callId", 0);
        requestParams.put("callTimeId", callTimeId);
        handler.sendRequest(requestParams, 0, null);
    }

    /**
     * Cancels an outgoing call that has not been answered, with the current callId and timestamp
     * id; case 1902 then shows any message and finishes.
     */
    private void notifyCallEnd() {
        CallStatusHandler handler = new CallStatusHandler(this, ApiUrls.callCancelUrl, 1902);
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("loginKey", getLoginKey());
        requestParams.put("uid", getUserId2());
        requestParams.put("callId", callId);
        requestParams.put("callTimeId", callTimeId);
        handler.sendRequest(requestParams, 0, null);
    }

    /**
     * 获取公告信息
     */
    private void requestNoticeList() {
        // The notice text in the reply is added to chat as a type 3 row by case 2007. No
        // parameters are sent; the "1" is part of the URL.
        CallStatusHandler handler = new CallStatusHandler(this, ApiUrls.appConfigUrl + "1", 2007);
        HashMap<String, Object> requestParams = new HashMap<>();
        handler.sendRequest(requestParams, 0, null);
    }

    /**
     * requestPending blocks repeat taps while an accept is in flight; it is cleared in cases 1900,
     * 100000 and the other call replies. The wish list is reloaded alongside.
     */
    private void acceptCall() {
        if (requestPending) return;
        requestPending = true;
        CallStatusHandler handler = new CallStatusHandler(this, ApiUrls.callAcceptUrl, 1900);
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("loginKey", getLoginKey());
        requestParams.put("uid", getUserId2());
        requestParams.put("callId", callId);
        handler.sendRequest(requestParams, 0, null);
        loadUserWish();


    }

    /**
     * Rejects an incoming call; case 1907 shows any message and closes the page.
     */
    private void rejectCall() {
        CallStatusHandler handler = new CallStatusHandler(this, ApiUrls.callRejectUrl, 1907);
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("loginKey", getLoginKey());
        requestParams.put("uid", getUserId2());
        requestParams.put("callId", callId);
        handler.sendRequest(requestParams, 0, null);
    }

    /**
     * Used in place of rejectCall for an invitation (isCallInvite); the reply code 1914 is also
     * handled by finishing.
     */
    private void cancelInvite() {
        CallStatusHandler handler = new CallStatusHandler(this, ApiUrls.callRejectGroupUrl, 1914);
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("loginKey", getLoginKey());
        requestParams.put("toUid", targetUser.getUid());
        requestParams.put("callId", callId);
        handler.sendRequest(requestParams, 0, null);
    }

    /**
     * 获取通话页信息
     */
    private void requestConnect() {
        // Always sent with callId 0 and the peer's uid. Case 1905 reads the video price from the
        // reply, and for outgoing calls also the page info.
        CallStatusHandler handler = new CallStatusHandler(this, ApiUrls.callingPageInfoUrl, 1905);
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("loginKey", getLoginKey());
        requestParams.put("toUid", targetUser.getUid());
        requestParams.put("uid", getUserId2());
        requestParams.put("callId", 0);
        handler.sendRequest(requestParams, 0, null);
    }

    /**
     * Sent by the status timers with status 1. The Integer reply under 1908 drives the periodic
     * schedule, and a value of -1 ends the call.
     */
    private void reportCallStatus() {
        CallStatusHandler handler = new CallStatusHandler(this, ApiUrls.callReportStatusUrl, 1908);
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("loginKey", getLoginKey());
        requestParams.put("status", 1);
        requestParams.put("uid", getUserId2());
        requestParams.put("callId", callId);
        handler.sendRequest(requestParams, 0, null);
    }

    /**
     * Sent when engine message 104 reports that the peer's uid has gone. It uses GreetRequest,
     * which is built without this activity.
     */
    private void requestLeaveCall() {
        GreetRequest handler = new GreetRequest(ApiUrls.callCheckUrl, 1914);
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("loginKey", getLoginKey());
        requestParams.put("uid", getUserId2());
        requestParams.put("callId", callId);
        handler.sendRequest(requestParams, 0, null);
    }

    // 获取直播banner展示信息
    private void requestBannerList() {
        // The reply list fills the banner carousel under case 1912, which also starts the first
        // status check.
        CallStatusHandler handler = new CallStatusHandler(this, ApiUrls.callStartingUrl, 1912);
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("loginKey", getLoginKey());
        requestParams.put("uid", getUserId2());
        requestParams.put("callId", callId);
        handler.sendRequest(requestParams, 0, null);
    }

    /**
     * Fills the header from the user object alone, so it shows before any page info arrives. The
     * city line follows the same showCity rule as updateCallPageUi.
     */
    private void updateUserHeader() {
        ImageUtil.setCircleImage(targetUser.getHead(), headImg, R.drawable.comm_head_round);
        nameTv.setText(targetUser.getName() == null ? "" : targetUser.getName());
        if (!isVideoCall) {
            if (SystemConfigHolder.getConfig() != null && SystemConfigHolder.getConfig().getShowCity() == 1) {
                locationTv.setVisibility(View.VISIBLE);
                locationTv.setText(targetUser.getCity() == null ? "" : targetUser.getCity());
            } else {
                locationTv.setVisibility(View.GONE);
            }
        } else {
            locationTv.setVisibility(View.GONE);
        }
        followStateImg.setImageResource(isFollowed ? R.drawable.btn_call_un_follow_36_normal : R.drawable.btn_call_follow_36_normal);
        ImageUtil.setCommonImage(targetUser.getHead(), coverImg, R.drawable.bg_room);
        ImageUtil.setCommonImage(targetUser.getHead(), coverAboveImg, R.drawable.bg_room);
    }

    @Override
    public void initViews() {
        super.initViews();
        callIncomeTv.setTypeface(numberTypeface);
        giftIncomeTv.setTypeface(numberTypeface);
        chatAdapter = new ChannelChatAdapter(this, chatMessages);
        layoutManager = new WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(chatAdapter);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (layoutManager.findLastVisibleItemPosition() == chatAdapter.getItemCount() - 1) {
                    unreadCount = 0;
                    updateUnreadBadge();
                }
            }
        });

        scrollImage.setFromCall(true);

    }

    /**
     * Clips a video surface to a 4dp rounded outline. Outlines need API 21, so older systems keep
     * square corners.
     */
    private void setRoundedCorners(SurfaceView textureView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int cornerRadius = DisplayUtils.dip2px(this, 4);
            textureView.setOutlineProvider(new TextureVideoViewOutlineProvider(cornerRadius));
            textureView.setClipToOutline(true);
        }
    }


    // 首次检查通话状态
    private void scheduleShortCheck() {
        // Runs once, 30 seconds after the banner reply. It reports only when the call UI is
        // showing or in PiP and at least 28 seconds have been counted. If it does not report, no
        // 1908 reply follows, and the periodic timer is never created.
        firstCheckTimer = new Timer();
        TimerTask firstCheckTimerTask = new TimerTask() {
            @Override
            public void run() {
                if ((chattingRl.getVisibility() == View.VISIBLE || isInPictureInPicture)
                        && callDuration >= 28) {
                    reportCallStatus();
                }
            }
        };
        firstCheckTimer.schedule(firstCheckTimerTask, 30000L);
    }

    // 定期检查通话状态
    private void scheduleLongCheck() {
        // First run is immediate, then every 60 s, with an 88 second threshold. Example: the first
        // report goes out at about 30 s, its 1908 reply schedules this 60 s later, and the
        // immediate run then sees about 90 s, which is at least 88, so it reports.
        periodicCheckTimer = new Timer();
        TimerTask periodicCheckTimerTask = new TimerTask() {
            @Override
            public void run() {
                if ((chattingRl.getVisibility() == View.VISIBLE || isInPictureInPicture)
                        && callDuration >= 88) {
                    reportCallStatus();
                }
            }
        };
        periodicCheckTimer.schedule(periodicCheckTimerTask, 0, 60000L);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(MessageEvent massageEvent) {
        super.onEvent(massageEvent);
        if (massageEvent.getMessageEventCode() == KeywordIds.CALL_SIGNAL) {
            // 处理信令消息
            CallSignalMessageInfo bean = (CallSignalMessageInfo) massageEvent.getMessageEventObject();
            switch (bean.getSubType()) {
                // Per the comment, 20003 means the call was answered. The channel keys and stream
                // URL come from the signal, the engine is created if the accept path did not
                // create it, and the UI switches to connected.
                case 20003:
                    // 接听成功
                    CallSuccessInfo callSuccessInfo = bean.getCallSuccessInfo();
                    channelKey = callSuccessInfo.getChannelKey();
                    roomKey = callSuccessInfo.getRoomKey();
                    streamUrl = callSuccessInfo.getStreamUrl();
                    if (rtcEngine == null) {
                        initRtcEngine();
                    }
                    onCallConnected();
                    stopRinging();
                    if (!StringUtils.isBlank(bean.getContent())) {
                        ErliaoApplication.getInstance().handleScheme(bean.getContent());
                    }
                    break;
                // Ends the call only if the signal comes from the current peer, so signals from
                // other calls are ignored. The finish page gets the signal's summary, or the page
                // just closes when that summary is null.
                case 20006:
                    //通话结束;
                    if (targetUser.getUid() == bean.getFromUid()) {
                        if (!StringUtils.isBlank(bean.getContent())) {
                            ErliaoApplication.getInstance().handleScheme(bean.getContent());
                        }
                        navigateToCallFinish(bean.getCallFinishInfo());
                    }
                    break;
                // These three subTypes close the page without a finish screen, again only when
                // sent by the current peer.
                case 20002:
                case 20007:
                case 20008:
                    if (targetUser.getUid() == bean.getFromUid()) {
                        if (!StringUtils.isBlank(bean.getContent())) {
                            ErliaoApplication.getInstance().handleScheme(bean.getContent());
                        }
                        finish();
                    }
                    break;
                default:
                    break;
            }
        } else if (massageEvent.getMessageEventCode() == KeywordIds.NETWORK_STATUS) {
            updateNetworkStatus();
        } else if (massageEvent.getMessageEventCode() == 58) {
            CommDialog alertDialog = new CommDialog(this);
            alertDialog.showOneButtonDialog((String) massageEvent.getMessageEventObject(), "确定", "温馨提示", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });
        }
        //上传违规图片
        else if (massageEvent.getMessageEventCode() == 52) {
            blurTv.setClickable(false);
            if (!isViolation) {
                isViolation = true;
                showBlurImage();
            } else {
                blurBigImgFl.setVisibility(View.VISIBLE);
                blurSmallImg.setVisibility(View.VISIBLE);
            }
            CommDialog alertDialog = new CommDialog(this);
            alertDialog.showOneButtonDialog((String) massageEvent.getMessageEventObject(), "知道了", "温馨提示", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });
        }
        //违规提示
        else if (massageEvent.getMessageEventCode() == 51) {
            blurTv.setClickable(false);
            if (!isViolation) {
                isViolation = true;
                if (localViewMode == 2) {
                    blurBigImgFl.setVisibility(View.VISIBLE);
                    blurSmallImg.setVisibility(View.GONE);
                    localFl.setVisibility(View.GONE);
                } else {
                    blurBigImgFl.setVisibility(View.GONE);
                    blurSmallImg.setVisibility(View.VISIBLE);
                }
            } else {
                blurBigImgFl.setVisibility(View.VISIBLE);
                blurSmallImg.setVisibility(View.VISIBLE);
            }
            CommDialog alertDialog = new CommDialog(this);
            alertDialog.showOneButtonDialog((String) massageEvent.getMessageEventObject(), "知道了", "警告", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });
        }
    }

    /**
     * 通话接通
     */
    private void onCallConnected() {
        // Shared by the 20003 signal and the 1900 accept reply. startCallTimer comes from the base
        // class; the second counter, callDuration, runs from message 103.
        isCallConnected = true;
        waitingRl.setVisibility(View.GONE);
        chattingRl.setVisibility(View.VISIBLE);
        updateNetworkStatus();
        startCallTimer();
    }

    /**
     * The engine also reports this user's own uid, which is skipped. remoteStreamState moves from
     * 0 to 2 or from 1 to 3; other values stay as they are.
     */
    public void setupRemoteVideo(int uid) {
        if (uid == getUserId2()) {
            return;
        }

        if (remoteStreamState == 0) {
            remoteStreamState = 2;
        } else if (remoteStreamState == 1) {
            remoteStreamState = 3;
        }
        // The render view is created once and kept in remoteFl at full size below the local view;
        // only the canvas binding is rebuilt for each uid.
        if (remoteSurfaceView == null) {
            remoteSurfaceView = RtcEngine.CreateRendererView(getApplicationContext());
            remoteSurfaceView.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            remoteSurfaceView.setZOrderOnTop(false);
            remoteSurfaceView.setZOrderMediaOverlay(false);
            remoteFl.addView(remoteSurfaceView);
        }
        // Hidden render mode fills the view and crops the edges rather than letterboxing.
        remoteCanvas = new VideoCanvas(remoteSurfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid);
        rtcEngine.setupRemoteVideo(remoteCanvas);
        // On API 26 and up the local preview is raised over the remote surface. The quick
        // INVISIBLE then VISIBLE toggle recreates its surface so the new z-order takes effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            localView.setZOrderOnTop(true);
            localView.setZOrderMediaOverlay(true);
            localView.setVisibility(View.INVISIBLE);
            localView.setVisibility(View.VISIBLE);
        }
        setRoundedCorners(localView);
        setRoundedCorners(remoteSurfaceView);

    }

    /**
     * User-initiated hang-up, also used when a status report returns -1. A progress dialog shows
     * until case 1903 stops the timers, leaves the channel and opens the finish page.
     */
    private void finishCallNotify() {
        showProgress(R.string.operationing, null);
        CallStatusHandler handler = new CallStatusHandler(this, ApiUrls.callDisconnectUrl, 1903);
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("loginKey", getLoginKey());
        requestParams.put("uid", getUserId2());
        requestParams.put("callId", callId);
        handler.sendRequest(requestParams, 0, null);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 屏蔽返回键
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onRtcMessage(Message message) {
        super.onRtcMessage(message);
        switch (message.what) {
            // 100 publishes the stream URL if there is one, starts the one-second tick, and asks
            // for banners and the notice text.
            case 100:
                if (!StringUtils.isBlank(streamUrl)) {
                    rtcEngine.addPublishStreamUrl(streamUrl, true);
                }
                timeHandler.sendEmptyMessageDelayed(103, 1000);
                requestBannerList();
                requestNoticeList();
                break;
            case 101:
                remoteUid = message.arg1;
                setupRemoteVideo(message.arg1);
                break;
            case 102:
                loadingFl.setVisibility(View.GONE);
                loadingAboveFl.setVisibility(View.GONE);
                break;
            // Self-rescheduling one-second tick. Example: at 64 the tick makes it 65 and shows
            // TimeUtils.showTime(65), then posts the next tick in 1000 ms. The loop stops only
            // with timeHandler.
            case 103:
                // 通话计时
                callDuration++;
                callTimeTv.setText(TimeUtils.showTime(callDuration));
                timeHandler.sendEmptyMessageDelayed(103, 1000);
                break;
            // Only the current peer leaving triggers the report. Any exception, such as targetUser
            // being null, is swallowed so the engine callback cannot crash the page.
            case 104:
                try {
                    if (message.arg1 == targetUser.getUid()) {
                        requestLeaveCall();
                    }
                } catch (Exception ex) {
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onHandleMessage(Message message) {
        super.onHandleMessage(message);
        if (isFinishing()) {
            return;
        }
        if (message == null) {
            return;
        }
        switch (message.what) {
            // Posted 15 s after an outgoing call gets its id; the tip shows only if the call is
            // still waiting.
            case 1:
                if (waitingRl.getVisibility() == View.VISIBLE) {
                    tipTv.setVisibility(View.VISIBLE);
                }
                break;
            // Dot cycle on the waiting text: "." becomes "..", ".." becomes "...", and "..."
            // becomes "." again. It reposts itself every 500 ms and stops once waitingRl is
            // hidden.
            case 2:
                if (waitingRl.getVisibility() == View.VISIBLE) {
                    String currentText = rejectTv.getText().toString();
                    String nextText = "等待接通，请稍后...";
                    if (currentText.equals("等待接通，请稍后...")) {
                        nextText = "等待接通，请稍后.";
                    } else if (!currentText.equals("等待接通，请稍后..")) {
                        nextText = "等待接通，请稍后..";
                    }
                    rejectTv.setText(nextText);
                    handler.sendEmptyMessageDelayed(2, 500);
                }
                break;
            // Follow and unfollow replies (codes chosen in requestFollowToggle). The icon reads
            // un_follow while following, so each tap flips it.
            case 1015:
                isFollowed = true;
                ErliaoApplication.getInstance().handleScheme("关注成功");
                followStateImg.setImageResource(!isFollowed ? R.drawable.btn_call_follow_36_normal : R.drawable.btn_call_un_follow_36_normal);
                break;
            case 1016:
                isFollowed = false;
                ErliaoApplication.getInstance().handleScheme("取消成功");
                followStateImg.setImageResource(!isFollowed ? R.drawable.btn_call_follow_36_normal : R.drawable.btn_call_un_follow_36_normal);
                break;
            // A successful block also clears isFollowed, and the "more" menu then offers unblock.
            case 1032:
                isFollowed = false;
                isBlacklisted = true;
                ErliaoApplication.getInstance().handleScheme("拉黑成功");
                followStateImg.setImageResource(!isFollowed ? R.drawable.btn_call_follow_36_normal : R.drawable.btn_call_un_follow_36_normal);
                break;
            case 1033:
                ErliaoApplication.getInstance().handleScheme("取消成功");
                isBlacklisted = false;
                break;
            // For outgoing calls this reply is the first page info, so the peer object is replaced
            // with the server's copy. The price string comes from the reply bundle under the key
            // in streamUrlExtra and is shown only for video calls.
            case 1905:
                if (isFromAsk) {
                    callPageInfo = (CallPageInfo) message.obj;
                    isFollowed = callPageInfo.isFollow();
                    targetUser = callPageInfo.getUserSimple();
                    updateCallPageUi();
                }
                String videoPrice = message.getData().getString(streamUrlExtra);
                if (isVideoCall && !TextUtils.isEmpty(videoPrice)) {
                    flVideoPrice.setVisibility(View.VISIBLE);
                    tvVideoPrice.setText(videoPrice);
                }
                break;
            // Both the reject reply and the invitation-cancel reply show any message and close the
            // page.
            case 1907:
            case 1914:
                requestPending = false;
                if (!StringUtils.isBlank((String) message.obj)) {
                    ErliaoApplication.getInstance().handleScheme((String) message.obj);
                }
                finish();
                break;
            case 2007:
                if (!TextUtils.isEmpty((String) message.obj)) {
                    String notice = (String) message.obj;
                    ChannelMsgEntity noticeEntity = new ChannelMsgEntity();
                    noticeEntity.setBody(notice);
                    noticeEntity.setContent(notice);
                    noticeEntity.setType(3);
                    addChatMessage(noticeEntity);
                }
                break;
            // The raw reply replaces the shared SystemConfig. A giftTVSwitch other than 1 hides
            // the wish panel and stops its carousel; a value of 1 shows the panel and reapplies
            // the gift switches that were skipped while the config was null.
            case 2049:
                SystemConfigHolder.setConfig(GsonTools.fromJson((String) message.obj, SystemConfig.class));
                if (SystemConfigHolder.getConfig().getGiftTVSwitch() != 1) {
                    rlWish.setVisibility(View.GONE);
                    wishCarouselTimer.cancel();
                } else {
                    rlWish.setVisibility(View.VISIBLE);
                    updateGiftViews();
                }
                break;
            // An empty "data" string changes nothing. A null bean or an empty list shows the
            // empty-wish icon and text, and stops the carousel.
            case 90002:
                String data = ((JSONObject) message.obj).optString("data");
                if (!data.equals("") && !data.isEmpty()) {
                    UserWishBean userWishBean = new Gson().fromJson(data, UserWishBean.class);
                    if (userWishBean == null) {
                        ivWish.setImageResource(R.mipmap.icon_empty_wish);
                        tvWish.setText("暂无心愿");
                        break;
                    }
                    if (userWishBean.getUserWish() == null || userWishBean.getUserWish().size() == 0) {
                        ivWish.setImageResource(R.mipmap.icon_empty_wish);
                        tvWish.setText("暂无心愿");
                        wishCarouselTimer.cancel();
                        break;
                    }
                    // Each server wish becomes a ChoiceWishBean. A state of 0 means not finished,
                    // any other value means finished, and the wish id is copied only when the peer
                    // is not this user.
                    wishList.clear();
                    for (int index = 0; index < userWishBean.getUserWish().size(); index++) {
                        ServiceWishBean serviceWish = (ServiceWishBean) userWishBean.getUserWish().get(index);
                        ChoiceWishBean choiceWish = new ChoiceWishBean();
                        if (serviceWish.getState() == 0) {
                            choiceWish.setFinish(false);
                        } else {
                            choiceWish.setFinish(true);
                        }
                        if (!isSelfUser) {
                            choiceWish.setWishId(serviceWish.getWishId());
                        }
                        choiceWish.setId(serviceWish.getGiftCode());
                        choiceWish.setPaygiftPrice(serviceWish.getExpensePrice());
                        choiceWish.setUrl(serviceWish.getIconUrl());
                        choiceWish.setTxt(serviceWish.getGiftName());
                        choiceWish.setCurrentNum(serviceWish.getGiveNum());
                        choiceWish.setMaxNum(serviceWish.getGiftNum());
                        wishList.add(choiceWish);
                    }
                    // One wish is shown as is; two or more start the 5.1 second carousel from
                    // wishIndex.
                    if (wishList.size() <= 1) {
                        Glide.with(this).load(wishList.get(0).getUrl()).into(ivWish);
                        tvWish.setText(wishList.get(0).getCurrentNum() + "/" + wishList.get(0).getMaxNum());
                    } else {
                        startWishCarousel();
                    }
                }
                break;
            case 90005:
                loadUserWish();
                break;
            // Error reply. arg1 is the code of the failed request and arg2 the status being
            // tested; requestPending is cleared so the user can retry.
            case 100000:
                requestPending = false;
                if (message.arg2 == 145) {
                    showVoipTipDialog((String) message.obj);
                    break;
                }
                // Status 610 opens the auth guide. Either button dismisses it, and dismissal
                // closes the call page; the first button also opens WorkStationActivity.
                if (message.arg2 == 610) {
                    if (authGuideDialog == null) {
                        authGuideDialog = new AuthGuideDialog(this);
                        authGuideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                finish();
                            }
                        });
                    }
                    authGuideDialog.showDialogCommFromCall(AppConfigSharedPreferences.getGuideUrl(this), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(CallMainActivity.this, WorkStationActivity.class);
                            startActivity(intent);
                            authGuideDialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            authGuideDialog.dismiss();
                        }
                    });
                    break;
                }
                // Statuses other than 600 and 601: a failure of any request outside the five call
                // requests only shows its message. A call-request failure leaves the channel,
                // stops the timers, shows the message and closes the page.
                if (message.arg2 != 600 && message.arg2 != 601) {
                    if (message.arg1 != 1901 && message.arg1 != 1900 && message.arg1 != 1907
                            && message.arg1 != 1902 && message.arg1 != 1903) {
                        ErliaoApplication.getInstance().handleScheme((String) message.obj);
                        break;
                    }
                    leaveChannel();
                    if (firstCheckTimer != null) {
                        firstCheckTimer.cancel();
                    }
                    if (periodicCheckTimer != null) {
                        periodicCheckTimer.cancel();
                    }
                    ErliaoApplication.getInstance().handleScheme((String) message.obj);
                    if (!isSelfUser) {
                        finish();
                        break;
                    }
                    ErliaoApplication.getInstance().handleScheme((String) message.obj);
                    finish();
                    break;
                }
                // 余额不足
                if (rechargeDialog == null) {
                    rechargeDialog = new CommDialog(this);
                }
                rechargeDialog.showRechargeComm(goRechargeListener, "余额不足是否前往充值", closeListener,
                        "取消", "充值", null, false);
                break;
            // Successful accept: the channel key comes in obj, and the room key and stream URL in
            // the bundle. The engine is created if it is still null before switching the UI to
            // connected.
            case 1900:
                requestPending = false;
                channelKey = (String) message.obj;
                roomKey = (String) message.getData().get(roomKeyExtra);
                streamUrl = (String) message.getData().get(streamUrlExtra);
                if (rtcEngine == null) {
                    initRtcEngine();
                }
                onCallConnected();
                loadingAboveFl.setVisibility(View.GONE);
                break;
            // The outgoing call now has an id. It arms the 15 s waiting tip and builds the gift
            // dialog that initSendGiftDialog skipped while callId was 0.
            case 1901:
                requestPending = false;
                callId = (Long) message.obj;
                handler.sendEmptyMessageDelayed(1, 15000);
                initSendGiftDialog();
                break;
            case 1902:
                requestPending = false;
                if (!StringUtils.isBlank((String) message.obj)) {
                    ErliaoApplication.getInstance().handleScheme((String) message.obj);
                }
                finish();
                break;
            case 1903:
                requestPending = false;
                if (firstCheckTimer != null) {
                    firstCheckTimer.cancel();
                }
                if (periodicCheckTimer != null) {
                    periodicCheckTimer.cancel();
                }
                leaveChannel();
                navigateToCallFinish((CallFinishInfo) message.obj);
                break;
            // The first report stops the short timer, and the periodic timer is scheduled 60 s
            // later unless it exists. A result of -1 from any report stops reporting and ends the
            // call through finishCallNotify.
            case 1908:
                if (firstCheckTimer != null) {
                    firstCheckTimer.cancel();
                    firstCheckTimer = null;
                }
                if (periodicCheckTimer == null) {
                    // isDestroyed guards the delayed start, so no timer is created after the page
                    // is gone.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isDestroyed()) {
                                scheduleLongCheck();
                            }
                        }
                    }, 60000L);
                }
                if (((Integer) message.obj).intValue() == -1) {
                    if (periodicCheckTimer != null) {
                        periodicCheckTimer.cancel();
                    }
                    finishCallNotify();
                }
                break;
            // Reply to requestCameraToggle(1): the camera is off, so its mask is shown and the
            // toggle now offers to turn the camera on. 1911 undoes both.
            case 1910:
                blurSmallImg.setVisibility(View.VISIBLE);
                isCameraOff = true;
                blurTv.setText("开启摄像头");
                break;
            case 1911:
                isCameraOff = false;
                blurSmallImg.setVisibility(View.GONE);
                blurTv.setText("关闭摄像头");
                break;
            // Banners rotate every 5000 ms. The first status check is armed here, once the banner
            // reply arrives, rather than at connect time.
            case 1912:
                bannerList.clear();
                bannerList.removeAll(bannerList);
                bannerList.addAll((List) message.obj);
                scrollImage.setImageList(bannerList);
                scrollImage.start(5000);
                scheduleShortCheck();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the wish at wishIndex and starts the 5.1 second countdown; each onFinish moves
     * forward, redraws and restarts it.
     */
    private void startWishCarousel() {
        if (isFinishing()) {
            return;
        }
        Glide.with(this).load(wishList.get(wishIndex).getUrl()).into(ivWish);
        tvWish.setText(wishList.get(wishIndex).getCurrentNum() + "/" + wishList.get(wishIndex).getMaxNum());
        wishCarouselTimer.start();
    }

    /**
     * Status 145 opens this dialog. Both buttons open a private conversation with the peer and
     * close the call page, and taps outside do not dismiss it.
     */
    private void showVoipTipDialog(String tip) {
        NiceDialog.init().setLayoutId(R.layout.dialog_voip_tip).setConvertListener(new ViewConvertListener() {
            @Override
            protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                ((TextView) holder.getView(R.id.tv_tips)).setText(tip);
                holder.getView(R.id.tv_to_chat).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (targetUser == null) {
                            finish();
                            return;
                        }
                        IMUtil.startConversation(CallMainActivity.this, Conversation.ConversationType.PRIVATE,
                                String.valueOf(targetUser.getUid()), targetUser.getName(), null);
                        dialog.dismiss();
                        finish();
                    }
                });
                holder.getView(R.id.tv_send_gift).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (targetUser == null) {
                            finish();
                            return;
                        }
                        IMUtil.startConversation(CallMainActivity.this, Conversation.ConversationType.PRIVATE,
                                String.valueOf(targetUser.getUid()), targetUser.getName(), null);
                        dialog.dismiss();
                        finish();
                    }
                });
            }
        }).setWidth(270).setOutCancel(false).show(getSupportFragmentManager());
    }

    /**
     * Mode 2 hides blurSmallImg and mode 1 hides blurBigImgFl, so only the mask for the current
     * layout is cleared.
     */
    private void hideBlurImage() {
        if (localViewMode == 2) {
            blurSmallImg.setVisibility(View.GONE);
        } else {
            blurBigImgFl.setVisibility(View.GONE);
        }
    }

    /**
     * Shows exactly one mask for the current layout: the small one in mode 2, the big one in mode
     * 1.
     */
    private void showBlurImage() {
        if (localViewMode == 2) {
            blurSmallImg.setVisibility(View.VISIBLE);
            blurBigImgFl.setVisibility(View.GONE);
        } else {
            blurBigImgFl.setVisibility(View.VISIBLE);
            blurSmallImg.setVisibility(View.GONE);
        }
    }

    // 根据模糊消息刷新自己画面的遮罩
    private void updateBlurState() {
        // Applies only blur messages aimed at this user. While in PiP an open blur hides the small
        // mask rather than showing one; outside PiP it shows the mask for the current mode.
        ChannelMsgBlur blur = blurInfo;
        if (blur == null) {
            return;
        }
        if (blur.getUid() == getUserId2()) {
            if (blurInfo.isOpen()) {
                if (isInPictureInPicture) {
                    if (blurSmallImg.getVisibility() == View.VISIBLE) {
                        blurSmallImg.setVisibility(View.GONE);
                    }
                } else {
                    showBlurImage();
                }
            } else {
                hideBlurImage();
            }
        }
    }

    /**
     * A null summary just closes the page. Video calls go to the user finish page. Otherwise
     * beauty settings are saved first, and the anchor finish page opens 1 s later; it opens at
     * once when there is no beauty manager.
     */
    private void navigateToCallFinish(CallFinishInfo finishInfo) {
        if (finishInfo == null) {
            finish();
            return;
        }
        if (isVideoCall) {
            Intent intent = new Intent(this, CallFinishUserActivity.class);
            intent.putExtra("callFinishInfo", finishInfo);
            intent.putExtra("callId", callId);
            intent.putExtra("userBaseInfo", targetUser);
            startActivity(intent);
            finish();
        } else if (beautyManager != null) {
            beautyManager.setSharePrefrenceForBeauty();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(CallMainActivity.this, CallFinishAnchorActivity.class);
                    intent.putExtra("callFinishInfo", finishInfo);
                    intent.putExtra("callId", callId);
                    intent.putExtra("userBaseInfo", targetUser);
                    startActivity(intent);
                    finish();
                }
            }, 1000L);
        } else {
            Intent intent = new Intent(this, CallFinishAnchorActivity.class);
            intent.putExtra("callFinishInfo", finishInfo);
            intent.putExtra("callId", callId);
            intent.putExtra("userBaseInfo", targetUser);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the app's call state before the base teardown; after the timers stop and EventBus
        // unregisters, it is cleared again with uid 0 and reset.
        ErliaoApplication.getInstance().setCallState(false, targetUser == null ? 0L : targetUser.getUid());
        super.onDestroy();
        if (callRechargeDialog != null) {
            callRechargeDialog.destroy();
        }
        if (firstCheckTimer != null) {
            firstCheckTimer.cancel();
            firstCheckTimer = null;
        }
        if (periodicCheckTimer != null) {
            periodicCheckTimer.cancel();
            periodicCheckTimer = null;
        }
        EventBus.getDefault().unregister(this);
        ErliaoApplication.getInstance().setCallState(false, 0L);
        ErliaoApplication.getInstance().resetCallState();
        giftAnimationView.clear();
        if (bigGiftView != null) {
            bigGiftView.clear();
        }
        stopRinging();
        wishCarouselTimer.cancel();
    }

    public void requestFollowToggle() {
        // The reply code follows the current state: followed sends flag 0 with code 1016, not
        // followed sends flag 1 with code 1015.
        ApiResponseHandler handler = new ApiResponseHandler(this, ApiUrls.followUrl, isFollowed ? 1016 : 1015);
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("uid", getUserId2());
        requestParams.put("loginKey", getLoginKey());
        requestParams.put("tid", targetUser.getUid());
        requestParams.put("flag", !isFollowed ? 1 : 0);
        handler.sendRequest(requestParams, 0, null);
    }

    /**
     * openFlag 1 turns the camera off and is answered under 1910; any other value is answered
     * under 1911 (see the 1910/1911 cases).
     */
    private void requestCameraToggle(int openFlag) {
        CallStatusHandler handler = new CallStatusHandler(this, ApiUrls.callBlurringUrl,
                openFlag == 1 ? 1910 : 1911);
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("loginKey", getLoginKey());
        requestParams.put("uid", getUserId2());
        requestParams.put("callId", callId);
        requestParams.put("openFlag", openFlag);
        handler.sendRequest(requestParams, 0, null);
    }

    /**
     * Hides the low-balance tip before showing the recharge list, and reuses the same dialog as
     * handleErrorInfo.
     */
    private void showRechargeList() {
        rechargeTipLl.setVisibility(View.GONE);
        if (callRechargeDialog == null) {
            callRechargeDialog = new CallRechargeDialog(CallMainActivity.this);
        }
        callRechargeDialog.showRechargeDialogList();
    }

    /**
     * Reuses the dialog built once a callId existed. Otherwise it builds one here whose success
     * callback takes no action.
     */
    private void showSendGiftDialog() {
        if (sendGiftDialog == null) {
            sendGiftDialog = new SendGiftDialog(CallMainActivity.this, targetUser.getUid(), new SendGiftDialog.SendGiftListener() {
                @Override
                public void sendSuccess(GiftInfo giftInfo, int giftCount, int giftScore) {

                }
            }, callId, new ScrollSendGiftView.CallRechargeListener() {
                @Override
                public void toToRecharge() {
                    sendGiftDialog.dismiss();
                    showRechargeList();

                }
            });
        }
        sendGiftDialog.showSendGiftDialog();
    }

    @Override
    protected void onResume() {
        // While the recharge dialog is still open, its balance is refreshed on return; any
        // exception from that refresh is ignored.
        super.onResume();
        if (beautyManager != null) {
            beautyManager.onResume();
        }
        try {
            if (callRechargeDialog != null && callRechargeDialog.isShowing()) {
                callRechargeDialog.refreshJewel();
            }
        } catch (Exception ex) {

        }
    }

    @OnClick({R.id.reject_tv, R.id.new_comer_remind_btn, R.id.new_comer_img, R.id.message_img, R.id.recharge_img, R.id.more_img,
            R.id.follow_state_img, R.id.beauty_img, R.id.blur_tv, R.id.send_gift_img, R.id.gift_income_tv, R.id.quit_img, R.id.call_income_tv,
            R.id.accept_tv, R.id.recharge_tip_ll, R.id.iv_small,
            R.id.camera_img, R.id.voice_img, R.id.local_fl, R.id.local_fl_2, R.id.tv_unread_msg, R.id.rl_wish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.recharge_tip_ll:
                showRechargeList();
                break;
            case R.id.iv_small:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    enterSmallWindow();
                }
                break;
            case R.id.new_comer_remind_btn:
                newComerLl.setVisibility(View.GONE);
                AppConfigSharedPreferences.setAppInfoBoolean(this, "call_new_user_remind", false);
                break;
            case R.id.new_comer_img:
                newComerLl.setVisibility(View.VISIBLE);
                break;
            case R.id.message_img:
                showInputDialog();
                break;
            case R.id.recharge_img:
                showRechargeList();
                break;
            // The menu content is chosen at each tap: report only for non-video calls; otherwise
            // report plus block or unblock, depending on isBlacklisted.
            case R.id.more_img:
                if (moreDialog == null) {
                    moreDialog = new CommListViewDialog(this);
                }
                moreDialog.setOnitemClick(moreItemClickListener);
                if (!isVideoCall) {
                    moreDialog.showDialogList(reportItems, null);
                } else {
                    moreDialog.showDialogList(isBlacklisted ? reportAndUnblockItems : reportAndBlockItems, null);
                }
                break;
            case R.id.follow_state_img:
                requestFollowToggle();
                break;
            case R.id.beauty_img:
                beautyManager.showBeautyDialog();
                break;
            // The toggle's own label is the state: the turn-on text sends 0 to turn the camera on,
            // anything else sends 1 to turn it off.
            case R.id.blur_tv:
                if (blurTv.getText().toString().trim().equals("开启摄像头")) {
                    requestCameraToggle(0);
                } else {
                    requestCameraToggle(1);
                }
                break;
            case R.id.send_gift_img:
            case R.id.gift_income_tv:
                showSendGiftDialog();
                break;
            // Tapping the small local view in mode 1 makes it full screen and moves the remote
            // surface into localFl2, drawn on top with rounded corners; mode becomes 2. It does
            // nothing before a remote canvas exists or after a violation.
            case R.id.local_fl:
                if (isViolation) {
                    showToast("视频已违规，不能切换摄像头");
                } else {
                    if (remoteCanvas == null) {
                        return;
                    }
                    if (localViewMode == 1) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) localFl.getLayoutParams();
                        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                        params.setMargins(0, 0, 0, 0);
                        localFl.setLayoutParams(params);

                        detachCanvasView(remoteCanvas);
                        SurfaceView surfaceView = (SurfaceView) remoteCanvas.view;
                        if (surfaceView != null) {
                            surfaceView.setZOrderOnTop(true);
                            surfaceView.setZOrderMediaOverlay(true);
                            setRoundedCorners(surfaceView);
                            localFl2.addView(surfaceView);
                        }
                        localFl2.setVisibility(View.VISIBLE);
                        localViewMode = 2;
                    }
                    updateBlurState();
                }
                break;
            // The reverse swap: the remote surface returns to remoteFl and localFl goes back to
            // the 90x120dp inset. On API above 21, remoteFl gets a z of -100 so it stays behind;
            // mode becomes 1.
            case R.id.local_fl_2:
                if (isViolation) {
                    showToast("视频已违规，不能切换摄像头");
                } else {
                    if (remoteCanvas == null) {
                        return;
                    }
                    if (localViewMode == 2) {
                        localFl2.setVisibility(View.GONE);
                        detachCanvasView(remoteCanvas);
                        SurfaceView surfaceView = (SurfaceView) remoteCanvas.view;
                        if (surfaceView != null) {
                            surfaceView.setZOrderMediaOverlay(false);
                            surfaceView.setZOrderOnTop(false);
                            setRoundedCorners(surfaceView);
                            remoteFl.addView(surfaceView);
                        }
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                            remoteFl.setZ(-100);
                        }
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) localFl.getLayoutParams();
                        params.width = DisplayUtils.dip2px(this, 90);
                        params.height = DisplayUtils.dip2px(this, 120);
                        params.setMargins(0, DisplayUtils.dip2px(this, 96), DisplayUtils.dip2px(this, 16), 0);
                        localFl.setLayoutParams(params);
                        localViewMode = 1;
                    }
                    updateBlurState();
                }
                break;
            case R.id.camera_img:
                toggleCamera();
                break;
            case R.id.voice_img:
                toggleMute();

                break;
            // Video calls get a plain confirm. Otherwise the text depends on callDuration: at most
            // 20 s a plain confirm, 21 to 599 s the config's disconnect text with a "仍要挂断" button
            // (e.g. 300 s), and 600 s or more an impression warning.
            case R.id.quit_img:
                if (hangUpDialog == null) {
                    hangUpDialog = new CommDialog(this);
                }
                if (isVideoCall) {
                    hangUpDialog.showDialogComm(hangUpListener, "是否结束视频通话？", null, "取消", "确定", null, false);
                } else {
                    if (callDuration <= 20) {
                        hangUpDialog.showDialogComm(hangUpListener, "是否结束视频通话？", null, "取消", "确定", null, false);
                    } else if (callDuration > 20 && callDuration < 600) {
                        String str = SystemConfigHolder.getConfig().getWomanCallDisconnect();
                        hangUpDialog.showDialogComm(hangUpListener, str, null, "取消", "仍要挂断", null, false);
                    } else {
                        hangUpDialog.showDialogComm(hangUpListener, "您主动挂断可能影响对方对您的印象喔", null, "取消", "确定", null, false);
                    }
                }
                break;
            case R.id.call_income_tv:
                ErliaoApplication.getInstance().handleScheme("当前通话收益");
                break;
            // Permissions are checked again at answer time. An invitation is answered by placing a
            // new call with the waiting animation; a normal incoming call goes through acceptCall.
            case R.id.accept_tv:
                PermissionRequester.requestMedia(this, new PermissionRequestCallback(this) {
                    @Override
                    public void onResult(boolean allGranted, List<String> granted, List<String> denied) {
                        super.onResult(allGranted, granted, denied);
                        if (allGranted) {
                            if (rtcEngine == null) {
                                initRtcEngine();
                            }
                            stopRinging();
                            if (isCallInvite) {
                                acceptTv.setVisibility(View.GONE);
                                rejectTv.setText("等待接通，请稍后.");
                                handler.sendEmptyMessageDelayed(2, 500);
                                requestCall();
                                requestConnect();
                            } else {
                                acceptCall();
                            }
                        }
                    }
                });
                break;
            case R.id.tv_unread_msg:
                rv.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                unreadCount = 0;
                tvUnreadMsg.setVisibility(View.GONE);
                break;
            // The label tells the two states apart: "拒绝" means an incoming call still ringing, and
            // any other label means this user is waiting on an outgoing call, which is cancelled
            // instead.
            case R.id.reject_tv:
                if (rejectTv.getText().toString().equals("拒绝")) {
                    stopRinging();
                    if (isCallInvite) {
                        cancelInvite();
                    } else {
                        rejectCall();
                    }
                } else {
                    notifyCallEnd();
                }
                break;
            // Ignored while no wishes are loaded. The dialog is created once and given the current
            // list at each tap.
            case R.id.rl_wish:
                if (wishList.size() == 0) {
                    return;
                }
                if (taWishDialog == null) {
                    taWishDialog = new TaWishDialog(context);
                    taWishDialog.setTaWishOnClickListener(new TaWishDialog.TaWishOnClickListener() {
                        @Override
                        public void onTashWish(ChoiceWishBean choiceWishBean, String targetCount) {
                            sendWishGift(choiceWishBean, targetCount);
                        }
                    });
                }
                taWishDialog.setData(wishList);
                taWishDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * targetCount must be a decimal integer string, because Integer.parseInt throws otherwise. Its
     * reply code 90005 reloads the wish list.
     */
    private void sendWishGift(ChoiceWishBean choiceWishBean, String targetCount) {
        wishGiftSender = new GiftSendCallback(CallMainActivity.this, ApiUrls.implementWishUrl, 90005);
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", getUserId2());
        params.put("loginKey", getLoginKey());
        params.put("toUid", targetUser.getUid());
        params.put("giftCode", choiceWishBean.getId());
        params.put("wishId", choiceWishBean.getWishId());
        params.put("paygiftPrice", choiceWishBean.getPaygiftPrice());
        params.put("giveNum", Integer.parseInt(targetCount));
        wishGiftSender.setWishBean(choiceWishBean);
        wishGiftSender.setTargetId(String.valueOf(targetUser.getUid()));
        wishGiftSender.sendWithParams(params);
    }

    /**
     * Enters PiP with a 10:16 portrait ratio; it is called only on API 26 and up.
     */
    private void enterSmallWindow() {
        PictureInPictureParams.Builder params = new PictureInPictureParams.Builder();
        params.setAspectRatio(new Rational(10, 16));
        enterPictureInPictureMode(params.build());
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        isInPictureInPicture = isInPictureInPictureMode;
        UserStateManager.getInstance().setStateChanged(isInPictureInPicture);
        if (isInPictureInPictureMode) {
            chattingRl.setVisibility(View.GONE);
            waitingRl.setVisibility(View.GONE);
            ivSmall.setVisibility(View.GONE);
            llProfileBox.setVisibility(View.GONE);
            if (localViewMode == 1) {
                localFl.setVisibility(View.GONE);
            } else {
                localFl2.setVisibility(View.GONE);
            }
            if (isVideoCall) {
                blurTv.setVisibility(View.GONE);
            }
            if (isCameraOff) {
                blurSmallImg.setVisibility(View.GONE);
                blurTv.setVisibility(View.GONE);
            }
        } else {
            if (isCallConnected) {
                chattingRl.setVisibility(View.VISIBLE);
                waitingRl.setVisibility(View.GONE);
            } else {
                chattingRl.setVisibility(View.GONE);
                waitingRl.setVisibility(View.VISIBLE);
            }
            ivSmall.setVisibility(View.VISIBLE);
            llProfileBox.setVisibility(View.VISIBLE);
            if (localViewMode == 2) {
                localFl2.setVisibility(View.VISIBLE);
            } else {
                localFl.setVisibility(View.VISIBLE);
            }
            if (isVideoCall) {
                blurTv.setVisibility(View.VISIBLE);
            }
            if (isCameraOff) {
                blurSmallImg.setVisibility(View.VISIBLE);
                blurTv.setVisibility(View.VISIBLE);
            }
        }
        updateBlurState();
    }

    /**
     * Closes the gift record dialog and opens the send-gift dialog in its place.
     */
    View.OnClickListener giftRecordSendListener = v -> {
        giftRecordDialog.dismiss();
        showSendGiftDialog();
    };

    //更多选项响应事件
    AdapterView.OnItemClickListener moreItemClickListener = (parent, view, position, id) -> {
        moreDialog.dismiss();
        if (view.getTag(R.string.app_name) != null) {
            String tag = (String) view.getTag(R.string.app_name);
            if (tag.equals("拉黑")) {
                //对方未拉黑，则执行拉黑操作
                if (hangUpDialog == null) {
                    hangUpDialog = new CommDialog(this);
                }
                hangUpDialog.showDialogComm(this.confirmBlockListener, "拉黑后，将无法接收到该用户的信息，视频邀请,语音邀请，是否将其拉黑？", null, "取消", "拉黑", "拉黑", true);
            } else if (tag.equals("取消拉黑")) {
                //对方已拉黑，则执行取消拉黑操作
                requestBlockToggle(0);
            } else if (tag.equals("举报") && targetUser != null) {
                //进举报页面
                startActivity(new Intent(this, ReportActivity.class).putExtra("tid", targetUser.getUid()).putExtra("type", 1));
            }
        }
    };

    private void requestBlockToggle(int flag) {
        ApiResponseHandler handler = new ApiResponseHandler(this, ApiUrls.pullBlackUrl, flag == 0 ? 1033 : 1032);
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("uid", getUserId2());
        requestParams.put("loginKey", getLoginKey());
        requestParams.put("tid", targetUser.getUid());
        requestParams.put("flag", flag);
        handler.sendRequest(requestParams, 0, null);
    }

    /**
     * Confirmed hang-up: closes the prompt and notifies the server, which leads to the finish
     * page.
     */
    View.OnClickListener hangUpListener = v -> {
        hangUpDialog.dismiss();
        finishCallNotify();
    };

    /**
     * Does nothing before the engine exists. Otherwise it flips the local audio mute, its icon and
     * the message passed to handleScheme together, so isMuted always matches the engine.
     */
    public void toggleMute() {
        if (rtcEngine == null) {
            return;
        }
        if (isMuted) {
            isMuted = false;
            voiceImg.setImageResource(R.drawable.btn_voice);
            rtcEngine.muteLocalAudioStream(false);
            ErliaoApplication.getInstance().handleScheme("已取消静音");
        } else {
            isMuted = true;
            voiceImg.setImageResource(R.drawable.btn_mute_voice);
            rtcEngine.muteLocalAudioStream(true);
            ErliaoApplication.getInstance().handleScheme("已静音");
        }
    }

    /**
     * Leaving for recharge also closes the call page.
     */
    View.OnClickListener goRechargeListener = v -> {
        rechargeDialog.dismiss();
        Intent intent = new Intent(this, RechargeMainActivity.class);
        startActivity(intent);
        finish();
    };

    View.OnClickListener closeListener = v -> {
        rechargeDialog.dismiss();
        finish();
    };

    // 心愿轮播
    CountDownTimerUtil wishCarouselTimer = new CountDownTimerUtil(5100L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            if (wishIndex >= wishList.size() - 1) {
                wishIndex = 0;
            } else {
                wishIndex++;
            }
            if (wishIndex > wishList.size() - 1) {
                return;
            }
            Glide.with(CallMainActivity.this).load(wishList.get(wishIndex).getUrl()).into(ivWish);
            tvWish.setText(wishList.get(wishIndex).getCurrentNum() + "/" + wishList.get(wishIndex).getMaxNum());
            start();
        }
    };
    /**
     * Confirmed block sends flag 1, answered under code 1032.
     */
    View.OnClickListener confirmBlockListener = v -> {
        hangUpDialog.dismiss();
        requestBlockToggle(1);
    };

    /**
     * The text is added to local chat only on success, using the sender name from the returned
     * message; failures add nothing and show nothing.
     */
    private void sendTextMessage(String text) {
        IMUtil.sendRoomTextMessage(text, UserStateManager.getInstance().getSessionKey(), String.valueOf(targetUser.getUid()),
                callId, getUserId2(), System.currentTimeMillis(), new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(io.rong.imlib.model.Message message) {
                    }

                    //消息发送成功
                    @Override
                    public void onSuccess(io.rong.imlib.model.Message message) {
                        RoomTextCustomMessage txtMsg = (RoomTextCustomMessage) message.getContent();
                        if (txtMsg == null) {
                            return;
                        }
                        ChannelMsgEntity entity = new ChannelMsgEntity();
                        entity.setContent(txtMsg.getName() + ":" + text);
                        entity.setType(1);
                        addChatMessage(entity);
                    }

                    //消息发送失败
                    @Override
                    public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    /**
     * One input dialog is reused; sending closes it, sends its content and clears the field for
     * next time.
     */
    private void showInputDialog() {
        if (inputDialog == null) {
            inputDialog = new InputDialog();
            inputDialog.setSendMessageListener(new InputDialog.SendMessageListener() {
                @Override
                public void send() {
                    inputDialog.dismiss();
                    sendTextMessage(inputDialog.getContent());
                    inputDialog.clearEdit();
                    inputDialog.close();
                }
            });
        }
        inputDialog.showInputDialog(getFragmentManager());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMqtt(ChannelMqttMsgEntity entity) {
        int msgBasicType = entity.getSubType();
        long callId = entity.getCallId();
        Object object = entity.getBody();
        if (callId != this.callId) {
            return;
        }
        if (msgBasicType == RoomMessageType.ROOM_IM_TEXT) {
            addChatMessage((ChannelMsgEntity) object);
        } else if (msgBasicType == RoomMessageType.ROOM_IM_SYSTEM_SCREEN) {
            //系统基本消息
            addSystemMessage((ChannelMsgEntity) object);
        } else if (msgBasicType == RoomMessageType.ROOM_IM_GIFT) {
            //显示礼物动效
            ChannelGiftEntity giftMessage = (ChannelGiftEntity) object;
            giftAnimationView.setContent(giftMessage);
            addGiftMessage(giftMessage);
            showBigGiftAnimation(giftMessage);
        } else if (msgBasicType == RoomMessageType.ROOM_ANCHOR_INCOME) {
            // 主播收益更新
            ChannelMsgIncome channelMsgIncome = (ChannelMsgIncome) object;
            // Income updates change the counters only while they are visible, that is, for users
            // whose userType is not 0.
            if (giftCallIncomeLl.getVisibility() == View.VISIBLE) {
                giftIncomeTv.setText("" + channelMsgIncome.getGiftScore());
                callIncomeTv.setText("" + channelMsgIncome.getLiveScore());
            }
        } else if (msgBasicType == RoomMessageType.ROOM_BLUR_OPERATION) {
            blurInfo = (ChannelMsgBlur) object;
            updateBlurState();
        } else if (msgBasicType == RoomMessageType.ROOM_DURATION_NOTENOUGH) {
            //余额不足提示
            String str = (String) object;
            rechargeTipLl.setVisibility(View.VISIBLE);
            rechargeTipTv.setText(str);
        }
    }

    /**
     * Builds a type 2 chat row with the receiver's name (empty if null) and the gift icon; its
     * display text is rendered by TextExchangeJsUtils from that row.
     */
    public void addGiftMessage(ChannelGiftEntity entity) {
        GiftEntity gift = entity.getGift();
        ToUserEntity toUserEntity = entity.getToUser();
        ChannelMsgEntity messageEntity = new ChannelMsgEntity();
        messageEntity.setBody("送给");
        messageEntity.setToUserName(toUserEntity.getName() == null ? "" : toUserEntity.getName());
        messageEntity.setGiftUrl(gift.getGiftIcon());
        messageEntity.setType(2);
        messageEntity.setContent(textExchangeUtils.getGiftText(messageEntity));
        addChatMessage(messageEntity);
    }

    public void addSystemMessage(ChannelMsgEntity entity) {
        if (entity == null) {
            return;
        }
        entity.setContent(textExchangeUtils.getSysText(entity));
        entity.setType(3);
        addChatMessage(entity);
    }

    /**
     * After the add, the old last row is at count - 2. Example: 10 rows after adding, last visible
     * index 8 is at least 8, so the list scrolls to index 9; a lower index adds to the unread
     * count instead.
     */
    public void addChatMessage(ChannelMsgEntity entity) {
        chatAdapter.addMessage(entity);
        //是否看到最后一条，是：自动滚动到最后一条，不是：未读消息+1
        if (layoutManager.findLastVisibleItemPosition() >= chatAdapter.getItemCount() - 2) {
            rv.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
            unreadCount = 0;
        } else {

            unreadCount++;
        }
        updateUnreadBadge();
    }

    /**
     * The big-gift view is created once, added to chattingRl at full width, and forces that panel
     * visible; later gifts are queued on the same view.
     */
    private void showBigGiftAnimation(ChannelGiftEntity entity) {
        if (bigGiftView == null) {
            bigGiftView = new BigGiftAnimateView(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            chattingRl.setVisibility(View.VISIBLE);
            chattingRl.addView(bigGiftView, params);
        }
        bigGiftView.addAnimationData(entity);
    }

    private void updateUnreadBadge() {
        if (unreadCount > 0) {
            tvUnreadMsg.setVisibility(View.VISIBLE);
        } else if (unreadCount == 0) {
            tvUnreadMsg.setVisibility(View.GONE);
        }
    }

    /**
     * Reads values stored elsewhere: type -1 means no network, -2 poor network, and the default -3
     * leaves the views unchanged. Otherwise the ping sets the style: 500 or more is red with the
     * warning, 200 to 499 yellow, below 200 green (e.g. 350 gives yellow).
     */
    private void updateNetworkStatus() {
        int pingValue = AppConfigSharedPreferences.getAppInfoInt(this, "network_value", 1);
        int success = AppConfigSharedPreferences.getAppInfoInt(this, "network_type", -3);
        if (success == -1) {
            network_bad_tv.setVisibility(View.VISIBLE);
            ping_value_tv.setVisibility(View.GONE);
            network_bad_tv.setText("网络不给力，请检查网络设置");
        } else if (success == -2) {
            network_bad_tv.setVisibility(View.VISIBLE);
            ping_value_tv.setVisibility(View.GONE);
            network_bad_tv.setText("当前网络较差，建议切换上网方式");
        } else if (success != -3) {
            //ping
            ping_value_tv.setText(pingValue + "");
            ping_value_tv.setVisibility(View.VISIBLE);
            if (pingValue >= 500) {
                network_bad_tv.setText("当前网络较差，建议切换上网方式");
                network_bad_tv.setVisibility(View.VISIBLE);
                ping_value_tv.setTextColor(networkRedColor);
                ping_value_tv.setCompoundDrawablesWithIntrinsicBounds(networkBadIcon, null, null, null);
            } else {
                network_bad_tv.setVisibility(View.GONE);
                if (pingValue >= 200) {
                    ping_value_tv.setCompoundDrawablesWithIntrinsicBounds(networkCommonIcon, null, null, null);
                    ping_value_tv.setTextColor(networkYellowColor);
                } else {
                    ping_value_tv.setCompoundDrawablesWithIntrinsicBounds(networkAmazingIcon, null, null, null);
                    ping_value_tv.setTextColor(networkGreenColor);
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    private boolean isMaleUser() {
        // Gender defaults to 1 when unset, so such users are treated as making video calls.
        return UserInfoSharedPreference.getUserInfoInt(this, "gender", 1) == 1;
    }

    private void loadSystemConfig() {
        // Fetches the raw config JSON; case 2049 stores it and updates the wish and gift views.
        RawDataHandler dataHandler = new RawDataHandler(this, ApiUrls.systemConfigUrl, 2049);
        dataHandler.sendEmpty();
    }
}

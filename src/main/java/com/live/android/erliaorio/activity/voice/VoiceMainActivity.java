/*
 * Runs one voice call for either side, from ringing to the summary screen. onCreate finds the
 * other user from the extras or the incoming signal, marks the app as in a call and registers for
 * EventBus. Once audio permission is granted, it sets up RTC and starts the call. The answer
 * arrives either as the 1900 reply (callee) or as a 20003 signal (caller), and both lead to
 * onCallConnected. Server replies come through onHandleMessage keyed by request code, RTC events
 * through onRtcMessage and signals through onEvent; any of the three can end the call, through
 * finishCallNotify and the summary or by finishing directly. callId, channelKey, roomKey,
 * streamUrl, rtcEngine and requestPending are state inherited from CallBaseActivity.
 */
package com.live.android.erliaorio.activity.voice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.call.CallBaseActivity;
import com.live.android.erliaorio.activity.call.CallFinishAnchorActivity;
import com.live.android.erliaorio.activity.call.CallFinishUserActivity;
import com.live.android.erliaorio.activity.me.RechargeMainActivity;
import com.live.android.erliaorio.activity.me.ReportActivity;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.app.KeywordIds;
import com.live.android.erliaorio.bean.CallFinishInfo;
import com.live.android.erliaorio.bean.CallPageInfo;
import com.live.android.erliaorio.bean.CallSignalMessageInfo;
import com.live.android.erliaorio.bean.CallSuccessInfo;
import com.live.android.erliaorio.bean.ChannelGiftEntity;
import com.live.android.erliaorio.bean.ChannelMqttMsgEntity;
import com.live.android.erliaorio.bean.GiftInfo;
import com.live.android.erliaorio.bean.MessageEvent;
import com.live.android.erliaorio.bean.RoomMessageType;
import com.live.android.erliaorio.bean.UserBaseInfo;
import com.live.android.erliaorio.click.UserStateManager;
import com.live.android.erliaorio.http.handler.ApiResponseHandler;
import com.live.android.erliaorio.http.handler.CallStatusHandler;
import com.live.android.erliaorio.im.IMUtil;
import com.live.android.erliaorio.permission.PermissionRequestCallback;
import com.live.android.erliaorio.permission.PermissionRequester;
import com.live.android.erliaorio.utils.ImageUtil;
import com.live.android.erliaorio.utils.StringUtils;
import com.live.android.erliaorio.utils.TimeUtils;
import com.live.android.erliaorio.widget.GiftAnimationItemView;
import com.live.android.erliaorio.widget.ScrollImage;
import com.live.android.erliaorio.widget.ScrollSendGiftView;
import com.live.android.erliaorio.widget.dialog.CommDialog;
import com.live.android.erliaorio.widget.dialog.CommListViewDialog;
import com.live.android.erliaorio.widget.dialog.SendGiftDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.List;

/**
 * Voice call screen. The caller ("fromAsk") creates the call (1901) and waits; the callee, opened
 * from the call signal ("callSignalMessageInfo"), rings until accept (1900) or reject (1907).
 * Once answered it joins the RTC channel with video off, counts the call time, reports it as the
 * video screen does (1912, then 1908 each minute) and offers mute,
 * hands-free, gifts, follow and hang-up (1903, then the call summary).
 */
public class VoiceMainActivity extends CallBaseActivity {

    ImageView coverImg;
    FrameLayout loadingFl;
    ImageView coverAboveImg;
    FrameLayout loadingAboveFl;
    ImageView headImg;
    TextView nameTv;
    TextView locationTv;
    ImageView followStateImg;
    ScrollImage scrollImage;
    LinearLayout rechargeTipLl;
    TextView rechargeTipTv;
    ImageView rechargeImg;
    ImageView sendGiftImg;
    LinearLayout sendGiftRechargeLl;
    TextView callIncomeTv;
    TextView giftIncomeTv;
    LinearLayout giftCallIncomeLl;
    ImageView voiceImg;
    ImageView ivHandFree;
    LinearLayout bottomLl;
    RecyclerView rv;
    TextView tvUnreadMsg;
    RelativeLayout chattingRl;
    ImageView newComerImg;
    TextView newComerWelfareImg;
    TextView newComerTitleTv;
    TextView newComerDecTv;
    LinearLayout newComerLl;
    TextView rejectTv;
    TextView acceptTv;
    TextView tipTv;
    RelativeLayout waitingRl;
    GiftAnimationItemView giftAnimationView;
    TextView callTimeTv;
    TextView network_bad_tv;
    TextView ping_value_tv;
    LinearLayout llMuteVoice;
    LinearLayout llHandsFree;
    LinearLayout llHangUp;
    ImageView ivSmall;
    FrameLayout flContainer;
    LinearLayout llVoiceCalling;
    TextView tvVideoPrice;
    FrameLayout flVideoPrice;

    private UserBaseInfo targetUser;
    /**
     * True for the caller. It hides accept, makes the left button cancel instead of reject, and
     * makes the permission callback run requestCall.
     */
    private boolean isFromAsk;
    /**
     * Set from signal subtype 20001. Rejecting then goes to callRejectGroupUrl (1914) instead of
     * callRejectUrl (1907) and also sends toUid.
     */
    private boolean isCallInvite;
    private boolean isFollowed;
    private boolean isMuted;
    /**
     * Starts true to match the speakerphone that initRtcEngine turns on.
     */
    private boolean isHandsFree = true;
    /**
     * Set once answered. Until then, hang-up acts as cancel or reject.
     */
    private boolean isCallConnected;
    /**
     * Set by the 1912 reply; the periodic status reports wait for it.
     */
    private boolean isCallStarted;
    /**
     * Seconds of call time, one per RTC_TICK.
     */
    private int callDuration;
    /**
     * Stays empty for the callee. The caller sets it in requestCall and sends it again on cancel.
     */
    private String callTimeId = "";
    private CommDialog hangUpDialog;
    private CommDialog rechargeDialog;
    private CommListViewDialog moreDialog;
    private SendGiftDialog sendGiftDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_voice_main);
        initCustomStatusBar();
        ButterKnife.bind(this);
        applyStatusBar(false);
        isFromAsk = getIntent().getBooleanExtra("fromAsk", false);
        Bundle extras = getIntent().getExtras();
        // Each extra is type-checked, so a missing or wrong-typed value leaves the field unset
        // instead of throwing.
        if (extras != null && extras.get("userBaseInfo") instanceof UserBaseInfo) {
            targetUser = (UserBaseInfo) extras.get("userBaseInfo");
        }
        if (extras != null && extras.get("callSignalMessageInfo") instanceof CallSignalMessageInfo) {
            // An incoming signal names the caller and the call.
            CallSignalMessageInfo signal = (CallSignalMessageInfo) extras.get("callSignalMessageInfo");
            isCallInvite = signal.getSubType() == 20001;
            callId = signal.getCallId();
            CallPageInfo pageInfo = signal.getCallPageInfo();
            if (pageInfo != null) {
                // The signal's user overrides any userBaseInfo extra.
                targetUser = pageInfo.getUserSimple();
                isFollowed = pageInfo.isFollow();
            }
        }
        // Closes before call state, EventBus or any request is set up, because everything below
        // dereferences targetUser.
        if (targetUser == null) {
            finish();
            return;
        }
        // MainActivity's floating bubble reopens the voice screen for any gift count but 1.
        UserStateManager.getInstance().setGiftCount(2);
        // onDestroy resets this with uid 0.
        ErliaoApplication.getInstance().setCallState(true, targetUser.getUid());
        // onDestroy unregisters only if registered, since the early finish above skips this line.
        EventBus.getDefault().register(this);
        initHandler();
        initViews();
        // Sent at once, independent of the permission answer below.
        requestConnect();
        PermissionRequester.requestAudio(this, new PermissionRequestCallback(this) {
            @Override
            public void onResult(boolean allGranted, List<String> granted, List<String> denied) {
                super.onResult(allGranted, granted, denied);
                // Without the microphone the screen stays open, but no RTC engine is set up and no
                // call request is sent.
                if (!allGranted) {
                    showToast("需要录音权限才能语音通话");
                    return;
                }
                initRtcEngine();
                boolean sound = UserStateManager.getInstance().getTabIndex() == 1;
                // Only the caller creates the call; the callee already has callId from the signal.
                if (isFromAsk) {
                    requestCall();
                    connectCall(sound, false);
                } else {
                    connectCall(sound, UserStateManager.getInstance().getCount() == 1);
                }
            }
        });
    }

    @Override
    public void initRtcEngine() {
        super.initRtcEngine();
        // The audio-only settings apply only if an engine exists after super.
        if (rtcEngine != null) {
            // A voice call sends and receives audio only, through the speaker at first.
            rtcEngine.disableVideo();
            rtcEngine.setEnableSpeakerphone(isHandsFree);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        ImageUtil.setCircleImage(targetUser.getHead(), headImg);
        // A null name or city shows as empty text.
        nameTv.setText(targetUser.getName() == null ? "" : targetUser.getName());
        locationTv.setText(targetUser.getCity() == null ? "" : targetUser.getCity());
        updateFollowIcon();
        waitingRl.setVisibility(View.VISIBLE);
        chattingRl.setVisibility(View.GONE);
        // The caller gets only the cancel button; the callee gets accept and reject.
        if (isFromAsk) {
            acceptTv.setVisibility(View.GONE);
            rejectTv.setText("取消");
        } else {
            acceptTv.setVisibility(View.VISIBLE);
            rejectTv.setText("拒绝");
        }
        // The icons start in step with the initial flags: hands-free on, mute off.
        ivHandFree.setSelected(isHandsFree);
        voiceImg.setSelected(isMuted);
    }

    private void updateFollowIcon() {
        followStateImg.setImageResource(isFollowed ? R.drawable.btn_call_un_follow_36_normal
                : R.drawable.btn_call_follow_36_normal);
    }

    /**
     * Base parameters of every call request, carrying the current callId; requestConnect and
     * requestCall overwrite it with 0.
     */
    private HashMap<String, Object> callParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", getUserId2());
        params.put("loginKey", getLoginKey());
        params.put("callId", callId);
        return params;
    }

    /** Page info of the other side (1905). */
    private void requestConnect() {
        HashMap<String, Object> params = callParams();
        params.put("toUid", targetUser.getUid());
        params.put("callId", 0);
        new CallStatusHandler(this, ApiUrls.callingPageInfoUrl, 1905).sendRequest(params, 0, null);
    }

    /** The caller creates the call (1901); the server rings the other side. */
    private void requestCall() {
        // The time of creation in milliseconds names this attempt; cancelCall sends the same value
        // back.
        callTimeId = String.valueOf(System.currentTimeMillis());
        HashMap<String, Object> params = callParams();
        params.put("fromUid", getUserId2());
        params.put("toUid", targetUser.getUid());
        params.put("callId", 0);
        params.put("callTimeId", callTimeId);
        // Asked as a voice call (callType 1), so the other side opens this screen too.
        params.put("callType", 1);
        new CallStatusHandler(this, ApiUrls.callAskUrl, 1901).sendRequest(params, 0, null);
    }

    private void acceptCall() {
        // requestPending blocks a second accept until a reply clears it, either 1900 or the error
        // path.
        if (requestPending) return;
        requestPending = true;
        new CallStatusHandler(this, ApiUrls.callAcceptUrl, 1900).sendRequest(callParams(), 0, null);
    }

    private void rejectCall() {
        if (isCallInvite) {
            HashMap<String, Object> params = callParams();
            params.put("toUid", targetUser.getUid());
            new CallStatusHandler(this, ApiUrls.callRejectGroupUrl, 1914).sendRequest(params, 0, null);
        } else {
            new CallStatusHandler(this, ApiUrls.callRejectUrl, 1907).sendRequest(callParams(), 0, null);
        }
    }

    private void cancelCall() {
        HashMap<String, Object> params = callParams();
        params.put("callTimeId", callTimeId);
        new CallStatusHandler(this, ApiUrls.callCancelUrl, 1902).sendRequest(params, 0, null);
    }

    /** As on the video screen: status 1 reports the call still going; the answer -1 ends it. */
    private void reportCallStatus() {
        HashMap<String, Object> params = callParams();
        params.put("status", 1);
        new CallStatusHandler(this, ApiUrls.callReportStatusUrl, 1908).sendRequest(params, 0, null);
    }

    private void finishCallNotify() {
        // The progress indicator stays up until the 1903 reply or an error reply dismisses it.
        showProgress(R.string.operationing, null);
        new CallStatusHandler(this, ApiUrls.callDisconnectUrl, 1903).sendRequest(callParams(), 0, null);
    }

    private void requestFollowToggle() {
        // The request code records the direction of the toggle: 1016 with flag 0 when unfollowing,
        // 1015 with flag 1 when following. The reply handler sets isFollowed from that code, not
        // from anything in the answer.
        ApiResponseHandler handler = new ApiResponseHandler(this, ApiUrls.followUrl, isFollowed ? 1016 : 1015);
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", getUserId2());
        params.put("loginKey", getLoginKey());
        params.put("tid", targetUser.getUid());
        params.put("flag", isFollowed ? 0 : 1);
        handler.sendRequest(params, 0, null);
    }

    /**
     * Both answer paths end here: the 1900 reply on the callee side and the 20003 signal on the
     * caller side.
     */
    private void onCallConnected() {
        isCallConnected = true;
        stopRinging();
        waitingRl.setVisibility(View.GONE);
        chattingRl.setVisibility(View.VISIBLE);
        loadingFl.setVisibility(View.GONE);
        loadingAboveFl.setVisibility(View.GONE);
        startCallTimer();
    }

    @Override
    public void onRtcMessage(Message message) {
        super.onRtcMessage(message);
        switch (message.what) {
            case RTC_JOINED:
                // As on the video screen, the call is started (1912) once the media has joined.
                new CallStatusHandler(this, ApiUrls.callStartingUrl, 1912).sendRequest(callParams(), 0, null);
                // The first tick comes one second after joining, and each tick schedules the next.
                timeHandler.sendEmptyMessageDelayed(RTC_TICK, 1000);
                break;
            case RTC_TICK:
                callDuration++;
                callTimeTv.setText(TimeUtils.showTime(callDuration));
                // Once started, the status goes out at 30 s and then every 60 s, as the video
                // screen's checks do.
                if (isCallStarted && callDuration % 60 == 30) {
                    // For example, callDuration 30, 90 and 150 leave remainder 30 and report; 60
                    // and 120 leave 0 and do not.
                    reportCallStatus();
                }
                timeHandler.sendEmptyMessageDelayed(RTC_TICK, 1000);
                break;
            case RTC_USER_LEFT:
                // The other side left the channel: the call is over.
                if (message.arg1 == targetUser.getUid()) {
                    finishCallNotify();
                }
                break;
        }
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // Replies that arrive after finish() are dropped, so a late reply cannot open a dialog or
        // start another screen.
        if (isFinishing()) return;
        dismissLoading();
        switch (msg.what) {
            case 1905:
                // A reply without page info still reaches the price step below.
                if (msg.obj instanceof CallPageInfo) {
                    CallPageInfo pageInfo = (CallPageInfo) msg.obj;
                    isFollowed = pageInfo.isFollow();
                    updateFollowIcon();
                }
                // The voice price comes second (callbackKey1); as on the video screen only the
                // paying man sees it.
                String voicePrice = msg.getData().getString(roomKeyExtra);
                if (UserStateManager.getInstance().isMaleUser() && !TextUtils.isEmpty(voicePrice)) {
                    flVideoPrice.setVisibility(View.VISIBLE);
                    tvVideoPrice.setText(voicePrice);
                }
                break;
            case 1901:
                requestPending = false;
                // The server's id for this call, which later requests and the gift check use.
                callId = (Long) msg.obj;
                break;
            case 1900:
                requestPending = false;
                channelKey = (String) msg.obj;
                roomKey = (String) msg.getData().get(roomKeyExtra);
                streamUrl = (String) msg.getData().get(streamUrlExtra);
                // Makes sure an engine exists before the call is shown as connected.
                if (rtcEngine == null) initRtcEngine();
                onCallConnected();
                break;
            case 1902:
            case 1907:
            case 1914:
                requestPending = false;
                // Cancel, reject and group reject all end the screen the same way; any non-blank
                // server text is shown first.
                stopRinging();
                if (msg.obj instanceof String && !StringUtils.isBlank((String) msg.obj)) {
                    ErliaoApplication.getInstance().handleScheme((String) msg.obj);
                }
                finish();
                break;
            case 1903:
                leaveChannel();
                // A null summary only closes the screen; see navigateToCallFinish.
                navigateToCallFinish((CallFinishInfo) msg.obj);
                break;
            case 1912:
                isCallStarted = true;
                // The image strip starts rotating every 5000 ms once the call is marked started.
                scrollImage.setImageList((List) msg.obj);
                scrollImage.start(5000);
                break;
            case 1908:
                // A -1 answer to the status report ends the call as if the user had hung up.
                if (((Integer) msg.obj).intValue() == -1) {
                    finishCallNotify();
                }
                break;
            case 1015:
            case 1016:
                // 1015 means now followed, 1016 now unfollowed, matching the codes chosen in
                // requestFollowToggle.
                isFollowed = msg.what == 1015;
                updateFollowIcon();
                break;
            case 100000:
                // Cleared so that accept can be tried again after a failed request.
                requestPending = false;
                // 600 and 601: the balance is too low for the call.
                if (msg.arg2 == 600 || msg.arg2 == 601) {
                    showRechargeDialog();
                    break;
                }
                ErliaoApplication.getInstance().handleScheme(String.valueOf(msg.obj));
                // A failed call request ends the call page.
                if (msg.arg1 == 1900 || msg.arg1 == 1901 || msg.arg1 == 1902 || msg.arg1 == 1903
                        || msg.arg1 == 1907) {
                    leaveChannel();
                    finish();
                }
                break;
        }
    }

    private void showRechargeDialog() {
        if (rechargeDialog == null) {
            rechargeDialog = new CommDialog(this);
        }
        // Both choices close the call screen; the first one also opens the recharge screen.
        rechargeDialog.showRechargeComm(v -> {
            rechargeDialog.dismiss();
            startActivity(new Intent(this, RechargeMainActivity.class));
            finish();
        }, "余额不足是否前往充值", v -> {
            rechargeDialog.dismiss();
            finish();
        }, "取消", "充值", null, false);
    }

    private void navigateToCallFinish(CallFinishInfo finishInfo) {
        if (finishInfo == null) {
            finish();
            return;
        }
        // The paying (male) side rates the call; the other side sees its income.
        boolean isMale = UserStateManager.getInstance().isMaleUser();
        Intent intent = new Intent(this, isMale ? CallFinishUserActivity.class : CallFinishAnchorActivity.class);
        intent.putExtra("callFinishInfo", finishInfo);
        intent.putExtra("callId", callId);
        intent.putExtra("userBaseInfo", targetUser);
        startActivity(intent);
        // Finished so that back from the summary does not return to the ended call.
        finish();
    }

    @Override
    public void onEvent(MessageEvent event) {
        super.onEvent(event);
        // Only call signals are handled here; other events stop after the base class.
        if (event.getMessageEventCode() != KeywordIds.CALL_SIGNAL) return;
        CallSignalMessageInfo bean = (CallSignalMessageInfo) event.getMessageEventObject();
        if (bean == null || targetUser == null) return;
        switch (bean.getSubType()) {
            case 20003:
                // Answered: the signal carries the channel credentials.
                CallSuccessInfo info = bean.getCallSuccessInfo();
                // The credentials are taken only when the signal carries them; the call is shown
                // as connected either way.
                if (info != null) {
                    channelKey = info.getChannelKey();
                    roomKey = info.getRoomKey();
                    streamUrl = info.getStreamUrl();
                }
                if (rtcEngine == null) initRtcEngine();
                onCallConnected();
                break;
            case 20006:
                // Signals from anyone but the current partner are ignored. A 20006 from the
                // partner ends the call with the summary.
                if (targetUser.getUid() == bean.getFromUid()) {
                    leaveChannel();
                    navigateToCallFinish(bean.getCallFinishInfo());
                }
                break;
            case 20002:
            case 20007:
            case 20008:
                // These three subtypes close the screen without a summary, showing the partner's
                // text when there is any.
                if (targetUser.getUid() == bean.getFromUid()) {
                    if (!StringUtils.isBlank(bean.getContent())) {
                        ErliaoApplication.getInstance().handleScheme(bean.getContent());
                    }
                    finish();
                }
                break;
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.follow_state_img:
                requestFollowToggle();
                break;
            case R.id.recharge_tip_ll:
            case R.id.recharge_img:
                startActivity(new Intent(this, RechargeMainActivity.class));
                break;
            case R.id.send_gift_img:
                showSendGiftDialog();
                break;
            case R.id.call_income_tv:
            case R.id.gift_income_tv:
                ErliaoApplication.getInstance().handleScheme("当前通话收益");
                break;
            case R.id.tv_unread_msg:
                tvUnreadMsg.setVisibility(View.GONE);
                if (rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0) {
                    rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
                }
                break;
            case R.id.new_comer_img:
            case R.id.new_comer_remind_btn:
                newComerLl.setVisibility(View.GONE);
                break;
            case R.id.reject_tv:
                stopRinging();
                // The same button cancels for the caller and rejects for the callee.
                if (isFromAsk) {
                    cancelCall();
                } else {
                    rejectCall();
                }
                break;
            case R.id.accept_tv:
                stopRinging();
                // Created before the accept request; the 1900 handler checks again.
                if (rtcEngine == null) initRtcEngine();
                acceptCall();
                break;
            case R.id.ll_mute_voice:
                isMuted = !isMuted;
                voiceImg.setSelected(isMuted);
                // The flag and icon change even with no engine; only the engine call is skipped.
                if (rtcEngine != null) rtcEngine.muteLocalAudioStream(isMuted);
                break;
            case R.id.ll_hands_free:
                isHandsFree = !isHandsFree;
                ivHandFree.setSelected(isHandsFree);
                // initRtcEngine reads isHandsFree, so a toggle made before the engine exists still
                // takes effect when the engine is created.
                if (rtcEngine != null) rtcEngine.setEnableSpeakerphone(isHandsFree);
                break;
            case R.id.ll_hang_up:
                if (!isCallConnected) {
                    // Not answered yet: hanging up cancels or rejects.
                    onViewClicked(rejectTv);
                    break;
                }
                if (hangUpDialog == null) {
                    hangUpDialog = new CommDialog(this);
                }
                // Confirming sends the disconnect request; the summary opens when its 1903 reply
                // arrives.
                hangUpDialog.showDialogComm(v -> {
                    hangUpDialog.dismiss();
                    finishCallNotify();
                }, "是否结束语音通话？", null, "取消", "确定", null, false);
                break;
            case R.id.iv_small:
                // The call goes on in the background; MainActivity's bubble brings it back.
                moveTaskToBack(true);
                break;
            case R.id.more_img:
                if (moreDialog == null) {
                    moreDialog = new CommListViewDialog(this);
                    // The list holds only the report entry, so any position opens the report
                    // screen for this user.
                    moreDialog.setOnitemClick((parent, v, position, id) -> {
                        moreDialog.dismiss();
                        startActivity(new Intent(this, ReportActivity.class)
                                .putExtra("tid", targetUser.getUid()).putExtra("type", 1));
                    });
                }
                moreDialog.showDialogList(new String[]{"举报"}, null);
                break;
            case R.id.loading_above_fl:
            default:
                break;
        }
    }

    private void showSendGiftDialog() {
        // With callId 0 there is no call to attach a gift to yet.
        if (callId == 0) {
            showToast("通话接通后才能送礼物");
            return;
        }
        // Built once with the callId of that moment; later openings reuse this dialog.
        if (sendGiftDialog == null) {
            sendGiftDialog = new SendGiftDialog(this, targetUser.getUid(), new SendGiftDialog.SendGiftListener() {
                @Override
                public void sendSuccess(GiftInfo giftInfo, int giftNumber, int type) {
                    sendGiftDialog.dismiss();
                    // A null gift closes the dialog without showing or sending anything.
                    if (giftInfo == null) {
                        return;
                    }
                    // As on the video screen: the gift shows here and reaches the other side as an
                    // IM gift message of this call.
                    giftAnimationView.setContent(sentGiftEntity(giftInfo, targetUser.getName()));
                    IMUtil.sendGiftMessage(giftInfo.getGifUrl(), giftInfo.getGifTime(), giftInfo.getGiftIcon(),
                            giftInfo.getGiftName(), String.valueOf(targetUser.getUid()), 1,
                            UserStateManager.getInstance().getSessionKey(), callId,
                            UserStateManager.getInstance().getGiftTip());
                }
            }, callId, new ScrollSendGiftView.CallRechargeListener() {
                @Override
                public void toToRecharge() {
                    sendGiftDialog.dismiss();
                    startActivity(new Intent(VoiceMainActivity.this, RechargeMainActivity.class));
                }
            });
        }
        sendGiftDialog.showSendGiftDialog();
    }

    /** A gift the other side sent in this call (MainActivity passes it on from the IM). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMqtt(ChannelMqttMsgEntity entity) {
        // Only gift messages for this call are animated; other calls and other subtypes are
        // ignored.
        if (entity.getCallId() == callId && entity.getSubType() == RoomMessageType.ROOM_IM_GIFT) {
            giftAnimationView.setContent((ChannelGiftEntity) entity.getBody());
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back does not leave a call; hang up or the small-window button does.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Only the key-down is swallowed. Because the activity never starts tracking the back
            // key, the later key-up does not trigger onBackPressed either.
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        // Matches the early finish in onCreate: the call state was set only after targetUser was
        // known.
        if (targetUser != null) {
            ErliaoApplication.getInstance().setCallState(false, 0L);
        }
        // Guards the case where onCreate finished before registering.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}

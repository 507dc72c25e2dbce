/*
 * Base of the call screen: it drives one call from ringing to hang-up. The subclass sets localView
 * and calls initRtcEngine for the preview. It calls connectCall while waiting, then stopRinging
 * and startCallTimer once roomKey and channelKey come from the answer. RTC engine callbacks run on
 * the engine's own thread; eventHandler only turns them into messages on timeHandler, which passes
 * them to onRtcMessage on the main thread. leaveChannel and onDestroy undo this in order: ring,
 * channel, pending ticks, engine.
 */
package com.live.android.erliaorio.activity.call;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;

import com.faceunity.FURenderer;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.bean.ChannelGiftEntity;
import com.live.android.erliaorio.bean.ChannelUserEntity;
import com.live.android.erliaorio.bean.GiftEntity;
import com.live.android.erliaorio.bean.GiftInfo;
import com.live.android.erliaorio.bean.ToUserEntity;
import com.live.android.erliaorio.click.UserStateManager;
import com.live.android.erliaorio.utils.StatusBarCompat;
import com.live.android.erliaorio.utils.StringUtils;
import com.live.android.erliaorio.widget.dialog.BeautyDialog;

import java.lang.ref.WeakReference;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

/**
 * Base of the call screen: owns the RTC engine, the ring while a call is not yet answered, the
 * beauty panel and the channel credentials. Engine events reach the subclass on the main thread
 * as messages to {@link #onRtcMessage(Message)}:
 * 100 joined, 101 remote video arrived (arg1 uid), 102 first remote frame shown,
 * 103 one-second clock tick (posted by the subclass), 104 a user left (arg1 uid).
 */
public class CallBaseActivity extends BaseActivity {

    /** App id of the RTC project. */
    protected static final String RTC_APP_ID = "erliao_rtc";

    /**
     * Used only on timeHandler, which is separate from BaseHandler, so they cannot collide with
     * request codes.
     */
    public static final int RTC_JOINED = 100;
    public static final int RTC_REMOTE_VIDEO = 101;
    public static final int RTC_FIRST_FRAME = 102;
    public static final int RTC_TICK = 103;
    public static final int RTC_USER_LEFT = 104;

    /** Bundle keys of the second and third values of a call answer (roomKey, streamUrl/price). */
    public String roomKeyExtra = "call_back_data1";
    /**
     * These equal BaseActivity's callbackKey1 and callbackKey2, so they read the data and type
     * arguments that handleResult packed.
     */
    public String streamUrlExtra = "call_back_data2";

    public RtcEngine rtcEngine;
    public GLSurfaceView localView;
    public BeautyDialog beautyManager;
    protected FURenderer fuRenderer;

    public long callId;
    /**
     * Both are used by startCallTimer in joinChannel: channelKey as the first argument and roomKey
     * as the channel name. A blank roomKey stops the join.
     */
    public String channelKey;
    public String roomKey;
    public String streamUrl;
    /** Guards a call request against a second tap until its answer arrives. */
    public boolean requestPending;
    /**
     * Remote stream: 0 nothing yet, 1 first frame shown, 2 view set up, 3 both.
     */
    public int remoteStreamState;
    /** Front camera (1) or back camera (0). */
    protected int cameraId = 1;
    /**
     * True only after joinChannel returned 0. leaveChannel resets it, so a later startCallTimer
     * can join again.
     */
    protected boolean joined;

    public RtcHandler timeHandler;
    private MediaPlayer ringPlayer;
    private Vibrator vibrator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any engine exists, because sendRtc and onDestroy both use it without a
        // null check.
        timeHandler = new RtcHandler(this);
        fuRenderer = new FURenderer(this);
        try {
            beautyManager = new BeautyDialog(this, fuRenderer, cameraId);
        } catch (Exception ex) {
            // Without its panel layout the call goes on without beauty settings.
            beautyManager = null;
        }
    }

    /**
     * The loading dialog while a call request (hang-up, accept) is under way.
     */
    public void showProgress(int resId, String msg) {
        showLoading(resId, msg);
    }

    /**
     * The call page is drawn under a transparent status bar.
     */
    public void initCustomStatusBar() {
        StatusBarCompat.compatTrans(this);
    }

    /**
     * Creates the engine with video on and the local preview in localView.
     */
    public void initRtcEngine() {
        // A second call does nothing. A failed create leaves rtcEngine null, so startCallTimer
        // tries again.
        if (rtcEngine != null) return;
        try {
            rtcEngine = RtcEngine.create(getApplicationContext(), RTC_APP_ID, eventHandler);
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        rtcEngine.enableVideo();
        // localView must be set before this call; otherwise the engine starts without a local
        // canvas.
        if (localView != null) {
            // Uid 0 is the local user. RENDER_MODE_HIDDEN fills the view and crops the overflow.
            rtcEngine.setupLocalVideo(new VideoCanvas(localView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        }
        rtcEngine.startPreview();
    }

    /**
     * Rings while the call waits to be answered: the ringtone when sound is on, the vibrator when
     * vibration is on.
     */
    public void connectCall(boolean playSound, boolean vibrate) {
        // Any earlier ring is stopped first, so repeated calls never stack players or vibrators.
        stopRinging();
        if (playSound) {
            try {
                Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                ringPlayer = new MediaPlayer();
                ringPlayer.setDataSource(this, uri);
                ringPlayer.setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build());
                // Loops until stopRinging releases the player.
                ringPlayer.setLooping(true);
                ringPlayer.prepare();
                ringPlayer.start();
            } catch (Exception ex) {
                // No ringtone on this device: the call goes on silently.
                releasePlayer();
            }
        }
        if (vibrate) {
            try {
                vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    // Pattern {0, 1000, 1000} with repeat index 0: start at once, vibrate 1 s,
                    // pause 1 s, then repeat from the start until cancel().
                    vibrator.vibrate(new long[]{0, 1000, 1000}, 0);
                }
            } catch (Exception ex) {
                vibrator = null;
            }
        }
    }

    public void stopRinging() {
        releasePlayer();
        if (vibrator != null) {
            try {
                vibrator.cancel();
            } catch (Exception ignored) {
            }
            vibrator = null;
        }
    }

    private void releasePlayer() {
        if (ringPlayer != null) {
            try {
                ringPlayer.stop();
            } catch (Exception ignored) {
            }
            // Release runs even when stop() threw, for example on a player that never started.
            ringPlayer.release();
            ringPlayer = null;
        }
    }

    /**
     * The call is answered: joins the channel with the answer's credentials. The clock starts
     * when the join is reported (100).
     */
    public void startCallTimer() {
        // Ignored while already joined, so a repeated accept does not join twice.
        if (joined) return;
        if (rtcEngine == null) initRtcEngine();
        if (rtcEngine == null || StringUtils.isBlank(roomKey)) return;
        // The uid is read fresh and cast to int for the engine. Engine events later report uids as
        // int too.
        int result = rtcEngine.joinChannel(channelKey, roomKey, "", (int) getUserId2());
        joined = result == 0;
    }

    public void leaveChannel() {
        // Stops the one-second clock. The subclass must post 103 again after it joins again.
        timeHandler.removeMessages(RTC_TICK);
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
        joined = false;
    }

    public void toggleCamera() {
        if (rtcEngine == null) return;
        rtcEngine.switchCamera();
        // Keeps cameraId matching the camera in use: 1 front, 0 back. Only the value passed to
        // BeautyDialog in onCreate reaches the beauty panel.
        cameraId = cameraId == 1 ? 0 : 1;
    }

    /**
     * A gift this user sent in the call, as the call screens show it. The sender's avatar and name
     * are read from UserStateManager's gift tip and session key. The same two values go into the IM
     * gift message, so the local echo and the peer show the same sender.
     */
    protected ChannelGiftEntity sentGiftEntity(GiftInfo giftInfo, String toUserName) {
        ChannelGiftEntity entity = new ChannelGiftEntity();
        ChannelUserEntity memberEntity = new ChannelUserEntity();
        memberEntity.setHead(UserStateManager.getInstance().getGiftTip());
        memberEntity.setName(UserStateManager.getInstance().getSessionKey());
        entity.setUser(memberEntity);
        GiftEntity gift = new GiftEntity();
        gift.setGiftIcon(giftInfo.getGiftIcon());
        gift.setGiftName(giftInfo.getGiftName());
        gift.setGifUrl(giftInfo.getGifUrl());
        gift.setGifTime(giftInfo.getGifTime());
        entity.setGift(gift);
        ToUserEntity toUserEntity = new ToUserEntity();
        toUserEntity.setName(toUserName);
        entity.setToUser(toUserEntity);
        return entity;
    }

    /**
     * RTC events and clock ticks, on the main thread.
     */
    public void onRtcMessage(Message message) {
    }

    private void sendRtc(int what, int arg1) {
        // Taken from the message pool and handed to the main-thread handler. Only what and arg1
        // (the uid) cross threads.
        Message msg = timeHandler.obtainMessage(what);
        msg.arg1 = arg1;
        timeHandler.sendMessage(msg);
    }

    private final IRtcEngineEventHandler eventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            sendRtc(RTC_JOINED, uid);
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            sendRtc(RTC_REMOTE_VIDEO, uid);
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            // A voice call has no remote video: the peer joining is what ends the loading state.
            if (rtcEngine != null && !rtcEngine.isVideoEnabled()) {
                sendRtc(RTC_FIRST_FRAME, uid);
            }
        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            // Trace: 0 becomes 1, and 2 becomes 3. The values 1 and 3 stay as they are. The
            // message 102 is sent on every state change, not only the first.
            if (remoteStreamState == 0) {
                remoteStreamState = 1;
            } else if (remoteStreamState == 2) {
                remoteStreamState = 3;
            }
            sendRtc(RTC_FIRST_FRAME, uid);
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            sendRtc(RTC_USER_LEFT, uid);
        }
    };

    @Override
    protected void onDestroy() {
        // super runs first, so BaseActivity has already cleared its handler and listeners before
        // the call is torn down here.
        super.onDestroy();
        stopRinging();
        leaveChannel();
        // Drops ticks and RTC messages still queued, so onRtcMessage is not called after teardown.
        timeHandler.removeCallbacksAndMessages(null);
        if (rtcEngine != null) {
            // The engine is destroyed through the static call and the field is cleared, so a late
            // toggleCamera or leaveChannel does not touch it.
            RtcEngine.destroy();
            rtcEngine = null;
        }
        // A panel still on screen is dismissed so its window does not outlive the activity.
        if (beautyManager != null && beautyManager.isShowing()) {
            beautyManager.dismiss();
        }
    }

    /**
     * Hands RTC messages to the activity while it is alive.
     */
    public static class RtcHandler extends Handler {
        private final WeakReference<CallBaseActivity> activityRef;

        public RtcHandler(CallBaseActivity activity) {
            super(Looper.getMainLooper());
            activityRef = new WeakReference<CallBaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CallBaseActivity activity = activityRef.get();
            // Like BaseHandler, it drops messages once finish() has been called.
            if (activity != null && !activity.isFinishing()) {
                activity.onRtcMessage(msg);
            }
        }
    }
}

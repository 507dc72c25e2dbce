/*
 * Stand-in for the Agora RTC SDK (io.agora.rtc): the served io.agora.rtc:full-sdk is a native media
 * engine whose libraries cannot load on the JVM under Robolectric, so this plain engine carries no
 * media. It keeps the state the calls set (channel, mutes, canvases) and reports the events the
 * call code waits for on the main thread: joinChannel → onJoinChannelSuccess, leaveChannel →
 * onLeaveChannel. The other side of a call is a test's or the server's word: simulateRemoteJoin
 * reports onUserJoined and onFirstRemoteVideoDecoded (at once when joined, else right after the
 * join), simulateRemoteLeave reports onUserOffline.
 */
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.view.TextureView;

import io.agora.rtc.video.AgoraVideoFrame;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every event is posted to the main looper, so handler callbacks run on the UI thread, while the
 * real SDK calls its event handler from its own worker threads.
 */
public class RtcEngine {

    private static RtcEngine instance;
    /** Remote uids announced before the local side joined, reported after the join. */
    private static final List<Integer> pendingRemoteUids = new ArrayList<>();

    private final Context context;
    private final String appId;
    private final IRtcEngineEventHandler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private String channelName;
    private int localUid;
    private long joinTime;
    private final Set<Integer> remoteUids = new HashSet<>();
    private final Set<String> publishUrls = new HashSet<>();
    private final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();
    private VideoCanvas localCanvas;
    private boolean videoEnabled;
    private boolean audioEnabled = true;
    private boolean localAudioMuted;
    private boolean localVideoMuted;
    private boolean allRemoteAudioMuted;
    private boolean speakerphone = true;
    private boolean frontCamera = true;
    private boolean previewing;
    private boolean externalVideoSource;
    private int channelProfile = Constants.CHANNEL_PROFILE_COMMUNICATION;
    private int clientRole = Constants.CLIENT_ROLE_BROADCASTER;
    private VideoEncoderConfiguration encoderConfiguration;
    private long pushedFrames;

    private RtcEngine(Context context, String appId, IRtcEngineEventHandler handler) {
        this.context = context;
        this.appId = appId;
        this.handler = handler;
    }

    /**
     * One engine at a time, as with the real SDK: a second create returns the existing engine.
     */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (context == null || appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("context and appId are required");
        }
        if (instance == null) {
            instance = new RtcEngine(context.getApplicationContext() != null ? context.getApplicationContext() : context, appId, handler);
        }
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.channelName = null;
            instance.remoteUids.clear();
            instance = null;
        }
        pendingRemoteUids.clear();
    }

    public static String getSdkVersion() {
        // A fixed string, not a version number as the real SDK returns.
        return "stand-in";
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public static TextureView CreateTextureView(Context context) {
        return new TextureView(context);
    }

    /** Test/server hook: the peer with this uid joined the channel. */
    public static void simulateRemoteJoin(final int uid) {
        final RtcEngine engine;
        synchronized (RtcEngine.class) {
            engine = instance;
            if (engine == null || engine.channelName == null) {
                if (!pendingRemoteUids.contains(uid)) {
                    pendingRemoteUids.add(uid);
                }
                return;
            }
        }
        engine.reportRemoteJoined(uid);
    }

    /** Test/server hook: the peer with this uid left the channel. */
    public static void simulateRemoteLeave(final int uid) {
        final RtcEngine engine;
        synchronized (RtcEngine.class) {
            pendingRemoteUids.remove(Integer.valueOf(uid));
            engine = instance;
        }
        if (engine == null || !engine.remoteUids.remove(uid)) {
            return;
        }
        engine.remoteCanvases.remove(uid);
        engine.post(new Runnable() {
            @Override
            public void run() {
                engine.handler.onUserOffline(uid, IRtcEngineEventHandler.UserOfflineReason.USER_OFFLINE_QUIT);
            }
        });
    }

    public int joinChannel(String token, final String channelName, String optionalInfo, int uid) {
        if (channelName == null || channelName.isEmpty()) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        if (this.channelName != null) {
            return -Constants.ERR_REFUSED;
        }
        this.channelName = channelName;
        // uid 0 lets the engine choose one, as the real SDK does.
        this.localUid = uid != 0 ? uid : (int) (SystemClock.uptimeMillis() & 0x7fffffff) | 1;
        this.joinTime = SystemClock.elapsedRealtime();
        final int joinedUid = localUid;
        post(new Runnable() {
            @Override
            public void run() {
                if (!channelName.equals(RtcEngine.this.channelName)) {
                    return;
                }
                // Goes straight to CONNECTED, with no CONNECTING state reported first as the real
                // SDK does.
                handler.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTED, Constants.CONNECTION_CHANGED_JOIN_SUCCESS);
                handler.onJoinChannelSuccess(channelName, joinedUid, elapsed());
                if (videoEnabled && !localVideoMuted) {
                    // Width and height are always 0 here, since no camera frame is ever captured.
                    handler.onFirstLocalVideoFrame(0, 0, elapsed());
                }
                List<Integer> pending;
                synchronized (RtcEngine.class) {
                    pending = new ArrayList<>(pendingRemoteUids);
                    pendingRemoteUids.clear();
                }
                for (int remote : pending) {
                    reportRemoteJoined(remote);
                }
            }
        });
        return Constants.ERR_OK;
    }

    public int leaveChannel() {
        if (channelName == null) {
            return Constants.ERR_OK;
        }
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = elapsed() / 1000;
        stats.users = remoteUids.size() + 1;
        channelName = null;
        remoteUids.clear();
        remoteCanvases.clear();
        publishUrls.clear();
        post(new Runnable() {
            @Override
            public void run() {
                handler.onLeaveChannel(stats);
                handler.onConnectionStateChanged(Constants.CONNECTION_STATE_DISCONNECTED, Constants.CONNECTION_CHANGED_LEAVE_CHANNEL);
            }
        });
        return Constants.ERR_OK;
    }

    public int renewToken(String token) {
        // The token is never checked or stored; only being in a channel decides the result.
        return channelName == null ? -Constants.ERR_REFUSED : Constants.ERR_OK;
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return Constants.ERR_OK;
    }

    public int setClientRole(int role) {
        clientRole = role;
        return Constants.ERR_OK;
    }

    public int enableVideo() {
        videoEnabled = true;
        return Constants.ERR_OK;
    }

    public int disableVideo() {
        videoEnabled = false;
        return Constants.ERR_OK;
    }

    public int enableLocalVideo(boolean enabled) {
        // Shares one flag with muteLocalVideoStream, so either call undoes the other, while in the
        // real SDK stopping capture and stopping the send are separate controls.
        localVideoMuted = !enabled;
        return Constants.ERR_OK;
    }

    public int enableAudio() {
        audioEnabled = true;
        return Constants.ERR_OK;
    }

    public int disableAudio() {
        audioEnabled = false;
        return Constants.ERR_OK;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        encoderConfiguration = configuration;
        return Constants.ERR_OK;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        // The canvas is only stored; nothing is ever drawn into its view.
        localCanvas = canvas;
        return Constants.ERR_OK;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        if (canvas == null) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        if (canvas.view == null) {
            remoteCanvases.remove(canvas.uid);
        } else {
            remoteCanvases.put(canvas.uid, canvas);
        }
        return Constants.ERR_OK;
    }

    public int startPreview() {
        previewing = true;
        return Constants.ERR_OK;
    }

    public int stopPreview() {
        previewing = false;
        return Constants.ERR_OK;
    }

    public void setExternalVideoSource(boolean enable, boolean useTexture, boolean pushMode) {
        externalVideoSource = enable;
    }

    public boolean pushExternalVideoFrame(AgoraVideoFrame frame) {
        if (!externalVideoSource || frame == null) {
            return false;
        }
        pushedFrames++;
        return true;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return Constants.ERR_OK;
    }

    public int muteLocalVideoStream(boolean muted) {
        localVideoMuted = muted;
        return Constants.ERR_OK;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        // The muted argument is ignored and no per-uid mute state is kept; only whether the uid is
        // a known remote decides the result.
        return remoteUids.contains(uid) ? Constants.ERR_OK : -Constants.ERR_INVALID_ARGUMENT;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        allRemoteAudioMuted = muted;
        return Constants.ERR_OK;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return Constants.ERR_OK;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        // Changes the same flag as setEnableSpeakerphone, so the current route switches at once,
        // rather than only the default route being set.
        speakerphone = defaultToSpeaker;
        return Constants.ERR_OK;
    }

    public boolean isSpeakerphoneEnabled() {
        return speakerphone;
    }

    public int switchCamera() {
        frontCamera = !frontCamera;
        return Constants.ERR_OK;
    }

    public int addPublishStreamUrl(final String url, boolean transcodingEnabled) {
        if (url == null || url.isEmpty() || channelName == null) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        publishUrls.add(url);
        post(new Runnable() {
            @Override
            public void run() {
                // Always reports ERR_OK, since no stream is ever pushed to the URL.
                handler.onStreamPublished(url, Constants.ERR_OK);
            }
        });
        return Constants.ERR_OK;
    }

    public int removePublishStreamUrl(final String url) {
        if (!publishUrls.remove(url)) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        post(new Runnable() {
            @Override
            public void run() {
                handler.onStreamUnpublished(url);
            }
        });
        return Constants.ERR_OK;
    }

    public int setParameters(String parameters) {
        // The parameters are ignored.
        return Constants.ERR_OK;
    }

    public int setLogFile(String filePath) {
        return Constants.ERR_OK;
    }

    // State, for tests and callers that check what the engine was told.

    public String getChannelName() {
        return channelName;
    }

    public boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    public boolean isLocalVideoMuted() {
        return localVideoMuted;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public VideoCanvas getLocalCanvas() {
        return localCanvas;
    }

    public VideoCanvas getRemoteCanvas(int uid) {
        return remoteCanvases.get(uid);
    }

    public Set<String> getPublishUrls() {
        return new HashSet<>(publishUrls);
    }

    public static synchronized RtcEngine getInstance() {
        return instance;
    }

    private void reportRemoteJoined(final int uid) {
        if (!remoteUids.add(uid)) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (channelName == null || !remoteUids.contains(uid)) {
                    return;
                }
                handler.onUserJoined(uid, elapsed());
                if (videoEnabled) {
                    // Width and height are always 0, since no remote video is ever decoded.
                    handler.onFirstRemoteVideoDecoded(uid, 0, 0, elapsed());
                    handler.onRemoteVideoStateChanged(uid, Constants.REMOTE_VIDEO_STATE_DECODING, 0, elapsed());
                }
            }
        });
    }

    private int elapsed() {
        return joinTime == 0 ? 0 : (int) (SystemClock.elapsedRealtime() - joinTime);
    }

    private void post(Runnable runnable) {
        if (handler != null) {
            mainHandler.post(runnable);
        }
    }
}

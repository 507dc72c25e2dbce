/*
 * Stand-in for the Agora RTC SDK (io.agora.rtc): the served io.agora.rtc:full-sdk is a native media
 * engine whose libraries cannot load on the JVM under Robolectric. The events the stand-in engine
 * reports; each has an empty default, a handler overrides the ones it waits for.
 */
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    /**
     * Only four of the real RtcStats fields are kept, and leaveChannel fills in only totalDuration
     * and users, so txBytes and rxBytes stay 0.
     */
    public static class RtcStats {
        public int totalDuration;
        public int txBytes;
        public int rxBytes;
        public int users;
    }

    public static class UserOfflineReason {
        public static final int USER_OFFLINE_QUIT = 0;
        public static final int USER_OFFLINE_DROPPED = 1;
        public static final int USER_OFFLINE_BECOME_AUDIENCE = 2;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
    }

    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
    }

    public void onUserMuteAudio(int uid, boolean muted) {
    }

    public void onUserMuteVideo(int uid, boolean muted) {
    }

    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
    }

    public void onConnectionStateChanged(int state, int reason) {
    }

    public void onConnectionLost() {
    }

    public void onStreamPublished(String url, int error) {
    }

    public void onStreamUnpublished(String url) {
    }

    public void onWarning(int warn) {
    }

    public void onError(int err) {
    }
}

/*
 * Carries the channelKey, roomKey and streamUrl strings of a connected call; each getter returns
 * exactly what its setter stored, and a field never set reads as null.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;

/**
 * 通话接通后的房间信息
 */
public class CallSuccessInfo implements Serializable {
    private String channelKey;
    private String roomKey;
    private String streamUrl;

    public String getChannelKey() {
        return channelKey;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }

    public String getRoomKey() {
        return roomKey;
    }

    public void setRoomKey(String roomKey) {
        this.roomKey = roomKey;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }
}

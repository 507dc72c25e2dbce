/*
 * Wraps one room message tied to a call by its long callId; body is stored as a plain Object, so a
 * reader checks subType first and then casts body to the class that code implies.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;

/**
 * Room message: subType says which entity body holds (RoomMessageType).
 */
public class ChannelMqttMsgEntity implements Serializable {
    private long callId;
    private int subType;
    /**
     * If body's runtime class is not Serializable, serializing this object throws
     * NotSerializableException.
     */
    private Object body;

    public long getCallId() {
        return callId;
    }

    public void setCallId(long callId) {
        this.callId = callId;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }
}

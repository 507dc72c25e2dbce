/*
 * Serializable record of one call: call id, user id, name, head, call time and duration text, each
 * stored and returned exactly as set.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;

public class CallRecordInfo implements Serializable {
    /**
     * callId and uid default to 0 until set, and the Strings default to null.
     */
    private long callId;
    private long uid;
    private String name;
    private String head;
    /**
     * callTime is kept as a long number, but the duration arrives already formatted as
     * callDurationStr, so nothing here computes one from the other.
     */
    private long callTime;
    private String callDurationStr;

    public long getCallId() {
        return callId;
    }

    public void setCallId(long callId) {
        this.callId = callId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public long getCallTime() {
        return callTime;
    }

    public void setCallTime(long callTime) {
        this.callTime = callTime;
    }

    public String getCallDurationStr() {
        return callDurationStr;
    }

    public void setCallDurationStr(String callDurationStr) {
        this.callDurationStr = callDurationStr;
    }
}

package com.live.android.erliaorio.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Serializable call signalling message that bundles user ids, a call id, a message id, timestamps,
 * type codes, a call type and text. It can also carry three nested payloads: page, success and
 * finish. The public setters are the only way to fill it from outside. The private parseInfo
 * covers just the numeric header fields from a JSON object.
 */
public class CallSignalMessageInfo implements Serializable {
    private long callId;
    private long effectTime;
    private long fromUid;
    private long msgId;
    /**
     * Starts at -1, as type does, so an instance whose subtype was never assigned can be told
     * apart from one explicitly set to 0.
     */
    private int subType = -1;
    private long time;
    private long toUid;
    private int type = -1;
    private int callType;
    private String content;
    /**
     * The three nested payload fields are independent and each may be null. Nothing here ties them
     * to type or subType.
     */
    private CallPageInfo callPageInfo;
    private CallSuccessInfo callSuccessInfo;
    private CallFinishInfo callFinishInfo;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public CallFinishInfo getCallFinishInfo() {
        return callFinishInfo;
    }

    public void setCallFinishInfo(CallFinishInfo callFinishInfo) {
        this.callFinishInfo = callFinishInfo;
    }

    public long getCallId() {
        return callId;
    }

    public void setCallId(long callId) {
        this.callId = callId;
    }

    public long getEffectTime() {
        return effectTime;
    }

    public void setEffectTime(long effectTime) {
        this.effectTime = effectTime;
    }

    public long getFromUid() {
        return fromUid;
    }

    public void setFromUid(long fromUid) {
        this.fromUid = fromUid;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getToUid() {
        return toUid;
    }

    public void setToUid(long toUid) {
        this.toUid = toUid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CallPageInfo getCallPageInfo() {
        return callPageInfo;
    }

    public void setCallPageInfo(CallPageInfo callPageInfo) {
        this.callPageInfo = callPageInfo;
    }

    public CallSuccessInfo getCallSuccessInfo() {
        return callSuccessInfo;
    }

    public void setCallSuccessInfo(CallSuccessInfo callSuccessInfo) {
        this.callSuccessInfo = callSuccessInfo;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    /**
     * Reads the eight numeric header fields and uses 0 for any missing key. If subType or type is
     * absent, this replaces their -1 defaults with 0. For example, {"callId":7,"type":2} gives
     * callId 7, type 2, subType 0 and time 0. callType, content and the nested payloads are left
     * untouched.
     */
    private void parseInfo(JSONObject jsonObject) {
        callId = jsonObject.optLong("callId", 0);
        effectTime = jsonObject.optLong("effectTime", 0);
        fromUid = jsonObject.optLong("fromUid", 0);
        msgId = jsonObject.optLong("msgId", 0);
        time = jsonObject.optLong("time", 0);
        toUid = jsonObject.optLong("toUid", 0);
        subType = jsonObject.optInt("subType", 0);
        type = jsonObject.optInt("type", 0);
    }
}

/*
 * Carries an int code, two untyped payloads and an index from sender to receiver; unlike the other
 * classes in this package it is not Serializable.
 */
package com.live.android.erliaorio.bean;

/**
 * EventBus 事件：code 区分事件（KeywordIds 或数字），object/data 携带内容，index 区分子类型
 */
public class MessageEvent {
    private int messageEventCode;
    /**
     * Both payloads are plain Object; a receiver must cast each to the type the sender used, or it
     * gets a ClassCastException.
     */
    private Object messageEventObject;
    private Object messageEventData;
    private int index;

    /**
     * Leaves the code at 0, so a receiver switching on the code sees 0 unless setMessageEventCode
     * is called.
     */
    public MessageEvent() {
    }

    public MessageEvent(int messageEventCode) {
        this.messageEventCode = messageEventCode;
    }

    /**
     * Same value as getMessageEventCode.
     */
    public int getCode() {
        return messageEventCode;
    }

    public int getMessageEventCode() {
        return messageEventCode;
    }

    public void setMessageEventCode(int messageEventCode) {
        this.messageEventCode = messageEventCode;
    }

    public Object getMessageEventObject() {
        return messageEventObject;
    }

    public void setMessageEventObject(Object messageEventObject) {
        this.messageEventObject = messageEventObject;
    }

    public Object getMessageEventData() {
        return messageEventData;
    }

    public void setMessageEventData(Object messageEventData) {
        this.messageEventData = messageEventData;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}

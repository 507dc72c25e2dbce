/*
 * Holds how greetings are answered: whether text and voice replies are allowed, which of the two
 * is the default, and the text or voice clip to send. It is a serializable bean with getter and
 * setter pairs and no logic, so callers must read the 0/1 and 1/2 flags themselves. Nothing here
 * links the flags to the content fields.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;

public class FindGreetInfo implements Serializable {

    /**
     * 是否可以回复文本消息 0 -否; 1- 是
     */
    private int msgStatus;
    /**
     * 是否可以回复语音消息 0 -否; 1- 是
     */
    private int voiceStatus;
    /**
     * 设置的默认回复方式是是想回复 1-语音, 2-文字
     */
    private int defaultWay;
    /**
     * Text reply body; it is kept even when msgStatus is 0.
     */
    private String msgContent;

    /**
     * 语音长度单位为秒(s)
     */
    private int second;
    /**
     * Location of the voice clip whose length is held in second.
     */
    private String voiceUrl;

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public int getVoiceStatus() {
        return voiceStatus;
    }

    public void setVoiceStatus(int voiceStatus) {
        this.voiceStatus = voiceStatus;
    }

    public int getDefaultWay() {
        return defaultWay;
    }

    public void setDefaultWay(int defaultWay) {
        this.defaultWay = defaultWay;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
}

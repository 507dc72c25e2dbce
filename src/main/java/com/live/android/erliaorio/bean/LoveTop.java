/*
 * Combines a hint string with one GiftMessageInfo record; the getter returns that same record
 * object, so changes to it show through this one too.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;

/**
 * 爱情墙榜首
 */
public class LoveTop implements Serializable {
    private String hint;
    private GiftMessageInfo sendGiftMsgInfo;

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public GiftMessageInfo getSendGiftMsgInfo() {
        return sendGiftMsgInfo;
    }

    public void setSendGiftMsgInfo(GiftMessageInfo sendGiftMsgInfo) {
        this.sendGiftMsgInfo = sendGiftMsgInfo;
    }
}

/*
 * Serializable record of a gift in a call: call id, gift icon, name, count, score and time, stored
 * as given with no checks or derived values.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;

public class CallGiftRecordInfo implements Serializable {
    /**
     * callId is a long, while time is kept as a plain String and is never parsed here.
     */
    private long callId;
    private String giftIcon;
    private String giftName;
    private int giftNum;
    /**
     * score and giftNum default to 0 and stay 0 when never set, which is different from an
     * explicit zero only to whoever set it.
     */
    private int score;
    private String time;

    public long getCallId() {
        return callId;
    }

    public void setCallId(long callId) {
        this.callId = callId;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

package com.live.android.erliaorio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable set of chat tip texts, plus a long countdown value and a list of notice strings.
 * The strings and the list are null until set. The getter returns the stored list itself, so
 * changes a caller makes to it show up in this object.
 */
public class ChatMessageTipInfo implements Serializable {
    private String authTips;
    private long countDownTime;
    private String missedTips;
    private String newComerTips;
    /**
     * Package-private, unlike the other fields, so classes in the same package can read or replace
     * it without going through the accessors.
     */
    List<String> anchorNoticesList;

    public String getAuthTips() {
        return authTips;
    }

    public void setAuthTips(String authTips) {
        this.authTips = authTips;
    }

    public long getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(long countDownTime) {
        this.countDownTime = countDownTime;
    }

    public String getMissedTips() {
        return missedTips;
    }

    public void setMissedTips(String missedTips) {
        this.missedTips = missedTips;
    }

    public String getNewComerTips() {
        return newComerTips;
    }

    public List<String> getAnchorNoticesList() {
        return anchorNoticesList;
    }

    public void setAnchorNoticesList(List<String> anchorNoticesList) {
        this.anchorNoticesList = anchorNoticesList;
    }

    public void setNewComerTips(String newComerTips) {
        this.newComerTips = newComerTips;
    }
}

package com.live.android.erliaorio.bean;

import java.io.Serializable;

/**
 * Serializable summary of a finished call. It holds two int amounts, a top-up type code,
 * ready-made duration and interruption texts, the other party as a UserBaseInfo, and two separate
 * messages. The accessors pass values through without checks. Strings and userSimple stay null,
 * and numbers stay 0, until their setters run.
 */
public class CallFinishInfo implements Serializable {
    private int score;
    private int jewel;
    private int topUpType;
    /**
     * The duration arrives already formatted as text. Nothing here computes it from a number.
     */
    private String callDurationStr;
    private String interruptDesc;
    /**
     * Uses the same UserBaseInfo type that CallPageInfo.userSimple holds.
     */
    private UserBaseInfo userSimple;
    /**
     * womanMessage and manMessage are stored side by side. Choosing which one to show is left to
     * the caller.
     */
    private String womanMessage;
    private String manMessage;

    public int getTopUpType() {
        return topUpType;
    }

    public void setTopUpType(int topUpType) {
        this.topUpType = topUpType;
    }

    public int getJewel() {
        return jewel;
    }

    public void setJewel(int jewel) {
        this.jewel = jewel;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getCallDurationStr() {
        return callDurationStr;
    }

    public void setCallDurationStr(String callDurationStr) {
        this.callDurationStr = callDurationStr;
    }

    public String getInterruptDesc() {
        return interruptDesc;
    }

    public void setInterruptDesc(String interruptDesc) {
        this.interruptDesc = interruptDesc;
    }

    public UserBaseInfo getUserSimple() {
        return userSimple;
    }

    public void setUserSimple(UserBaseInfo userSimple) {
        this.userSimple = userSimple;
    }

    public String getWomanMessage() {
        return womanMessage;
    }

    public void setWomanMessage(String womanMessage) {
        this.womanMessage = womanMessage;
    }

    public String getManMessage() {
        return manMessage;
    }

    public void setManMessage(String manMessage) {
        this.manMessage = manMessage;
    }
}

/*
 * Serializable holder of two URLs, an invite switch, several integer scores, a skip type and a red
 * packet amount. Most fields have a getter and setter; three have getters only.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;

public class WithdrawBaseInfo implements Serializable {

    private String withdrawUrl;
    private String ruleUrl;
    private int inviteSwitch;
    private int weekScore;
    /**
     * giftScore, liveScore and redpacketAmt have no setters here, so code using this class can
     * read them but not assign them; they keep their Java defaults (0 and 0.0) unless the fields
     * are written directly.
     */
    private int giftScore;
    private int liveScore;
    private double redpacketAmt;

    public int getInviteSwitch() {
        return inviteSwitch;
    }

    public void setInviteSwitch(int inviteSwitch) {
        this.inviteSwitch = inviteSwitch;
    }

    public int getWeekScore() {
        return weekScore;
    }

    public void setWeekScore(int weekScore) {
        this.weekScore = weekScore;
    }
    private int skipType;

    public int getSkipType() {
        return skipType;
    }

    public void setSkipType(int skipType) {
        this.skipType = skipType;
    }

    public String getWithdrawUrl() {
        return withdrawUrl;
    }

    public void setWithdrawUrl(String withdrawUrl) {
        this.withdrawUrl = withdrawUrl;
    }

    public String getRuleUrl() {
        return ruleUrl;
    }

    public void setRuleUrl(String ruleUrl) {
        this.ruleUrl = ruleUrl;
    }

    public int getGiftScore() {
        return giftScore;
    }


    public int getLiveScore() {
        return liveScore;
    }


    public double getRedpacketAmt() {
        return redpacketAmt;
    }



}

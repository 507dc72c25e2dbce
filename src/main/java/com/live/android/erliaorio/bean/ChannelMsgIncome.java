package com.live.android.erliaorio.bean;

import java.io.Serializable;

/**
 * Serializable pair of int scores, one for gifts and one for the live session. Each defaults to 0
 * and is passed through unchanged by its getter and setter.
 */
public class ChannelMsgIncome implements Serializable {

    private int giftScore;
    private int liveScore;

    public int getGiftScore() {
        return giftScore;
    }

    public void setGiftScore(int giftScore) {
        this.giftScore = giftScore;
    }

    public int getLiveScore() {
        return liveScore;
    }

    public void setLiveScore(int liveScore) {
        this.liveScore = liveScore;
    }
}

/*
 * Describes an anchor's profile: identity, head images, level and certification codes, score and
 * rates, time strings, labels, and three prices for text chat, voice and video. Besides plain
 * accessors, three price-text methods turn a price into display text, and getUserLabels replaces a
 * null label list with an empty one. Being Serializable, it can travel inside UserDetailInfo,
 * which holds it as its anchor field.
 */
package com.live.android.erliaorio.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserAnchorInfo implements Serializable {

    private int anchorLevel;
    private int authenticate;
    private int certifyState;
    private String head;
    private String headHD;
    private String name;
    private double score;
    private double successRate;
    private String totalTime;
    private long uid;
    private String weekTime;
    private List<String> userLabels;
    @SerializedName("voicePrice")
    private int voicePrice;
    @SerializedName("chatPrice")
    private int chatPrice;
    @SerializedName("videoPrice")
    private int videoPrice;
    // 审核类型
    private int verify_status;

    public int getVerify_status() {
        return verify_status;
    }

    public void setVerify_status(int verify_status) {
        this.verify_status = verify_status;
    }

    public int getVoicePrice() {
        return voicePrice;
    }

    public void setVoicePrice(int voicePrice) {
        this.voicePrice = voicePrice;
    }

    public int getChatPrice() {
        return chatPrice;
    }

    /**
     * Maps a price of 0 to the literal 免费 and any other value to the number followed by 钻. A
     * chatPrice of 30 gives 30钻, and a negative value such as -5 gives -5钻, since only 0 is
     * special-cased.
     */
    public String getChatPriceText() {
        if (chatPrice == 0)
            return "免费";
        return chatPrice+"钻";
    }

    /**
     * Applies the same rule as getChatPriceText to voicePrice.
     */
    public String getVoicePriceText() {
        if (voicePrice == 0)
            return "免费";
        return voicePrice+"钻";
    }

    public String getVideoPriceText() {
        if (videoPrice == 0)
            return "免费";
        return videoPrice+"钻";
    }

    public void setChatPrice(int chatPrice) {
        this.chatPrice = chatPrice;
    }

    public int getAnchorLevel() {
        return anchorLevel;
    }

    public void setAnchorLevel(int anchorLevel) {
        this.anchorLevel = anchorLevel;
    }

    public int getAuthenticate() {
        return authenticate;
    }

    public void setAuthenticate(int authenticate) {
        this.authenticate = authenticate;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getHeadHD() {
        return headHD;
    }

    public void setHeadHD(String headHD) {
        this.headHD = headHD;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getSuccessRate() {
        return successRate;
    }

    public void setSuccessRate(double successRate) {
        this.successRate = successRate;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getVideoPrice() {
        return videoPrice;
    }

    public void setVideoPrice(int videoPrice) {
        this.videoPrice = videoPrice;
    }

    public String getWeekTime() {
        return weekTime;
    }

    public void setWeekTime(String weekTime) {
        this.weekTime = weekTime;
    }

    /**
     * Never returns null: a missing list is replaced by a new empty ArrayList stored in the field,
     * so items a caller adds to the returned list stay in this object.
     */
    public List<String> getUserLabels() {
        if (userLabels == null) {
            userLabels = new ArrayList<>();
        }
        return userLabels;
    }

    public void setUserLabels(List<String> userLabels) {
        this.userLabels = userLabels;
    }
}

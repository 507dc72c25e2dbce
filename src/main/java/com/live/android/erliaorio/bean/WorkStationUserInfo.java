/*
 * Serializable holder of a user's id, two head image strings, name, time strings, price, score,
 * success rate and level, each with a plain getter and setter. Nothing is computed here; every
 * value is stored exactly as set.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;

public class WorkStationUserInfo implements Serializable {

    /**
     * uid is a long, so ids beyond the int range fit without overflow.
     */
    private long uid;
    private String head;
    private String headHD;
    private String name;
    /**
     * totalTime and weekTime are Strings, so no time arithmetic or format check happens in this
     * class.
     */
    private String totalTime;
    private int videoPrice;
    /**
     * score and successRate are doubles; no range is enforced, so a rate is stored as given
     * whatever its scale.
     */
    private double score;
    private double successRate;
    private String weekTime;
    private int anchorLevel;

    public int getAnchorLevel() {
        return anchorLevel;
    }

    public void setAnchorLevel(int anchorLevel) {
        this.anchorLevel = anchorLevel;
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
}

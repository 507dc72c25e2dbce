/*
 * Serializable snapshot of the workbench page: a status code, the user's summary, two page URLs, a
 * price list, a submit flag, a list of progress stages and two titles. It nests
 * WorkStationUserInfo, WorkStationPriceInfo and WorkStationStages, and Java serialization writes
 * nested objects too, so those types must also be Serializable for this object to be serialized.
 * The lists are stored and returned by reference and are null when absent.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 工作台
 */
public class WorkStationInfo implements Serializable {
    private int status;
    private WorkStationUserInfo user;
    private String levelUrl;
    private String ruleUrl;
    private List<WorkStationPriceInfo> prices;
    /**
     * An int flag rather than a boolean; no value range is checked here.
     */
    private int canSubmit;
    private List<WorkStationStages> stages;
    private String title1;
    private String title2;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public WorkStationUserInfo getUser() {
        return user;
    }

    public void setUser(WorkStationUserInfo user) {
        this.user = user;
    }

    public String getLevelUrl() {
        return levelUrl;
    }

    public void setLevelUrl(String levelUrl) {
        this.levelUrl = levelUrl;
    }

    public String getRuleUrl() {
        return ruleUrl;
    }

    public void setRuleUrl(String ruleUrl) {
        this.ruleUrl = ruleUrl;
    }

    public List<WorkStationPriceInfo> getPrices() {
        return prices;
    }

    public void setPrices(List<WorkStationPriceInfo> prices) {
        this.prices = prices;
    }

    public int getCanSubmit() {
        return canSubmit;
    }

    public void setCanSubmit(int canSubmit) {
        this.canSubmit = canSubmit;
    }

    public List<WorkStationStages> getStages() {
        return stages;
    }

    public void setStages(List<WorkStationStages> stages) {
        this.stages = stages;
    }

    public String getTitle1() {
        return title1;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }
}

/*
 * Serializable holder of an id, two time values, a URL, display strings, a state code and two
 * flags, exposed through getters and setters with no checks or derived values. The two time fields
 * use boxed Double, so unlike the primitive fields they can be null.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;

public class WatchWeChatBean implements Serializable{

    private long id;
    /**
     * Boxed Double: null until set, and unboxing a null maxTime or currentTime into a double
     * throws NullPointerException, so callers doing arithmetic must check first.
     */
    private Double maxTime;
    private Double currentTime;
    private String url;
    private String strTime;
    private String strButton;
    /**
     * state is a bare int code with default 0; no values are defined for it here.
     */
    private int state;
    private String remind;
    /**
     * Booleans default to false, so both flags are off unless set.
     */
    private boolean hideTips;
    private boolean  needTakeDiamond;
    private String weChatName;


    public void setRemind(String remind) {
        this.remind = remind;
    }
    public String getRemind() {
        return remind;
    }
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Double getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(Double maxTime) {
        this.maxTime = maxTime;
    }

    public Double getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(Double currentTime) {
        this.currentTime = currentTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStrTime() {
        return strTime;
    }

    public void setStrTime(String strTime) {
        this.strTime = strTime;
    }

    public boolean isHideTips() {
        return hideTips;
    }

    public void setHideTips(boolean hideTips) {
        this.hideTips = hideTips;
    }

    public String getStrButton() {
        return strButton;
    }

    public void setStrButton(String strButton) {
        this.strButton = strButton;
    }

    public String getWeChatName() {
        return weChatName;
    }

    public void setWeChatName(String weChatName) {
        this.weChatName = weChatName;
    }

    public boolean isNeedTakeDiamond() {
        return needTakeDiamond;
    }

    public void setNeedTakeDiamond(boolean needTakeDiamond) {
        this.needTakeDiamond = needTakeDiamond;
    }
}

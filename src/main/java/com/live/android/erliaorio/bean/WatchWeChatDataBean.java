/*
 * Serializable result that holds an int state code and an id string. The id comes back from its
 * getter exactly as stored, or null if it was never set.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;

public class WatchWeChatDataBean implements Serializable {
    private int state;
    private String weChatId;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getWeChatId() {
        return weChatId;
    }

    public void setWeChatId(String weChatId) {
        this.weChatId = weChatId;
    }
}

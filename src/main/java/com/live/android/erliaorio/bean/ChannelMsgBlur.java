package com.live.android.erliaorio.bean;

import java.io.Serializable;

/**
 * Serializable pair of an on/off flag and a user id. They start as false and 0 and change only
 * through their setters.
 */
public class ChannelMsgBlur implements Serializable {

    private boolean isOpen;
    private long uid;

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}

/*
 * Serializable holder for two counters, one for new online users and one for new friend
 * applications. Each is read and written only through its own getter and setter, and both start at
 * 0.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;

public class ApplyNum implements Serializable {
    private int newOnlineNum;
    private int newFriendApplyNum;

    public int getNewOnlineNum() {
        return newOnlineNum;
    }

    public void setNewOnlineNum(int newOnlineNum) {
        this.newOnlineNum = newOnlineNum;
    }

    public int getNewFriendApplyNum() {
        return newFriendApplyNum;
    }

    public void setNewFriendApplyNum(int newFriendApplyNum) {
        this.newFriendApplyNum = newFriendApplyNum;
    }
}

/*
 * Holds an invite code and its URL as two independent strings; neither is derived from the other,
 * and each is null until set.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;

/**
 * 邀请信息
 */
public class InviteInfo implements Serializable {
    private String inviteCode;
    private String inviteUrl;

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }
}

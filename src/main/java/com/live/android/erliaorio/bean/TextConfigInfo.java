/*
 * Carries invite texts and a notice list in plain package-private fields that the accessors read
 * and write directly. getNotice returns the stored list itself, so it is null when none was set,
 * and a caller's changes to it alter this object.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;
import java.util.List;

public class TextConfigInfo implements Serializable{
    String inviteIcon;//邀请图标
    String inviteTitle;
    String inviteSubTitle;
    List<String> notice;

    public String getInviteIcon() {
        return inviteIcon;
    }

    public void setInviteIcon(String inviteIcon) {
        this.inviteIcon = inviteIcon;
    }

    public String getInviteSubTitle() {
        return inviteSubTitle;
    }

    public void setInviteSubTitle(String inviteSubTitle) {
        this.inviteSubTitle = inviteSubTitle;
    }

    public String getInviteTitle() {
        return inviteTitle;
    }

    public void setInviteTitle(String inviteTitle) {
        this.inviteTitle = inviteTitle;
    }

    public List<String> getNotice() {
        return notice;
    }

    public void setNotice(List<String> notice) {
        this.notice = notice;
    }
}

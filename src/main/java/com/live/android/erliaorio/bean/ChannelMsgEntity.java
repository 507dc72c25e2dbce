/*
 * Describes one room chat line. The int type picks its kind, text sits in title, content and body,
 * two long colour values go with title and body, optional gift and jump URLs and a target name add
 * context, and user holds the sender. Every accessor stores or returns its field unchanged, with
 * no checks between fields.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;

/**
 * Room chat line; type 1 text, 2 gift, 3 notice.
 */
public class ChannelMsgEntity implements Serializable {
    private int type;
    private String title;
    private String content;
    private String body;
    /**
     * toUserName is only a name; the line carries no uid for its target.
     */
    private String toUserName;
    private String giftUrl;
    private String jumpUrl;
    /**
     * Colours are held as long; narrowing one to int keeps only its low 32 bits, so a value above
     * the int range changes when cast.
     */
    private long titleColor;
    private long bodyColor;
    /**
     * Null when never set, so readers must check it before using its head or name.
     */
    private ChannelUserEntity user;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public long getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(long titleColor) {
        this.titleColor = titleColor;
    }

    public long getBodyColor() {
        return bodyColor;
    }

    public void setBodyColor(long bodyColor) {
        this.bodyColor = bodyColor;
    }

    public ChannelUserEntity getUser() {
        return user;
    }

    public void setUser(ChannelUserEntity user) {
        this.user = user;
    }
}

/*
 * Records one gift sent between two users: sender and receiver names and heads, the gift's name
 * and image, and a creation time held as a long.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;

public class GiftMessageInfo implements Serializable {
    /**
     * The from and to fields come in name and head pairs; each is set on its own and may be null
     * independently.
     */
    private String fromUserName;
    private String fromUserHead;
    private String toUserName;
    private String toUserHead;
    private String giftName;
    private String giftImage;
    /**
     * createTime is a long, whereas MoreLove keeps its time as a String, so the two cannot be
     * copied field for field without conversion.
     */
    private long createTime;

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getFromUserHead() {
        return fromUserHead;
    }

    public void setFromUserHead(String fromUserHead) {
        this.fromUserHead = fromUserHead;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getToUserHead() {
        return toUserHead;
    }

    public void setToUserHead(String toUserHead) {
        this.toUserHead = toUserHead;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftImage() {
        return giftImage;
    }

    public void setGiftImage(String giftImage) {
        this.giftImage = giftImage;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}

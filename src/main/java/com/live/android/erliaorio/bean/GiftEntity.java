/*
 * Describes how one gift is shown: its code and name, a still icon shown before the animation, and
 * the GIF's URL, pixel size and duration. It is a serializable bean with getters and setters and
 * no logic. Unlike GiftInfo it carries no price, tag or experience data.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;

public class GiftEntity implements Serializable{
    /**
     * GIF图高度，单位像素
     */
    private int gifHeight;
    /**
     * GIF图播放时长，单位秒， 但是不保证有此字段
     */
    private int gifTime;
    /**
     * GIF图宽度，单位像素
     */
    private int gifWidth;
    /**
     * code 礼物的id
     */
    private int giftCode;
    /**
     * GIF图Url
     */
    private String gifUrl;
    /**
     * giftIcon 动效播放前，礼物图
     */
    private String giftIcon;
    private String giftName;

    public int getGifHeight() {
        return gifHeight;
    }

    public void setGifHeight(int gifHeight) {
        this.gifHeight = gifHeight;
    }

    /**
     * The duration comment says the value may be missing; an unset int stays 0, so a caller that
     * times playback from it needs its own fallback.
     */
    public int getGifTime() {
        return gifTime;
    }

    public void setGifTime(int gifTime) {
        this.gifTime = gifTime;
    }

    public int getGifWidth() {
        return gifWidth;
    }

    public void setGifWidth(int gifWidth) {
        this.gifWidth = gifWidth;
    }

    public int getGiftCode() {
        return giftCode;
    }

    public void setGiftCode(int giftCode) {
        this.giftCode = giftCode;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }
}

/*
 * Serializable holder for one gift entry, with a name, an icon string and a count, read and
 * written through plain accessors with no checks. giftNum stays 0 until it is set.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;

public class UserGiftInfo implements Serializable {
    private String giftName;
    private String giftIcon;
    private int giftNum;

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }
}

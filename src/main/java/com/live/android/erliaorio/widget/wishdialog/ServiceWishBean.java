/*
 * Serializable data holder for one wish entry: ids, names, an icon URL, two counts, a price and a
 * state. The accessors only store and return values; nothing is checked, and fields never set read
 * as 0 or null.
 */
package com.live.android.erliaorio.widget.wishdialog;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding or changing
 * fields makes forms serialized before the change fail to deserialize.
 */
public class ServiceWishBean implements Serializable {
    private long wishId;
    private long giftCode;
    private String name;
    private String giftName;
    private String iconUrl;
    private int giftNum;
    private int giveNum;
    private int expensePrice;
    private int state;//0 未完成

    public long getWishId() {
        return wishId;
    }

    public void setWishId(long wishId) {
        this.wishId = wishId;
    }

    public long getGiftCode() {
        return giftCode;
    }

    public void setGiftCode(long giftCode) {
        this.giftCode = giftCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public int getGiveNum() {
        return giveNum;
    }

    public void setGiveNum(int giveNum) {
        this.giveNum = giveNum;
    }

    public int getExpensePrice() {
        return expensePrice;
    }

    public void setExpensePrice(int expensePrice) {
        this.expensePrice = expensePrice;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}

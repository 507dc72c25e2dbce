/*
 * Same shape as RechargeInfo without awardExtra: an int code, a name, a price string and a jewel
 * count, all stored unchanged.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;

/**
 * 限时充值档位
 */
public class RechargeLimiter implements Serializable {
    private int code;
    private String name;
    /**
     * price stays a String, so any numeric use needs parsing first.
     */
    private String price;
    private int jewel;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getJewel() {
        return jewel;
    }

    public void setJewel(int jewel) {
        this.jewel = jewel;
    }
}

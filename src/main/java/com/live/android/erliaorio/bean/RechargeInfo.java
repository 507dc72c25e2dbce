/*
 * One recharge tier: an int code, a name, a price string, a jewel amount and an awardExtra amount,
 * each stored unchanged.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;

/**
 * 充值档位
 */
public class RechargeInfo implements Serializable {
    private int code;
    private String name;
    /**
     * price is text, so any sum or comparison must parse it first.
     */
    private String price;
    private int jewel;
    /**
     * awardExtra is a separate int; nothing here adds it to jewel.
     */
    private int awardExtra;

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

    public int getAwardExtra() {
        return awardExtra;
    }

    public void setAwardExtra(int awardExtra) {
        this.awardExtra = awardExtra;
    }
}

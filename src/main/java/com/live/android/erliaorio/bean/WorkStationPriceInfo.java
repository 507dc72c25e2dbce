/*
 * Serializable row that pairs an int price with a level label string. WorkStationInfo holds these
 * in its price list.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;

public class WorkStationPriceInfo implements Serializable {
    private int price;
    private String levelStr;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getLevelStr() {
        return levelStr;
    }

    public void setLevelStr(String levelStr) {
        this.levelStr = levelStr;
    }
}

/*
 * One exchange tier as an int id, a display name and two int amounts, score and jewel; unset ints
 * read as 0 and the name as null.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;

/**
 * 积分兑换钻石的档位
 */
public class ExchangeInfo implements Serializable {
    private int id;
    private String name;
    /**
     * score and jewel are independent ints; nothing here checks or relates them.
     */
    private int score;
    private int jewel;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getJewel() {
        return jewel;
    }

    public void setJewel(int jewel) {
        this.jewel = jewel;
    }
}

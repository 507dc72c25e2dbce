/*
 * Serializable data holder of integer amounts, scores, a gender code, an id and two strings, each
 * with a plain getter and setter; being Serializable it can be put in an Intent extra or Bundle.
 * Nothing is validated or derived: ints default to 0 and strings to null until set.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;

public class WatchListBean implements Serializable {
    private int jewel;
    private String guardTxt;
    private int score;
    private int id;
    /**
     * day is kept as a String, so no date parsing or format check happens here.
     */
    private String day;

    public int getUserjewel() {
        return userjewel;
    }

    public void setUserjewel(int userjewel) {
        this.userjewel = userjewel;
    }

    private int userjewel;
    public int getUserfreeJewel() {
        return userfreeJewel;
    }

    public void setUserfreeJewel(int userfreeJewel) {
        this.userfreeJewel = userfreeJewel;
    }

    private int userfreeJewel;
    private int gender;
    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getJewel() {
        return jewel;
    }

    public void setJewel(int jewel) {
        this.jewel = jewel;
    }

    public String getGuardTxt() {
        return guardTxt;
    }

    public void setGuardTxt(String guardTxt) {
        this.guardTxt = guardTxt;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}

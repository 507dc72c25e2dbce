/*
 * Serializable user summary with name, city, avatar, about text, age, gender, level, status and
 * numeric ids. Only point has a setter. The other fields are read-only here and can change only if
 * they are written directly.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;

public class FanFollowInfo implements Serializable {
    private long shortId;
    private int point;
    private String name;
    private String city;
    private String head;
    private String about;
    private int level;
    private long number;
    private int gender;
    /**
     * An int, while shortId and number are longs, so this field cannot hold ids beyond the int
     * range.
     */
    private int uid;
    private int valid;
    private int age;
    private int status;

    public String getAbout() {
        return about;
    }

    public int getAge() {
        return age;
    }

    public int getStatus() {
        return status;
    }

    public String getCity() {
        return city;
    }

    public int getGender() {
        return gender;
    }

    public String getHead() {
        return head;
    }

    public int getPoint() {
        return point;
    }

    /**
     * The only field a caller can change after construction.
     */
    public void setPoint(int point) {
        this.point = point;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public long getNumber() {
        return number;
    }

    public long getShortId() {
        return shortId;
    }

    public int getUid() {
        return uid;
    }

    public int getValid() {
        return valid;
    }
}

/*
 * Holds a matched user's summary: a long uid, name and head strings, an int age, about text and an
 * int status, each stored and returned unchanged by plain accessors.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;

public class FemaleMatcher implements Serializable {
    private long uid;
    private String name;
    private String head;
    private int age;
    private String about;
    /**
     * status is an int code with no values defined in this class; nothing restricts its range, and
     * an unset value reads as 0.
     */
    private int status;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

/*
 * Serializable record of one visitor entry: uid, display name, head and about strings, age, gender
 * and status codes, and the visit time. Every field goes through plain accessors with no checks,
 * so numbers stay 0 and strings stay null until set.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;

public class Vistor implements Serializable {
    private long uid;
    private String name;
    private String head;
    private String about;
    private int age;
    private int gender;
    private int status;
    /**
     * The visit time is kept as a String exactly as received; nothing here parses it or checks its
     * format.
     */
    private String visiTime;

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

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getVisiTime() {
        return visiTime;
    }

    public void setVisiTime(String visiTime) {
        this.visiTime = visiTime;
    }
}

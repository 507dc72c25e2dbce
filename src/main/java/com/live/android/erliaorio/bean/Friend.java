/*
 * Holds one user's identity and profile fields plus three int codes, status, flag and type; every
 * accessor stores or returns its field unchanged.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;

public class Friend implements Serializable {
    private long uid;
    private String name;
    private String head;
    private String about;
    private int age;
    /**
     * gender is an int code; this class gives no meaning to its values.
     */
    private int gender;
    /**
     * status, flag and type are separate codes; setting one never changes another.
     */
    private int status;
    private int flag;//申请状态
    /**
     * An unset flag or type reads as 0, which callers cannot tell apart from an explicit 0.
     */
    private int type;//处理结果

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

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

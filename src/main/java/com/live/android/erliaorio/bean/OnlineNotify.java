/*
 * Describes one user coming online: identity and profile fields, a loginTime long, a currentTime
 * string and a greet flag, all stored and returned unchanged.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;

public class OnlineNotify implements Serializable {
    private long uid;
    private String name;
    private String head;
    private String about;
    private int age;
    /**
     * loginTime is a long while currentTime is a String, so the two times use different forms and
     * cannot be compared without conversion.
     */
    private long loginTime;
    private String currentTime;
    /**
     * An unset greet reads as 0, distinct from the 1 that the comment marks.
     */
    private int greet;//1 已打招呼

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

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public int getGreet() {
        return greet;
    }

    public void setGreet(int greet) {
        this.greet = greet;
    }
}

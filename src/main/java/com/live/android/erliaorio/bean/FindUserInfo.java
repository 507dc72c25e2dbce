/*
 * Summarises one listed user: uid, name and head strings, isNew and callNum ints, and a hasGreet
 * boolean, all stored and returned unchanged.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;

public class FindUserInfo implements Serializable {
    private long uid;
    private String name;
    private String head;
    /**
     * isNew is an int rather than a boolean; its values are not defined here, and an unset value
     * reads as 0.
     */
    private int isNew;
    private int callNum;
    /**
     * The boolean getter is named isHasGreet, following the bean rule of is plus the field name.
     */
    private boolean hasGreet;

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

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public int getCallNum() {
        return callNum;
    }

    public void setCallNum(int callNum) {
        this.callNum = callNum;
    }

    public boolean isHasGreet() {
        return hasGreet;
    }

    public void setHasGreet(boolean hasGreet) {
        this.hasGreet = hasGreet;
    }
}

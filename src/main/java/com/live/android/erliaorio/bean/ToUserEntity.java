/*
 * Identifies a target user by long uid and name; an unset uid reads as 0 and an unset name as
 * null.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;

public class ToUserEntity implements Serializable {
    private long uid;
    private String name;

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
}

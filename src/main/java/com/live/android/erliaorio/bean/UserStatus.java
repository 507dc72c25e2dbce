/*
 * Serializable pair that links a user uid to an int status code. It has plain accessors and no
 * validation, so unset fields stay 0.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;

public class UserStatus implements Serializable {
    private long uid;
    private int status;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

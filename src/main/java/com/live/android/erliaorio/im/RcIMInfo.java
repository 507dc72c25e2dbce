package com.live.android.erliaorio.im;

import java.io.Serializable;

/**
 * 融云信息
 */
public class RcIMInfo implements Serializable {
    private String userId;
    private String token;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

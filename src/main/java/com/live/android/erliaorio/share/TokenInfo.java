/*
 * Serializable holder for a QQ login result. QqShareHelper fills expiresIn with an absolute expiry
 * time in milliseconds as a decimal string, not the raw lifetime.
 */
package com.live.android.erliaorio.share;

import java.io.Serializable;

public class TokenInfo implements Serializable {
    private String accessToken;
    private String openId;
    private String expiresIn;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }
}

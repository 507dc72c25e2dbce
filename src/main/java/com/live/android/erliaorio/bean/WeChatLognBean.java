/*
 * Serializable authorization result holding an access token and the openid and unionid
 * identifiers. It has plain accessors only; the token is stored as given, and nothing here tracks
 * when it expires.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;

/**
 * 微信登录授权结果
 */
public class WeChatLognBean implements Serializable {
    private String access_token;
    private String openid;
    private String unionid;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}

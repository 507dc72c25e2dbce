/*
 * Holds an app id, session key and nonce. The fields are public, each also has a setter that
 * assigns it directly, and all start null.
 */
package com.alipay.verify.model;

public class Credentials {
    public String appId;
    public String sessionKey;
    public String nonce;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }
}

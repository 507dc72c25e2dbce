/*
 * Callback receiving an integer code together with a token string.
 */
package com.chuanglan.shanyan_sdk.callback;

public interface TokenReceiver {
    void onToken(int code, String token);
}

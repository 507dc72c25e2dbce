/*
 * Callback receiving an integer code together with a status string.
 */
package com.chuanglan.shanyan_sdk.callback;

public interface StatusReceiver {
    void onStatus(int code, String status);
}

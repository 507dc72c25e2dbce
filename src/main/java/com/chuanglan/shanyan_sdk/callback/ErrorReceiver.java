/*
 * Callback receiving an integer code and a message through onError.
 */
package com.chuanglan.shanyan_sdk.callback;

public interface ErrorReceiver {
    void onError(int code, String message);
}

/*
 * Callback receiving an integer code together with a result string.
 */
package com.chuanglan.shanyan_sdk.callback;

public interface ResultReceiver {
    void onResult(int code, String result);
}

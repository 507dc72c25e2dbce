/*
 * Callback receiving a code, an integer progress value and a message.
 */
package com.chuanglan.shanyan_sdk.callback;

public interface ProgressReceiver {
    void onProgress(int code, int progress, String message);
}

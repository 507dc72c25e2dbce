/*
 * Callback receiving two integer codes followed by a message string.
 */
package com.chuanglan.shanyan_sdk.callback;

public interface CodeReceiver {
    void onCode(int code, int subCode, String message);
}

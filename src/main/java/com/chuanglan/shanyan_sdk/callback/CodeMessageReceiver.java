/*
 * Callback interface delivering an integer code with a message string.
 */
package com.chuanglan.shanyan_sdk.callback;

public interface CodeMessageReceiver {
    void onCodeMessage(int code, String message);
}

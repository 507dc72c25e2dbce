/*
 * Callback receiving a code, a message and a separate detail string.
 */
package com.chuanglan.shanyan_sdk.callback;

public interface DetailReceiver {
    void onDetail(int code, String message, String detail);
}

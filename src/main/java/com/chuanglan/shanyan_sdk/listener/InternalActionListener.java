package com.chuanglan.shanyan_sdk.listener;

/**
 * The SDK's own hook for page actions; it forwards to the app's ActionListener.
 */
public interface InternalActionListener {
    void onAction(int type, int code, String message);
}

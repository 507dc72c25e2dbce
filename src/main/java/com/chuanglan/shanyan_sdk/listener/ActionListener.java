package com.chuanglan.shanyan_sdk.listener;

/**
 * User actions on the auth page. type 1: a privacy clause was opened; type 2: the agreement
 * checkbox changed (code 1 checked, 0 unchecked); type 3: the login button was tapped (code 1 with
 * the agreement checked, 0 without).
 */
public interface ActionListener {
    void onAction(int type, int code, String message);
}

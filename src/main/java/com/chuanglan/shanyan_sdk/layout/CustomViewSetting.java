package com.chuanglan.shanyan_sdk.layout;

import android.view.View;

import com.chuanglan.shanyan_sdk.callback.ViewReceiver;

/**
 * A view the app adds to the auth page, with whether a tap on it closes the page.
 */
public class CustomViewSetting {
    public View view;
    public boolean finish;
    public ViewReceiver receiver;
}

/*
 * Wraps an Activity as a BridgeTarget. It only keeps the reference given at construction.
 */
package com.alipay.mobile.android.verify.bridge.view;

import android.app.Activity;

import com.alipay.mobile.android.verify.bridge.message.BridgeTarget;

public class ActivityBridge implements BridgeTarget {
    private final Activity activity;

    public ActivityBridge(Activity activity) {
        this.activity = activity;
    }
}

/*
 * Wraps a dialog's title and message text views and their container view as a BridgeTarget. All
 * three references are set once in the constructor and never reassigned.
 */
package com.alipay.mobile.android.verify.bridge.view;

import android.view.View;
import android.widget.TextView;

import com.alipay.mobile.android.verify.bridge.message.BridgeTarget;

public class DialogViewBridge implements BridgeTarget {
    private final TextView titleView;
    private final TextView messageView;
    private final View container;

    public DialogViewBridge(TextView titleView, TextView messageView, View container) {
        this.titleView = titleView;
        this.messageView = messageView;
        this.container = container;
    }
}

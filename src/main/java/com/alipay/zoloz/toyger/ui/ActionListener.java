/*
 * Single callback; DialogController handles it as a countdown-timeout dialog action.
 */
package com.alipay.zoloz.toyger.ui;

public interface ActionListener {
    void onAction();
}

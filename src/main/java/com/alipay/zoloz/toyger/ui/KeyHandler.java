/*
 * Callbacks for focus changes, raw key events and a reset.
 */
package com.alipay.zoloz.toyger.ui;

import android.view.KeyEvent;

public interface KeyHandler {
    boolean onFocusChanged(boolean hasFocus);

    boolean onKeyEvent(int keyCode, KeyEvent keyEvent);

    void onReset();
}

/*
 * Stand-in for AppUpdater's dialog helper (com.king.app.dialog): not served by the registry. Shows
 * one Dialog at a time holding the caller's view: do__5 shows it, if__5 dismisses it, do__10 gives
 * the dialog shown.
 */
package com.king.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public enum AppDialog {
    INSTANCE;

    private Dialog dialog;

    public void do__5(Context context, View contentView) {
        dismissDialog();
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }

    public void if__5() {
        dismissDialog();
    }

    public Dialog do__10() {
        return dialog;
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the window's activity is already gone
            }
        }
        dialog = null;
    }
}

/*
 * Stand-in for a toast helper library (com.common.toast): not served by the registry. Shows the text as a short
 * android.widget.Toast from the application context, on the main thread. The other toast helper
 * stand-ins (com.base.util, com.hjq.toast, com.toast.core, com.toast.util) extend this class.
 */
package com.common.toast;

import android.annotation.SuppressLint;
import android.app.ActivityThread;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void show(CharSequence text) {
        toast(text);
    }

    public static void showToast(CharSequence text) {
        toast(text);
    }

    /** Any object: its text, or nothing for null. */
    public static void showMessage(Object message) {
        toast(message == null ? null : String.valueOf(message));
    }

    @SuppressLint("ShowToast")
    private static void toast(final CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        final Context context = ActivityThread.currentApplication();
        if (context == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            HANDLER.post(show);
        }
    }
}

/*
 * Stand-in for a toast helper library (com.toast.util): not served by the registry. Shows the text as a short
 * android.widget.Toast from the application context, on the main thread.
 */
package com.toast.util;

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

/*
 * Stand-in for a toast helper library reached only under the obfuscated name com.try_.do_.case_:
 * not served by the registry. do__5 keeps the application context, do__8 shows the text as a short
 * android.widget.Toast on the main thread.
 */
package com.try_.do_;

import android.app.ActivityThread;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class case_ {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Context context;

    public static void do__5(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static void do__8(final CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        final Context ctx = context != null ? context : ActivityThread.currentApplication();
        if (ctx == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            HANDLER.post(show);
        }
    }
}

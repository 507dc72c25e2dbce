/*
 * Stand-in for the ShareTrace SDK (cn.net.shoot.sharetracesdk): not served by the registry, and an
 * attribution service besides. An install has no trace data here: getInstallTrace reports onError
 * unless a test has handed in the data with setInstallData. getWakeUpTrace reads the link in the
 * intent itself: its query string is the params data, its "channel" parameter the channel.
 * Listeners are called on the main thread.
 */
package cn.net.shoot.sharetracesdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class ShareTrace {

    public static final int ERROR_NOT_INIT = -1;
    public static final int ERROR_NO_DATA = 404;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Context context;
    private static AppData installData;

    public static void init(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    /** Test hook: the data the attribution service would return for this install (null: none). */
    public static void setInstallData(AppData data) {
        installData = data;
    }

    public static void getInstallTrace(final ShareTraceInstallListener listener) {
        if (listener == null) {
            return;
        }
        final AppData data = installData;
        final boolean initialized = context != null;
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    listener.onError(ERROR_NOT_INIT, "ShareTrace is not initialized");
                } else if (data == null) {
                    listener.onError(ERROR_NO_DATA, "no install trace data");
                } else {
                    listener.onInstall(data);
                }
            }
        });
    }

    /** Returns false, calling nothing, when the intent carries no link with parameters. */
    public static boolean getWakeUpTrace(Intent intent, final ShareTraceWakeUpListener listener) {
        if (intent == null || listener == null) {
            return false;
        }
        Uri uri = intent.getData();
        if (uri == null || uri.getEncodedQuery() == null) {
            return false;
        }
        final AppData data = new AppData(uri.getQuery(), uri.getQueryParameter("channel"));
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                listener.onWakeUp(data);
            }
        });
        return true;
    }
}

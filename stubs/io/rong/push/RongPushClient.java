// Stand-in for Rong IM (io.rong.push.RongPushClient): push helpers; no vendor push service is present here.
package io.rong.push;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

public class RongPushClient {
    // Huawei's HMS Core is not installed, so there is nothing to update.
    public static void resolveHMSCoreUpdate(Activity activity) {
    }

    public static void clearAllNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }
}

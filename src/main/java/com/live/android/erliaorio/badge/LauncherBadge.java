/*
 * Sets the number on the launcher icon by broadcasting an intent that carries this app's package
 * name, launcher class name and the count.
 */
package com.live.android.erliaorio.badge;

import android.content.Intent;
import android.os.Build;

import com.live.android.erliaorio.activity.SplashActivity;
import com.live.android.erliaorio.app.ErliaoApplication;

public class LauncherBadge {
    /**
     * vivo设置角标
     *
     * @param count 未读消息数
     */
    public void updateBadge(int count) {

        // The package and class extras name this app's launcher entry, SplashActivity.
        try {
            Intent intent = new Intent();
            intent.setAction("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
            intent.putExtra("packageName", ErliaoApplication.getInstance().getPackageName());
            intent.putExtra("className", SplashActivity.class.getName());
            intent.putExtra("notificationNum", count);
            // On API 26 and later an extra flag is added, and a failure there is swallowed so the
            // broadcast is still sent.
            if (Build.VERSION.SDK_INT >= 26) {
                try {
                    intent.addFlags(0x01000000);
                } catch (Exception e) {
                }
            }
            // Any exception while building or sending the intent is ignored, so the caller gets no
            // sign that the badge was not set.
            ErliaoApplication.getInstance().sendBroadcast(intent);
        } catch (Exception e) {
        }

    }
}

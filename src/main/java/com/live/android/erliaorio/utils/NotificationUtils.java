/*
 * Checks whether this app's notifications are enabled and opens system screens: the app's
 * notification settings with a fallback to its app details page, and the launcher activity of an
 * external package. Failures are reported by passing a message to ErliaoApplication.handleScheme
 * instead of being thrown.
 */
package com.live.android.erliaorio.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

import com.live.android.erliaorio.app.ErliaoApplication;

/**
 * 系统通知开关和跳转
 */
public class NotificationUtils {

    public static boolean isNotificationEnabled(Context context) {
        // NotificationManagerCompat gives one answer across API levels.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 打开本应用的通知设置页，打不开时打开应用详情页
     */
    public static void gotoNotificationSetting(Activity activity) {
        Intent intent = new Intent();
        // From Android O the public action and EXTRA_APP_PACKAGE are used; below it the same
        // action string is sent with "app_package" and "app_uid" extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", activity.getPackageName());
            intent.putExtra("app_uid", activity.getApplicationInfo().uid);
        }
        try {
            // If nothing handles the intent, startActivity throws and the app details page is
            // opened instead; a second failure is ignored without any message.
            activity.startActivity(intent);
        } catch (Exception e) {
            Intent detail = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            detail.setData(Uri.fromParts("package", activity.getPackageName(), null));
            try {
                activity.startActivity(detail);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 打开微信，未安装时提示
     */
    public static void getWechatApi(Context context) {
        if (!InstallUtil.isWeixinAvilible(context)) {
            // The message goes to handleScheme and the method returns without launching anything.
            ErliaoApplication.getInstance().handleScheme("请先安装微信");
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK is needed because the context passed in may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // An explicit component is targeted; if it is missing or cannot be started, the
            // exception is caught and a failure message is passed on.
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
            context.startActivity(intent);
        } catch (Exception e) {
            ErliaoApplication.getInstance().handleScheme("打开微信失败");
        }
    }
}

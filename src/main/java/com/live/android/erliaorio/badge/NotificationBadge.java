/*
 * Shows an unread count on the app icon by posting a notification whose message count is written
 * through reflection into an object held by the built Notification.
 */
package com.live.android.erliaorio.badge;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.app.ErliaoApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationBadge {

    /**
     * 小米手机通过增加一个消息角标显示未读消息数
     * 必须通过有Notification才可以显示一个消息角标
     *
     * @param count 未读消息数
     */
    public void updateBadge(int count) {

        try {
            NotificationManager nm = (NotificationManager) ErliaoApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = new Notification.Builder(ErliaoApplication.getInstance())
                    .setContentTitle("未读消息数")
                    .setContentText("未读消息数")
                    .setSmallIcon(R.mipmap.ic_launcher_round)
                    .build();
            //使用反射设置未读消息数
            Field field = notification.getClass().getDeclaredField("extraNotification");
            // The field and the setMessageCount method are looked up by name on the runtime
            // classes. Where they don't exist, the lookup throws, the catch below logs it, and no
            // notification is posted.
            Object extraNotification = field.get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", Integer.TYPE);
            method.invoke(extraNotification, count);
            // Uses id 0, so each call replaces the earlier badge notification instead of adding
            // another one.
            nm.notify(0, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

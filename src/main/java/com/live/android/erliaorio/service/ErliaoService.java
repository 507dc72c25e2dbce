/*
 * Runs as a started service that moves itself to the foreground with an ongoing notification
 * naming the app; tapping the notification opens SplashActivity. Each onStartCommand rebuilds the
 * notification and calls startForeground again with the same id, which replaces the shown
 * notification rather than adding another. onBind returns null, so the service cannot be bound.
 * onDestroy removes the notification together with the foreground state.
 */
package com.live.android.erliaorio.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.SplashActivity;
import com.live.android.erliaorio.app.ErliaoApplication;

public class ErliaoService extends Service {
    private static final String TAG = "ErliaoService";
    public static void start(Context context) {
        context.startService(new Intent(context, ErliaoService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    long startTime = 0;
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String CHANNEL_ONE_ID="ERLIAO_CHANNEL_ID";
        String CHANNEL_ONE_NAME="聊天消息音视频通知";
        Intent nfIntent = new Intent(this, SplashActivity.class);
        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent for the same intent and request
        // code 0 before this one is created.
        PendingIntent pendingIntent = PendingIntent.getActivity(ErliaoService.this, 0, nfIntent,PendingIntent. FLAG_CANCEL_CURRENT);
        Notification notification;
        // From API level 26 a notification must name a channel, so the channel is created and its
        // id is set on the builder. Calling createNotificationChannel again with the same id does
        // not make a second channel. Older versions skip channels.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.setShowBadge(true);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);
            notification=new Notification.Builder(ErliaoService.this).setChannelId(CHANNEL_ONE_ID)
                    .setTicker(ErliaoApplication.getInstance().getString(R.string.app_name))
                    .setSmallIcon(R.mipmap.ic_launcher_round)
                    .setContentTitle(ErliaoApplication.getInstance().getString(R.string.app_name)+"正在运行中")
                    .setContentIntent(pendingIntent)
                    .build();
        } else {
            notification=new Notification.Builder(ErliaoService.this).setTicker(ErliaoApplication.getInstance().getString(R.string.app_name))
                    .setSmallIcon(R.mipmap.ic_launcher_round)
                    .setContentTitle(ErliaoApplication.getInstance().getString(R.string.app_name)+"正在运行中")
                    .setContentIntent(pendingIntent)
                    .build();
        }
        startForeground(2030, notification);
        // The return value comes from Service's own default rather than an explicitly chosen
        // restart mode.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
    }
}

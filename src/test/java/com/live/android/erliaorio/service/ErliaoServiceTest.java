/*
 * The main screen should start ErliaoService, and the test checks everything about its foreground
 * notification. The start intent is read from the application's queue, because starting a service
 * there does not run it. The service is then built from that intent and given one start command.
 * Its foreground notification is checked for id, channel, title and tap target, and the manifest
 * is checked for the foreground type and permission. Destroying the service must stop the
 * foreground state and remove notification 2030.
 */
package com.live.android.erliaorio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.MainActivity;
import com.live.android.erliaorio.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Arrays;

/**
 * The main screen starts ErliaoService, which keeps an ongoing "running" notification in the
 * foreground (channel ERLIAO_CHANNEL_ID, opens the splash screen) until it is destroyed. With
 * targetSdk 34 the platform takes startForeground without a type only from a service whose
 * manifest entry names its type, and the type's permission.
 */
@RunWith(RobolectricTestRunner.class)
public class ErliaoServiceTest {

    @Before
    public void setUp() {
        // A signed-in user is needed before MainActivity is started.
        TestEnv.signIn(TestEnv.server(), "13800010001", 1);
    }

    @Test
    public void theMainScreenStartsTheRunningNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
        TestEnv.awaitReplies();
        // Takes the oldest service intent the application started and asserts it names
        // ErliaoService.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(ErliaoService.class.getName(), start.getComponent().getClassName());

        ServiceController<ErliaoService> controller = Robolectric.buildService(ErliaoService.class, start)
                .create().startCommand(0, 1);
        ErliaoService service = controller.get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The notification id is asserted here and reused at the end to check that the
        // notification is gone.
        assertEquals(2030, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("ERLIAO_CHANNEL_ID", notification.getChannelId());
        assertEquals(app.getString(R.string.app_name) + "正在运行中",
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel("ERLIAO_CHANNEL_ID"));
        // The saved intent is the one inside the notification's PendingIntent, so it shows which
        // screen a tap opens.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());

        // Reads the service's manifest entry; the declared foreground type must be data sync.
        ServiceInfo info = app.getPackageManager().getServiceInfo(new ComponentName(app, ErliaoService.class), 0);
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC, info.getForegroundServiceType());
        PackageInfo pkg = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        assertTrue(Arrays.asList(pkg.requestedPermissions).contains("android.permission.FOREGROUND_SERVICE_DATA_SYNC"));

        // Destroying the controller runs the service's `onDestroy`, which must take it out of the
        // foreground and cancel the notification.
        controller.destroy();
        assertTrue(shadowOf(service).isForegroundStopped());
        assertNull(shadowOf(manager).getNotification(2030));
    }
}

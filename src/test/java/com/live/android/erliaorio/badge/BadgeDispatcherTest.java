/*
 * Checks how the launcher badge count is sent for each manufacturer, switched with
 * ShadowBuild.setManufacturer. For vivo the count goes out as a broadcast, read back from the
 * application's recorded broadcasts. For Huawei and OPPO, BadgeDispatcher calls a content
 * provider; Launcher, registered under each launcher's authority, records every call as one
 * string. The vivo test goes through MainActivity and a pushed IM message, while the other test
 * calls updateBadge directly.
 */
package com.live.android.erliaorio.badge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.MainActivity;
import com.live.android.erliaorio.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import server.StubServer;
import server.User;

/**
 * The main screen puts the unread count on the launcher icon through the maker's launcher:
 * vivo by broadcast (naming this app's splash entry), Huawei and OPPO through their launchers'
 * badge providers (played here by test providers); other makers get nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class BadgeDispatcherTest {

    /** A launcher's badge provider: records the calls it gets. */
    public static class Launcher extends ContentProvider {
        /**
         * Static so the test can read what Robolectric's provider instance received; cleared in
         * setUp.
         */
        static final List<String> calls = new ArrayList<>();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Keys are sorted through a TreeSet so the string is stable, e.g. "change_badge
            // [badgenumber, class, package] 3/null pkg cls"; a missing key prints null.
            calls.add(method + " " + new TreeSet<>(extras.keySet()) + " "
                    + extras.get("badgenumber") + "/" + extras.get("app_badge_count") + " "
                    + extras.get("package") + " " + extras.get("class"));
            return null;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String s, String[] a) {
            return 0;
        }
    }

    private StubServer server;
    private User me;
    private Application app;
    private User friend;

    @Before
    public void setUp() {
        server = TestEnv.server();
        me = TestEnv.signIn(server, "13800011001", 1);
        app = RuntimeEnvironment.getApplication();
        // The static list survives from test to test, so it is emptied here.
        Launcher.calls.clear();
    }

    /** The latest badge broadcast to the vivo launcher, or null. */
    private Intent badgeBroadcast() {
        // Scans every broadcast so far and keeps the last one with the vivo action; earlier ones
        // may carry an older count.
        Intent last = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM".equals(intent.getAction())) {
                last = intent;
            }
        }
        return last;
    }

    @After
    public void tearDown() {
        // the IM stand-in keeps the conversation for the next test's user (same uid after a reset)
        if (friend != null) {
            // Only done when the test created the friend.
            RongIMClient.getInstance().removeConversation(Conversation.ConversationType.PRIVATE,
                    String.valueOf(friend.uid), null);
        }
    }

    @Test
    public void aNewMessageCountsOnTheVivoLauncherIcon() throws InterruptedException {
        // Set before the main screen is built, so its badge updates take the vivo path.
        ShadowBuild.setManufacturer("vivo");
        friend = server.createUser("13800011002", 2, "friend");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Lets the main screen's startup requests answer before the message arrives.
        TestEnv.awaitReplies();
        server.pushToUser(String.valueOf(me.uid), String.valueOf(friend.uid), 1, "RC:TxtMsg",
                "{\"content\":\"你好\"}");
        Intent badge = null;
        // Polls up to 500 rounds of 10 ms until a broadcast carries a nonzero count, skipping any
        // that still say 0.
        for (int round = 0; round < 500 && (badge == null || badge.getIntExtra("notificationNum", 0) == 0); round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            badge = badgeBroadcast();
        }
        // The broadcast names the package and the splash activity as the launcher entry.
        assertEquals(app.getPackageName(), badge.getStringExtra("packageName"));
        assertEquals(SplashActivity.class.getName(), badge.getStringExtra("className"));
        assertEquals(1, badge.getIntExtra("notificationNum", 0));
    }

    @Test
    public void huaweiAndOppoLaunchersGetTheCountOthersNothing() {
        // Registers Launcher under Huawei's authority before the manufacturer is switched.
        Robolectric.setupContentProvider(Launcher.class, "com.huawei.android.launcher.settings");
        ShadowBuild.setManufacturer("HUAWEI");
        // Huawei gets change_badge with the count in badgenumber, plus package and class.
        BadgeDispatcher.updateBadge(3);
        assertEquals("[change_badge [badgenumber, class, package] 3/null " + app.getPackageName() + " "
                + SplashActivity.class.getName() + "]", Launcher.calls.toString());

        Launcher.calls.clear();
        // OPPO's call carries only app_badge_count, so badgenumber, package and class print null.
        Robolectric.setupContentProvider(Launcher.class, "com.android.badge");
        ShadowBuild.setManufacturer("OPPO");
        BadgeDispatcher.updateBadge(5);
        assertEquals("[setAppBadgeCount [app_badge_count] null/5 null null]", Launcher.calls.toString());

        Launcher.calls.clear();
        // An unknown manufacturer reaches neither a provider nor the broadcast.
        ShadowBuild.setManufacturer("robolectric");
        BadgeDispatcher.updateBadge(7);
        assertTrue(Launcher.calls.isEmpty());
        assertTrue(badgeBroadcast() == null);
    }
}

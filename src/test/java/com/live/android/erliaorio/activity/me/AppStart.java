/*
 * Brings a signed-in user through the app's start so that settings-screen tests begin from the
 * state a launch leaves behind. start signs the user in through TestEnv and saves
 * SHOW_AGREE_DIALOG as 1. It then runs SplashActivity, waits for its server replies, lets its
 * delayed hand-off run and drains the activity starts it queued. Last, it fetches the system
 * config itself through RawDataHandler, parses the reply and stores it in SystemConfigHolder, so
 * the returned user meets screens that read that holder.
 */
package com.live.android.erliaorio.activity.me;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.SplashActivity;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.SystemConfig;
import com.live.android.erliaorio.http.handler.RawDataHandler;
import com.live.android.erliaorio.share.SystemConfigHolder;
import com.live.android.erliaorio.utils.GsonTools;
import com.live.android.erliaorio.utils.SharedPreferencesUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.StubServer;
import server.User;

/**
 * The app's start for a signed-in user, for the settings screens: SplashActivity's check
 * (userCheckUrl 1003) stores what a login stores (anchor data, phone...), and the system config
 * (systemConfigUrl 2049) is kept as MainActivity keeps it.
 */
public final class AppStart {

    private AppStart() {
    }

    public static User start(StubServer server, String phone, int gender) {
        User me = TestEnv.signIn(server, phone, gender);
        // Written before the splash is built, so the value is already in place when the splash's
        // setup runs.
        SharedPreferencesUtil.saveData(ErliaoApplication.getInstance(), "SHOW_AGREE_DIALOG", 1);
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestEnv.awaitReplies();
        // the splash goes on to the main screen at once or after the rest of its 2 s, by how long
        // the check took: either way, that start is not one the settings screens make
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Empties the queue of recorded activity starts, so a caller asking for the next started
        // activity sees only starts made after this method returns.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
        // A one-element array is used because the anonymous listener can only write to an
        // effectively final local; it stays null if only handleErrorInfo is called.
        final String[] config = new String[1];
        new RawDataHandler(new ResponseListener() {
            @Override
            public void handleResult(Object result, Object data, Object type, Object extra, int cmd, int a, int b, int c) {
                config[0] = (String) result;
            }

            @Override
            public void handleErrorInfo(String error, Object extra, int id, int cmd, int a, int b) {
            }
        }, ApiUrls.systemConfigUrl, 2049).sendEmpty();
        // config[0] is read only after awaitReplies, by which time the listener has had the reply.
        TestEnv.awaitReplies();
        SystemConfigHolder.setConfig(GsonTools.fromJson(config[0], SystemConfig.class));
        assertNotNull(SystemConfigHolder.getConfig());
        return me;
    }
}

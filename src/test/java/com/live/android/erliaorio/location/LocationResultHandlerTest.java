/*
 * Both tests sign in a user on the stub server and check the location report path. One sets the
 * `erliao.location.*` system properties, starts MainActivity, and verifies three places: the
 * logged updatePosition request, the server's user record and the city kept in user-info
 * preferences. The other calls `requestLocation` with no properties set and checks for the
 * placeholder city and an empty request log. System properties are shared across the JVM, so
 * `tearDown` clears all three to keep one test's fix out of the next.
 */
package com.live.android.erliaorio.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.MainActivity;
import com.live.android.erliaorio.db.UserInfoSharedPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;
import server.User;

/**
 * The main screen starts the location task (ErliaoApplication.startTask); a position from the
 * device (the Baidu stand-in reads it from erliao.location.*) is stored and sent to
 * updatePositionUrl; without a fix the city is a placeholder and nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationResultHandlerTest {

    private StubServer server;
    private User me;

    @Before
    public void setUp() {
        server = TestEnv.server();
        me = TestEnv.signIn(server, "13800009001", 1);
    }

    @After
    public void tearDown() {
        System.clearProperty("erliao.location.lat");
        System.clearProperty("erliao.location.lng");
        System.clearProperty("erliao.location.city");
    }

    private static String storedCity() {
        // Defaults to an empty string, so an unwritten key cannot be mistaken for the placeholder
        // city the second test expects.
        return UserInfoSharedPreference.getUserInfoString(RuntimeEnvironment.getApplication(), "city", "");
    }

    @Test
    public void reportsThePositionWhenTheMainScreenStarts() {
        System.setProperty("erliao.location.lat", "31.2304");
        System.setProperty("erliao.location.lng", "121.4737");
        System.setProperty("erliao.location.city", "上海市");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for the stub server's pending replies, so the request log and user record are
        // complete before they are read.
        TestEnv.awaitReplies();

        StubServer.Logged sent = server.requests("api/user/updatePosition").get(0);
        assertEquals("上海市", sent.params.get("city").getAsString());
        assertEquals(me.uid, sent.uid);
        // The coordinates are parsed from strings and compared as doubles, so a 1e-9 tolerance
        // absorbs rounding.
        assertEquals(31.2304, server.user(me.uid).latitude, 1e-9);
        assertEquals(121.4737, server.user(me.uid).longitude, 1e-9);
        assertEquals("上海市", server.user(me.uid).city);
        assertEquals("上海市", storedCity());
    }

    @Test
    public void withoutAFixNothingIsSent() {
        // No location properties are set here, so the request runs without a fix.
        new LocationResultHandler().requestLocation();
        TestEnv.awaitReplies();
        assertEquals("火星", storedCity());
        assertTrue(server.requests("api/user/updatePosition").isEmpty());
    }
}

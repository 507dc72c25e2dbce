package com.live.android.erliaorio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.share.SystemConfigHolder;

import com.live.android.erliaorio.api.url.ApiRequest;

import io.rong.imlib.RongIMClient;
import server.StubServer;
import server.User;

/**
 * Shared test setup: the server stand-in on a free loopback port, and a wait that lets the
 * transport's worker threads finish and runs what they posted to the main thread.
 */
public final class TestEnv {

    private TestEnv() {
    }

    /** Starts (once) and clears the server stand-in; call before any app code reads ApiUrls. */
    public static StubServer server() {
        StubServer server = StubServer.start(0);
        server.reset();
        return server;
    }

    /**
     * A signed-in user: created on the server stand-in, its uid, loginKey and gender stored where
     * the app keeps them after a login. Gender 1 is a man, 2 a woman.
     */
    public static User signIn(StubServer server, String phone, int gender) {
        User user = server.createUser(phone, gender, "user" + phone.substring(phone.length() - 4));
        ErliaoApplication app = ErliaoApplication.getInstance();
        UserInfoSharedPreference.saveUserInfoLong(app, "uid", user.uid);
        UserInfoSharedPreference.saveUserInfoString(app, "loginKey", user.loginKey);
        UserInfoSharedPreference.saveUserInfoInt(app, "gender", gender);
        UserInfoSharedPreference.saveUserInfoString(app, "name", user.name);
        return user;
    }

    /**
     * Requests under way whose answer has not reached the main looper yet: the app's (ApiRequest,
     * uploads included) and its IM's connects and sends.
     */
    public static int pending() {
        return ApiRequest.pendingCount() + RongIMClient.pendingCount();
    }

    /**
     * Waits for the transport's worker threads and runs what they posted to the main thread,
     * again while those replies send new requests. Counts rounds, not clock time: Robolectric's
     * clock stands still in the paused looper mode.
     */
    public static void awaitReplies() {
        awaitReplies(1500);
    }

    /** awaitReplies with the given number of rounds. */
    public static void awaitReplies(int rounds) {
        try {
            for (int round = 0; round < rounds; round++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (pending() == 0) {
                    shadowOf(Looper.getMainLooper()).idle();
                    if (pending() == 0) {
                        return;
                    }
                }
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        assertEquals(0, pending());
    }

    /** How often the adapter is told to redraw while the system config's page state changes twice. */
    public static int redrawsOnConfigChange(RecyclerView.Adapter<?> adapter) {
        final int[] redraws = {0};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                redraws[0]++;
            }
        });
        SystemConfigHolder.setPageState(-1);
        SystemConfigHolder.setPageState(-2);
        return redraws[0];
    }
}

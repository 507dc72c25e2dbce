package com.live.android.erliaorio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.live.android.erliaorio.api.url.ApiRequest;

import server.StubServer;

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
     * Counts rounds, not clock time: Robolectric's clock stands still in the paused looper mode.
     */
    public static void awaitReplies() {
        try {
            for (int round = 0; ApiRequest.pendingCount() > 0 && round < 1500; round++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ApiRequest.pendingCount());
    }
}

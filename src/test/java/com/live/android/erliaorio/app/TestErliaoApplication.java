package com.live.android.erliaorio.app;

import static org.robolectric.Shadows.shadowOf;

import com.bumptech.glide.Glide;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.MainScreens;

import org.robolectric.TestLifecycleApplication;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import server.StubServer;

/**
 * Robolectric creates this instead of ErliaoApplication (its "Test" name rule): the server
 * stand-in starts before any app code reads ApiUrls, and the native library folder that a device
 * always has, and Robolectric leaves unset, is given before Fresco's loader reads it. The static
 * state that a new process starts without, and that Robolectric keeps from test to test, is
 * cleared: ButterKnife's click guard, the EventBus that earlier tests' screens still hear, and
 * the messages and user infos the IM stand-in kept for the users of earlier tests (the IM keeps
 * them with the app's data, which Robolectric clears), and the IM listeners of earlier tests' chat
 * screens, which Robolectric never ends (an open chat marks the next test's messages read).
 * After each test, the work it started on other threads is waited for before Robolectric
 * resets (see afterTest).
 */
public class TestErliaoApplication extends ErliaoApplication implements TestLifecycleApplication {

    @Override
    public void onCreate() {
        // Started before super.onCreate so code that reads ApiUrls there already sees the server.
        StubServer.start(0);
        MainScreens.freshEventBus();
        clearImStore();
        // Set before super.onCreate, where Fresco's loader reads it; the cache folder serves as
        // the path.
        getApplicationInfo().nativeLibraryDir = getCacheDir().getPath();
        super.onCreate();
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    /**
     * Runs after the test's own teardown: its requests' answers, and what Glide's threads post
     * for the image loads it started, run now, while its application exists. Robolectric keeps the
     * test's screens, and a post that came after its reset ran in the next test's setup, before
     * that test's application was made: a chat screen it laid out asked for the display there
     * (AndroidKeyboardHeight) and failed.
     */
    @Override
    public void afterTest(Method method) {
        // Pending API requests are drained first, then Glide's loads are waited for.
        TestEnv.awaitReplies();
        try {
            // a task between Glide's queue and its thread is counted in neither for a moment
            int idleChecks = 0;
            // Two idle readings in a row, 10 ms apart, are required; a single zero could catch a
            // task just handed from queue to thread.
            while (idleChecks < 2) {
                Thread.sleep(10);
                idleChecks = imageLoads() == 0 ? idleChecks + 1 : 0;
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Runs what the finished loads posted while this test's application still exists.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Glide's loads that are queued or running. Glide has no call for it: its four pools are read
     * (Glide stays for the JVM's life, and earlier tests' screens still load through it).
     */
    private static long imageLoads() {
        try {
            Field instance = Glide.class.getDeclaredField("glide");
            instance.setAccessible(true);
            Object glide = instance.get(null);
            // Null when Glide was never built in this JVM, so there are no loads.
            if (glide == null) {
                return 0;
            }
            Object jobs = field(field(glide, "engine"), "engineJobFactory");
            long loads = 0;
            for (String name : new String[]{"diskCacheExecutor", "sourceExecutor", "sourceUnlimitedExecutor", "animationExecutor"}) {
                ThreadPoolExecutor pool = (ThreadPoolExecutor) field(field(jobs, name), "delegate");
                // Task count minus completed count gives the tasks queued or running, e.g. 5
                // submitted and 3 done leaves 2.
                loads += pool.getTaskCount() - pool.getCompletedTaskCount();
            }
            return loads;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the runtime class itself, not its superclasses; a missing
        // name throws and becomes an AssertionError.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Clears the IM client's message stores, its store listeners except those declared inside
     * RongIM, and the user info manager's cache and asked maps.
     */
    private static void clearImStore() {
        try {
            ((Map<?, ?>) field(RongIMClient.getInstance(), "stores")).clear();
            // the IM kit's own listener (the unread counts) stays
            ((List<?>) field(RongIMClient.getInstance(), "storeListeners"))
                    .removeIf(l -> l.getClass().getEnclosingClass() != RongIM.class);
            // Both maps are emptied so no user info cached or requested for an earlier test's uid
            // is reused.
            for (String name : new String[]{"cache", "asked"}) {
                ((Map<?, ?>) field(RongUserInfoManager.getInstance(), name)).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

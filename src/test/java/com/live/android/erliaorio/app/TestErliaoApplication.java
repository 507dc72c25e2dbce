package com.live.android.erliaorio.app;

import com.live.android.erliaorio.activity.MainScreens;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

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
 */
public class TestErliaoApplication extends ErliaoApplication {

    @Override
    public void onCreate() {
        StubServer.start(0);
        MainScreens.freshEventBus();
        clearImStore();
        getApplicationInfo().nativeLibraryDir = getCacheDir().getPath();
        super.onCreate();
    }

    private static void clearImStore() {
        try {
            Field stores = RongIMClient.class.getDeclaredField("stores");
            stores.setAccessible(true);
            ((Map<?, ?>) stores.get(RongIMClient.getInstance())).clear();
            Field listeners = RongIMClient.class.getDeclaredField("storeListeners");
            listeners.setAccessible(true);
            // the IM kit's own listener (the unread counts) stays
            ((List<?>) listeners.get(RongIMClient.getInstance()))
                    .removeIf(l -> l.getClass().getEnclosingClass() != RongIM.class);
            for (String name : new String[]{"cache", "asked"}) {
                Field users = RongUserInfoManager.class.getDeclaredField(name);
                users.setAccessible(true);
                ((Map<?, ?>) users.get(RongUserInfoManager.getInstance())).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

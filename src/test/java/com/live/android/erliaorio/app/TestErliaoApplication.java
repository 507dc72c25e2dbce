package com.live.android.erliaorio.app;

import server.StubServer;

/**
 * Robolectric creates this instead of ErliaoApplication (its "Test" name rule): the server
 * stand-in starts before any app code reads ApiUrls, and the native library folder that a device
 * always has, and Robolectric leaves unset, is given before Fresco's loader reads it.
 */
public class TestErliaoApplication extends ErliaoApplication {

    @Override
    public void onCreate() {
        StubServer.start(0);
        getApplicationInfo().nativeLibraryDir = getCacheDir().getPath();
        super.onCreate();
    }
}

package com.chuanglan.shanyan_sdk.utils;

import android.content.Context;

/**
 * Loads the SDK's native core library packaged in the APK. A missing library throws
 * UnsatisfiedLinkError, which the caller catches.
 */
public class CoreLoader {
    private static volatile boolean loaded = false;

    public static synchronized void load(Context context) {
        if (!loaded) {
            System.loadLibrary("ShanYCore");
            loaded = true;
        }
    }

    public static boolean isLoaded() {
        return loaded;
    }
}

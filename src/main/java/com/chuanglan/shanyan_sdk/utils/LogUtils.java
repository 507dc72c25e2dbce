package com.chuanglan.shanyan_sdk.utils;

import android.util.Log;

/**
 * SDK log over android.util.Log. Debug and info lines are written only while debug is on; errors
 * always.
 */
public class LogUtils {
    public static volatile boolean debug = false;

    public static void logDebug(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (debug) {
            Log.i(tag, msg);
        }
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logException(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void info(String tag, String msg) {
        logInfo(tag, msg);
    }

    public static void error(String tag, String msg) {
        logError(tag, msg);
    }
}

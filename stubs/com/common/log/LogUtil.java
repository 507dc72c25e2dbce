/*
 * Stand-in for a log helper library (com.common.log): not served by the registry. Writes to
 * android.util.Log.
 */
package com.common.log;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}

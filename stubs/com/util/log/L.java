/*
 * Stand-in for a log helper library (com.util.log): not served by the registry. Writes to
 * android.util.Log.
 */
package com.util.log;

import android.util.Log;

public class L {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

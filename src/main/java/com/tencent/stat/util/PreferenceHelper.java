/*
 * Static helpers that read and write strings and longs in the default shared preferences, caching
 * the preferences object obtained from the first context passed in.
 */
package com.tencent.stat.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceHelper {
    private static SharedPreferences cachedPrefs = null;

    public static String getString2(Context context, String key, String defaultValue) {
        // Appending "" turns a null key into the literal key "null".
        return getPrefs(context).getString(key + "", defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(key + "", value);
        // commit writes synchronously before returning.
        editor.commit();
    }

    public static long getLong2(Context context, String key, long defaultValue) {
        return getPrefs(context).getLong(key + "", defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putLong(key + "", value);
        editor.commit();
    }
    static SharedPreferences getPrefs(Context context) {
        // Later calls reuse this object whatever context they pass.
        if (cachedPrefs == null)
            cachedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        return cachedPrefs;
    }
}

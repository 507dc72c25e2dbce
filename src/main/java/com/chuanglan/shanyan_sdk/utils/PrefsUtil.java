package com.chuanglan.shanyan_sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's settings and cached carrier data, kept in one private SharedPreferences file. A null
 * context reads the default and writes nothing.
 */
public class PrefsUtil {
    private static final String FILE_NAME = "shanyan_sdk_data";

    private static SharedPreferences prefs(Context context) {
        if (context == null) {
            return null;
        }
        return context.getApplicationContext() != null
                ? context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                : context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences sp = prefs(context);
        return sp == null ? defValue : sp.getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences sp = prefs(context);
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences sp = prefs(context);
        return sp == null ? defValue : sp.getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences sp = prefs(context);
        if (sp != null) {
            sp.edit().putInt(key, value).apply();
        }
    }

    public static long getLong(Context context, String key, long defValue) {
        SharedPreferences sp = prefs(context);
        return sp == null ? defValue : sp.getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences sp = prefs(context);
        if (sp != null) {
            sp.edit().putLong(key, value).apply();
        }
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences sp = prefs(context);
        return sp == null ? defValue : sp.getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = prefs(context);
        if (sp != null) {
            sp.edit().putBoolean(key, value).apply();
        }
    }
}

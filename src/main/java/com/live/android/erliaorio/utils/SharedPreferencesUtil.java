/*
 * Stores and reads single values in one private preferences file, choosing the typed put or get by
 * the runtime type of the value being saved or of the default supplied. saveData writes
 * asynchronously through apply, and getData returns Object, so callers cast the result to the type
 * of the default they passed.
 */
package com.live.android.erliaorio.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按值的类型存取的通用配置，所有键都在同一个配置文件里
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "share_data";

    /**
     * 按 object 的类型保存，其它类型按字符串保存
     */
    public static void saveData(Context context, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Types outside these five, such as Double, are stored by toString, so 1.5d is saved as
        // the string "1.5"; reading it later with a Float default hits the ClassCastException path
        // and returns the default.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object == null) {
            // Saving null removes the key instead of storing anything.
            editor.remove(key);
        } else {
            editor.putString(key, object.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background, giving
        // no success result.
        editor.apply();
    }

    /**
     * 按默认值的类型读取；存的类型和默认值不一致时返回默认值
     */
    public static Object getData(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        try {
            if (defaultObject instanceof String) {
                return sp.getString(key, (String) defaultObject);
            } else if (defaultObject instanceof Integer) {
                return sp.getInt(key, (Integer) defaultObject);
            } else if (defaultObject instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defaultObject);
            } else if (defaultObject instanceof Float) {
                return sp.getFloat(key, (Float) defaultObject);
            } else if (defaultObject instanceof Long) {
                return sp.getLong(key, (Long) defaultObject);
            }
            // Any other default type reads the value as a string; a null default yields null when
            // the key is missing.
            return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
        } catch (ClassCastException e) {
            return defaultObject;
        }
    }
}

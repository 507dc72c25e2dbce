/*
 * Instance wrapper over a private SharedPreferences file named beauty_config for float and int
 * beauty settings, each read with a caller-given default. Writes use apply, so they take effect in
 * memory at once and reach disk in the background.
 */
package com.live.android.erliaorio.db;

import android.content.Context;
import android.content.SharedPreferences;

public class BeautyConfigSharedPreferences {

    private final String CONFIG_NAME = "beauty_config";

    /**
     * Key names are final instance fields, not static, so they are read through an instance.
     */
    public final String BEAUTY_TYPE = "beauty_type";
    public final String BEAUTY_FACE_BASE = "face_";
    public final String BEAUTY_BLUR_BASE = "blur_";
    public final String BEAUTY_EYE_BASE = "eye_";
    public final String BEAUTY_COLOR_BASE = "color_";
    public final String BEAUTY_FILTER_TYPE = "filter_type";
    public final String BEAUTY_FILTER_BASE = "filter_";

    private Context context;
    public BeautyConfigSharedPreferences(Context context) {
        this.context = context;
    }

    /**
     * A key must be read with the same type it was written with; calling this on an int key throws
     * ClassCastException.
     */
    public float getBeautyConfig(String code, float defau) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(CONFIG_NAME, 0);
        return sharedPreferences.getFloat(code, defau);
    }

    public void setBeautyConfig(String name, float value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(CONFIG_NAME, 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat(name, value);
        editor.apply();
    }

    public int getBeautyConfigInt(String code, int defau) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(CONFIG_NAME, 0);
        return sharedPreferences.getInt(code, defau);
    }

    public void setBeautyConfigInt(String name, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(CONFIG_NAME, 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(name, value);
        editor.apply();
    }
}

package com.live.android.erliaorio.db;

/**
 * Marker for the app-wide settings store (AppConfigSharedPreferences, file "_app").
 */
public interface UserAppConfig {
}

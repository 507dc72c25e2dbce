package com.live.android.erliaorio.db;

/**
 * Marker for the per-user settings store (UserInfoSharedPreference, file "user").
 */
public interface UserInfoConfig {
}

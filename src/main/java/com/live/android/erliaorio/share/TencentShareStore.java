/*
 * Keeps per-user key/value data in a SharedPreferences file whose name is the signed-in uid
 * followed by "tencent_share", so each account gets its own file. getInstance reads the uid stored
 * by UserInfoSharedPreference and returns the cached store unless that uid differs from the one
 * the store was opened for, in which case it builds a new store for the new uid. Each put writes
 * through the single editor and commits at once.
 */
package com.live.android.erliaorio.share;

import android.content.Context;
import android.content.SharedPreferences;

import com.live.android.erliaorio.db.UserInfoSharedPreference;

public class TencentShareStore {

    private static TencentShareStore instance;
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;
    private long currentUid;

    private TencentShareStore(Context context) {
        initPreferences(context);
    }

    public void initPreferences(Context cxt) {
        // Opens the file only once per instance; calling this again on an opened store does
        // nothing, even if the stored uid has changed since.
        if (preferences == null || editor == null) {
            try {
                Context mContext = cxt;
                long uid = UserInfoSharedPreference.getUserInfoLong(mContext,"uid",0L);
                preferences = cxt.getSharedPreferences(uid + "tencent_share",Context.MODE_PRIVATE);
                editor = preferences.edit();
                // Set only after the file is opened, so getInstance compares against the uid that
                // this file really belongs to.
                currentUid = uid;
            }catch (Exception e){

            }
        }
    }

    /**
     * Lazily created and not synchronized. The instance is reused while the uid stays the same,
     * and recreated for the new uid's file when it changes.
     */
    public static TencentShareStore getInstance(Context cxt) {
        if (instance == null || readUid(cxt, instance.currentUid) != instance.currentUid) {
            instance = new TencentShareStore(cxt);
        }
        return instance;
    }

    private static long readUid(Context cxt, long fallback) {
        try {
            return UserInfoSharedPreference.getUserInfoLong(cxt, "uid", 0L);
        } catch (Exception e) {
            // If the uid cannot be read, the store's own uid comes back, so getInstance keeps the
            // current instance instead of recreating it.
            return fallback;
        }
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value);
        // commit() writes to disk synchronously on the calling thread before returning.
        editor.commit();
    }

    public long getLong(String key, long long1) {
        return preferences.getLong(key, long1);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

}

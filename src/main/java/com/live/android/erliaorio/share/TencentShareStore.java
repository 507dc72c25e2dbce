package com.live.android.erliaorio.share;

import android.content.Context;
import android.content.SharedPreferences;

import com.live.android.erliaorio.db.UserInfoSharedPreference;

/**
 * Per-user store of long and string values, backed by a SharedPreferences file whose name is
 * prefixed with the current uid.
 */
public class TencentShareStore {

    private static TencentShareStore instance;
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;

    private TencentShareStore(Context context) {
        initPreferences(context);
    }

    /**
     * Runs only while preferences or editor is still null. Once both are set, later calls keep the
     * existing file even if the uid has changed.
     */
    public void initPreferences(Context cxt) {
        if (preferences == null || editor == null) {
            try {
                Context mContext = cxt;
                // A missing uid reads as 0, so the file becomes "0tencent_share". For uid 42 it
                // would be "42tencent_share".
                long uid = UserInfoSharedPreference.getUserInfoLong(mContext,"uid",0L);
                preferences = cxt.getSharedPreferences(uid + "tencent_share",Context.MODE_PRIVATE);
                editor = preferences.edit();
            }catch (Exception e){

            }
        }
    }

    /**
     * Lazily created and not synchronized. The Context passed on the first call picks the backing
     * file, and later calls reuse that instance.
     */
    public static TencentShareStore getInstance(Context cxt) {
        if (instance == null) {
            instance = new TencentShareStore(cxt);
        }
        return instance;
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value);
        // commit() writes to disk synchronously on the calling thread before it returns.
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

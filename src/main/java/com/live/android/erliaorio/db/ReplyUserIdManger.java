/*
 * Process-wide singleton that records the ids of users who were replied to in the reply_Id table.
 * getinstance uses double-checked locking, and every public method is synchronized on the
 * instance. That means the exists check and the insert inside insertReplyId cannot interleave with
 * another thread's call.
 */
package com.live.android.erliaorio.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.live.android.erliaorio.app.ErliaoApplication;

/**
 * 回复过的用户id（reply_Id 表）；这些会话不会被自动清理
 */
public class ReplyUserIdManger {

    private static final String TABLE = "reply_Id";
    /**
     * volatile so that the unlocked read in getinstance sees a fully constructed instance.
     */
    private static volatile ReplyUserIdManger instance;

    private ReplyUserIdManger() {
    }

    public static ReplyUserIdManger getinstance() {
        if (instance == null) {
            synchronized (ReplyUserIdManger.class) {
                if (instance == null) {
                    instance = new ReplyUserIdManger();
                }
            }
        }
        return instance;
    }

    /**
     * 每次用当前用户的数据库，切换账号后不会写到上一个用户的库里
     */
    private SQLiteDatabase getDatabase() {
        return ErliaoApplication.getInstance().getDatabase();
    }

    /**
     * 已存在时不重复插入
     */
    public synchronized void insertReplyId(String userId) {
        // Null, empty and already-stored ids are skipped, so each id appears at most once as long
        // as every write goes through this method.
        if (userId == null || userId.length() == 0 || existsId(userId)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("user_Id", userId);
        getDatabase().insert(TABLE, null, values);
    }

    public synchronized boolean existsId(String userId) {
        if (userId == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            cursor = getDatabase().rawQuery("SELECT 1 FROM " + TABLE + " WHERE user_Id = ? LIMIT 1",
                    new String[]{userId});
            return cursor.moveToFirst();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public synchronized void deleteAll() {
        // A null where clause deletes every row of the table in the current user's database.
        getDatabase().delete(TABLE, null, null);
    }
}

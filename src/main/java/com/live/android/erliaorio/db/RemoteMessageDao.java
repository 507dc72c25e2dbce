/*
 * Reads and edits the conversation list table, one row per conversation with its unread count and
 * pin flag. Every list query goes through query, which maps each row with readMessage and then
 * attaches the summed unread count of the system conversations from a second query. readMessage
 * also decides whether the stored peer uid and name go on the from side or the to side of the
 * MessageInfo.
 */
package com.live.android.erliaorio.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.live.android.erliaorio.bean.MessageInfo;
import com.live.android.erliaorio.bean.Msg;

/**
 * 会话列表表 messages_remote（每个会话的最新一条消息）的读写
 */
public class RemoteMessageDao {

    /**
     * 系统通知和小助手的会话id
     */
    private static final String SYSTEM_IDS = "('10001','10002')";

    private static final String TABLE = DBOpenHandler.TABLE_NAME_MESSAGES_REMOTE;

    private final SQLiteDatabase db;
    private final Context context;

    public RemoteMessageDao(SQLiteDatabase db, Context context) {
        this.db = db;
        this.context = context;
    }

    /**
     * 最新的一条有未读数的会话，没有时为 null
     */
    public MessageInfo getFirstUnreadMessage() {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + TABLE
                    + " WHERE unreadcount > 0 ORDER BY sendtime DESC LIMIT 1", null);
            // Reads only the newest row with unreadcount above 0, and returns null when none
            // matches.
            return cursor.moveToFirst() ? readMessage(cursor) : null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Counts rows where id or f_id equals the argument; a row that matches both columns is still
     * counted once. COUNT(*) always yields one row, so the 0 fallback only covers an empty cursor.
     */
    public long getMessageCount(String id) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT COUNT(*) FROM " + TABLE + " WHERE id = ? OR f_id = ?",
                    new String[]{id, id});
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 修改会话显示的内容（消息被撤回/删除时清空）
     */
    public void updateContentByFid(String body, String fid, String id) {
        ContentValues values = new ContentValues();
        values.put("body", body);
        // Matches on f_id or id, so one call rewrites the body of every row that shares either
        // value.
        db.update(TABLE, values, "f_id = ? OR id = ?", new String[]{fid, id});
    }

    /**
     * 全部会话，置顶在前，再按时间倒序
     */
    public Msg getMessages() {
        // top DESC puts pinned rows first; within each group, the larger sendtime comes first.
        return query("SELECT * FROM " + TABLE + " ORDER BY top DESC, sendtime DESC", null);
    }

    /**
     * 只取回复过的用户的会话（reply_Id 表），不含自己
     */
    public Msg getReplyMessages(long uid) {
        // The subquery casts user_Id to TEXT so it compares equal to the text id column.
        return query("SELECT * FROM " + TABLE
                        + " WHERE id IN (SELECT CAST(user_Id AS TEXT) FROM reply_Id) AND id != ?"
                        + " ORDER BY top DESC, sendtime DESC",
                new String[]{String.valueOf(uid)});
    }

    private Msg query(String sql, String[] args) {
        Msg msg = new Msg();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, args);
            while (cursor.moveToNext()) {
                msg.messages.add(readMessage(cursor));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Computed separately from the filter in sql, so getReplyMessages still reports the system
        // unread total even when those conversations are not in its list.
        msg.systemUnreadCount = getSystemUnreadCount();
        return msg;
    }

    private int getSystemUnreadCount() {
        Cursor cursor = null;
        try {
            // Only rows whose id is listed in SYSTEM_IDS are summed; that list is concatenated
            // directly into the SQL text.
            cursor = db.rawQuery("SELECT SUM(unreadcount) FROM " + TABLE + " WHERE id IN " + SYSTEM_IDS, null);
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Maps the cursor's current row, so the cursor must already be positioned on a row. Every
     * column named here must exist, because getColumnIndex returns -1 for a missing one.
     */
    private MessageInfo readMessage(Cursor cursor) {
        MessageInfo info = new MessageInfo();
        info.setId(cursor.getString(cursor.getColumnIndex("id")));
        info.setTop(cursor.getInt(cursor.getColumnIndex("top")));
        info.setM_id(cursor.getString(cursor.getColumnIndex("m_id")));
        info.setF_id(cursor.getString(cursor.getColumnIndex("f_id")));
        info.setBody(cursor.getString(cursor.getColumnIndex("body")));
        info.setHead(cursor.getString(cursor.getColumnIndex("head")));
        info.setMsgType(cursor.getInt(cursor.getColumnIndex("type")));
        info.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
        info.setGender(cursor.getInt(cursor.getColumnIndex("gender")));
        info.setRelation(cursor.getInt(cursor.getColumnIndex("relatioin")));
        info.setSendTime(cursor.getLong(cursor.getColumnIndex("sendtime")));
        info.setState(cursor.getInt(cursor.getColumnIndex("state")));
        info.setDirection(cursor.getInt(cursor.getColumnIndex("direction")));
        info.setUnreadCount(cursor.getInt(cursor.getColumnIndex("unreadcount")));
        // 对方的uid和昵称：收到的消息在 from 一侧，发出的在 to 一侧
        long uid = cursor.getLong(cursor.getColumnIndex("uid"));
        String name = cursor.getString(cursor.getColumnIndex("username"));
        info.setUid(uid);
        // A direction of 0 puts the stored uid and name on the from side; any other value, such as
        // 1, puts them on the to side.
        if (info.getDirection() == 0) {
            info.setFromUid(uid);
            info.setFromUsername(name);
        } else {
            info.setToUid(uid);
            info.setToUsername(name);
        }
        return info;
    }
}

/*
 * Writes chat messages into the messages table, updates or deletes them by message id, and
 * notifies an optional listener after every successful insert. insertMessage flattens a
 * MessageInfo into one row keyed by the peer uid in column id, and hasConversation checks that
 * same column. The update methods match on m_id, while the delete matches on f_id. The listener is
 * a single slot: each setOnMessageListener call replaces the previous one, and it runs on
 * whichever thread did the insert.
 */
package com.live.android.erliaorio.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.live.android.erliaorio.bean.MessageInfo;

/**
 * 聊天消息表 messages 的读写
 */
public class MessageDao {

    /**
     * 有消息写入本地库时回调
     */
    public interface onMessageListener {
        /**
         * Receives the same MessageInfo object that was inserted, and only after its row was
         * written.
         */
        void onMessageInsert(MessageInfo info);
    }

    private final SQLiteDatabase db;
    /**
     * Null until set; while it is null, insertMessage skips the callback.
     */
    private onMessageListener messageListener;

    public MessageDao(SQLiteDatabase db) {
        this.db = db;
    }

    public void setOnMessageListener(onMessageListener listener) {
        this.messageListener = listener;
    }

    /**
     * 写入一条消息，id 为对方的uid
     */
    public long insertMessage(MessageInfo info) {
        ContentValues values = new ContentValues();
        // The peer uid is stored as text, which is why hasConversation passes its uid as a String
        // to match.
        values.put("id", String.valueOf(info.getUid()));
        values.put("m_id", info.getM_id());
        values.put("f_id", info.getF_id());
        values.put("jumpUrl", info.getJumpUrl());
        values.put("body", info.getBody());
        values.put("head", info.getHead());
        values.put("level", info.getLevel());
        values.put("gender", info.getGender());
        // The column name is spelled relatioin, and it must match the table's column for the
        // insert to succeed.
        values.put("relatioin", info.getRelation());
        values.put("type", info.getMsgType());
        values.put("red_point", info.getRedPoint());
        values.put("fromUid", info.getFromUid());
        values.put("fromUsername", info.getFromUsername());
        values.put("toUid", info.getToUid());
        values.put("toName", info.getToUsername());
        values.put("sendtime", info.getSendTime());
        values.put("sound", info.getVoiceUrl());
        values.put("sound_time", info.getVoiceTime());
        values.put("giftIcon", info.getGiftIcon());
        values.put("giftCharm", info.getGiftCharm());
        values.put("giftExp", info.getGiftExp());
        values.put("gift_url", info.getGiftUrl());
        values.put("gift_time", info.getGiftTime());
        values.put("state", info.getState());
        values.put("direction", info.getDirection());
        values.put("imageLarge", info.getImageLarge());
        values.put("imageSmall", info.getImageSmall());
        values.put("systemContent", info.getSystemContent());
        values.put("systemTitle", info.getSystemTitle());
        values.put("systemImage", info.getSystemImg());
        values.put("systemButton", info.getSystemButton());
        values.put("systemTarget", info.getSystemTarget());
        values.put("systemId", info.getSystemId());
        values.put("systemUrl", info.getSystemUrl());
        values.put("systemName", info.getSystemName());
        // insert returns -1 on failure instead of throwing, so the row id is checked before the
        // listener is notified.
        long row = db.insert(DBOpenHandler.TABLE_NAME_MESSAGES, null, values);
        if (row != -1 && messageListener != null) {
            messageListener.onMessageInsert(info);
        }
        // The new row id, or -1 when nothing was written.
        return row;
    }

    /**
     * 与该用户是否有过聊天记录
     */
    public boolean hasConversation(long uid) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT 1 FROM " + DBOpenHandler.TABLE_NAME_MESSAGES
                    + " WHERE id = ? LIMIT 1", new String[]{String.valueOf(uid)});
            // True when at least one row exists; LIMIT 1 stops the search at the first match.
            return cursor.moveToFirst();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 礼物动画已播放
     */
    public void updateGiftPlayState(String mId) {
        ContentValues values = new ContentValues();
        // Every row with this m_id is marked; nothing here sets play_state back to 0.
        values.put("play_state", 1);
        db.update(DBOpenHandler.TABLE_NAME_MESSAGES, values, "m_id = ?", new String[]{mId});
    }

    /**
     * 更新发送状态：1 已发送，3 发送失败
     */
    public void UpdateMessageState(int state, String mId) {
        // A null m_id is ignored here rather than passed as a bind argument.
        if (mId == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("state", state);
        db.update(DBOpenHandler.TABLE_NAME_MESSAGES, values, "m_id = ?", new String[]{mId});
    }

    /**
     * 删除对应消息id的消息
     */
    public void deleteOneMessageByFid(String fid) {
        // Removes every row whose f_id equals the argument, which can be more than one row.
        db.delete(DBOpenHandler.TABLE_NAME_MESSAGES, "f_id = ?", new String[]{fid});
    }
}

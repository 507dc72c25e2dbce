/*
 * Stores gift messages in the gift table and reads back only today's rows. insertGift stamps a
 * missing time with the current clock. getTodayAllGift and deleteYesterdayGifts both take their
 * bound from getTodayStart, so the read and the purge always agree on where today begins.
 * createTime is written as text and CAST to INTEGER in every query, so filtering and ordering are
 * numeric.
 */
package com.live.android.erliaorio.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.live.android.erliaorio.bean.GiftMessageInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 表白墙礼物表 gift 的读写；createTime 存毫秒时间
 */
public class GiftDao {

    private static final String TABLE = "gift";

    private final SQLiteDatabase db;

    public GiftDao(SQLiteDatabase db) {
        this.db = db;
    }

    public void insertGift(GiftMessageInfo info) {
        ContentValues values = new ContentValues();
        // A createTime of 0 or below counts as unset: 0 becomes the current millis, while a
        // positive value such as 5000 is kept as is.
        long createTime = info.getCreateTime() > 0 ? info.getCreateTime() : System.currentTimeMillis();
        // The time is stored as a String, so every query casts it back to INTEGER; compared as
        // text, "9" would sort above "10".
        values.put("createTime", String.valueOf(createTime));
        values.put("fromUserHead", info.getFromUserHead());
        values.put("fromUserName", info.getFromUserName());
        values.put("giftImage", info.getGiftImage());
        values.put("giftName", info.getGiftName());
        values.put("toUserHead", info.getToUserHead());
        values.put("toUserName", info.getToUserName());
        // 新礼物不置顶
        values.put("topStatus", 0);
        // The row id returned by insert is discarded, so this method gives the caller no result.
        db.insert(TABLE, null, values);
    }

    /**
     * 今天收到的全部礼物，新的在前
     */
    public List<GiftMessageInfo> getTodayAllGift() {
        List<GiftMessageInfo> gifts = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Rows with a higher topStatus come first, then newer rows first. The lower bound is
            // passed as a bind argument, not concatenated into the SQL.
            cursor = db.rawQuery("SELECT * FROM " + TABLE + " WHERE CAST(createTime AS INTEGER) >= ?"
                            + " ORDER BY topStatus DESC, CAST(createTime AS INTEGER) DESC",
                    new String[]{String.valueOf(getTodayStart())});
            while (cursor.moveToNext()) {
                GiftMessageInfo info = new GiftMessageInfo();
                String createTime = cursor.getString(cursor.getColumnIndex("createTime"));
                try {
                    // A null or non-numeric createTime becomes 0 instead of stopping the whole
                    // read.
                    info.setCreateTime(createTime == null ? 0 : Long.parseLong(createTime));
                } catch (NumberFormatException e) {
                    info.setCreateTime(0);
                }
                info.setFromUserHead(cursor.getString(cursor.getColumnIndex("fromUserHead")));
                info.setFromUserName(cursor.getString(cursor.getColumnIndex("fromUserName")));
                info.setGiftImage(cursor.getString(cursor.getColumnIndex("giftImage")));
                info.setGiftName(cursor.getString(cursor.getColumnIndex("giftName")));
                info.setToUserHead(cursor.getString(cursor.getColumnIndex("toUserHead")));
                info.setToUserName(cursor.getString(cursor.getColumnIndex("toUserName")));
                gifts.add(info);
            }
        } finally {
            // Closed in finally, so the cursor is released even if a column lookup throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return gifts;
    }

    /**
     * 删除今天以前的礼物
     */
    public void deleteYesterdayGifts() {
        // The test is strictly less than midnight, so a row stamped exactly at midnight counts as
        // today and is kept.
        db.delete(TABLE, "CAST(createTime AS INTEGER) < ?", new String[]{String.valueOf(getTodayStart())});
    }

    /**
     * Returns local midnight of the current day in millis, using the default Calendar time zone.
     * At 15:30, for example, it clears the hour, minute, second and millisecond fields to give
     * 00:00:00.000 of the same day.
     */
    private static long getTodayStart() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}

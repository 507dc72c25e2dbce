/*
 * Keeps one row per user in the online-user table and reads the rows back grouped by the hour of
 * login. insertOrReplace derives the date string and the hour and minute columns from loginTime.
 * getOnlineUserListByHour filters on those derived columns plus today's date prefix, and
 * updateGreet marks a user as greeted. deleteThreeDayAgoDatas trims old rows using the raw login
 * time instead. Because hour and date_minute are computed at insert time, a row keeps the hour it
 * was given then, even if the device's time zone changes later.
 */
package com.live.android.erliaorio.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.live.android.erliaorio.bean.OnlineUser;
import com.live.android.erliaorio.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 上线/新人通知表 online_user 的读写。logintype：0 新人通知，其它 上线通知；
 * date_minute 存 "yyyy-MM-dd HH:mm"，hour/minute 为上线时的时分。
 */
public class OnlineUserDao {

    private static final String TABLE = DBOpenHandler.TABLE_ONLINE_USER;
    /**
     * Three days in millis: 3 * 24 * 3600 * 1000 = 259,200,000. The L suffix makes the final
     * multiplication long.
     */
    private static final long THREE_DAYS = 3 * 24 * 3600 * 1000L;

    private final SQLiteDatabase db;

    public OnlineUserDao(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * 同一个用户只留一条，再次上线时覆盖
     */
    public void insertOrReplace(OnlineUser user) {
        Calendar calendar = Calendar.getInstance();
        // The Calendar is set to the login time, so hour and minute below come from that moment in
        // the default zone, not from the current time.
        calendar.setTimeInMillis(user.getLoginTime());
        ContentValues values = new ContentValues();
        values.put("uid", String.valueOf(user.getUid()));
        values.put("head", user.getHead());
        values.put("name", user.getName());
        values.put("greet", user.getGreet());
        values.put("greet_time", String.valueOf(user.getGreetTime()));
        values.put("logintype", user.getLoginType());
        values.put("logintime", String.valueOf(user.getLoginTime()));
        values.put("age", user.getAge());
        values.put("about", user.getAbout());
        values.put("date_minute", TimeUtils.getTimeStr(user.getLoginTime()));
        values.put("hour", calendar.get(Calendar.HOUR_OF_DAY));
        values.put("minute", calendar.get(Calendar.MINUTE));
        // CONFLICT_REPLACE removes the conflicting old row and inserts this one, so the stored
        // greet flag becomes whatever greet value this OnlineUser carries.
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * 今天某个小时内上线的用户，新的在前
     *
     * @param type 0 新人通知，其它 上线通知
     */
    public List<OnlineUser> getOnlineUserListByHour(int type, int hour) {
        List<OnlineUser> users = new ArrayList<>();
        // Combined with % below, today's yyyy-MM-dd string becomes a prefix match on date_minute,
        // so it matches every minute of today.
        String today = TimeUtils.dateLongToStringFormat(System.currentTimeMillis(), "yyyy-MM-dd");
        // The type only picks one of two fixed clauses; any non-zero type, such as 1 or 5, gives
        // the same logintype != 0 filter.
        String typeWhere = type == 0 ? "logintype = 0" : "logintype != 0";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + TABLE + " WHERE " + typeWhere
                            + " AND hour = ? AND date_minute LIKE ? ORDER BY CAST(logintime AS INTEGER) DESC",
                    new String[]{String.valueOf(hour), today + "%"});
            while (cursor.moveToNext()) {
                OnlineUser user = new OnlineUser();
                // uid is parsed with Long.parseLong directly, so a null or non-numeric value
                // throws NumberFormatException. The time columns below go through the lenient
                // parseLong helper instead.
                user.setUid(Long.parseLong(cursor.getString(cursor.getColumnIndex("uid"))));
                user.setHead(cursor.getString(cursor.getColumnIndex("head")));
                user.setName(cursor.getString(cursor.getColumnIndex("name")));
                user.setGreet(cursor.getInt(cursor.getColumnIndex("greet")));
                user.setGreetTime(parseLong(cursor.getString(cursor.getColumnIndex("greet_time"))));
                user.setLoginType(cursor.getInt(cursor.getColumnIndex("logintype")));
                user.setLoginTime(parseLong(cursor.getString(cursor.getColumnIndex("logintime"))));
                user.setAge(cursor.getInt(cursor.getColumnIndex("age")));
                user.setAbout(cursor.getString(cursor.getColumnIndex("about")));
                user.setHour(cursor.getInt(cursor.getColumnIndex("hour")));
                user.setMimute(cursor.getInt(cursor.getColumnIndex("minute")));
                users.add(user);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return users;
    }

    /**
     * 标记已打招呼
     */
    public void updateGreet(long uid) {
        ContentValues values = new ContentValues();
        values.put("greet", 1);
        values.put("greet_time", String.valueOf(System.currentTimeMillis()));
        // Only greet and greet_time change. The uid is matched as text because insertOrReplace
        // stored it with String.valueOf.
        db.update(TABLE, values, "uid = ?", new String[]{String.valueOf(uid)});
    }

    /**
     * 删除三天前的记录
     */
    public void deleteThreeDayAgoDatas() {
        // This is a moving window, not a calendar boundary: run at 12:00, it removes rows with a
        // login time before 12:00 three days earlier.
        long before = System.currentTimeMillis() - THREE_DAYS;
        db.delete(TABLE, "CAST(logintime AS INTEGER) < ?", new String[]{String.valueOf(before)});
    }

    /**
     * Returns 0 for null or non-numeric text, so one bad value does not stop the list.
     */
    private static long parseLong(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

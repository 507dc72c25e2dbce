/*
 * Date helpers for the local clock. They test a millisecond timestamp against the start of
 * yesterday and against one minute ago, build a per-user daily key from today's date and the
 * stored uid, and turn a count of minutes into a Chinese "remaining" label.
 */
package com.live.android.erliaorio.utils;

import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.db.UserInfoSharedPreference;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * @Package com.live.android.erliaorio.utils
 * @作用 时间工具
 */
public class DateUtil {

    /**
     * 是否是昨天
     */
    public static boolean isYesterday(long time) {
        // Hours, minutes and seconds are cleared but milliseconds are left, then the date steps
        // back one day. The result is true only when time falls before that start of yesterday; a
        // time during yesterday or today gives false.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        calendar.add(Calendar.DAY_OF_YEAR, -1);
        Date date = calendar.getTime();
        long value = date.getTime() - time;
        return value > 0;
    }

    /**
     * 是否是一分钟前
     */
    public static boolean isOneMinuteAgo(long time) {
        // True only when time is more than one minute before now.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, -1);
        Date date = calendar.getTime();
        long value = date.getTime() - time;
        return value > 0;
    }

    /**
     * 获取今日日期字符串（后接当前用户uid）
     */
    public static String getTodayDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The date is formatted in the default time zone, and the uid is appended with no
        // separator, or 0 if none is stored.
        String todayDate = simpleDateFormat.format(System.currentTimeMillis());
        todayDate = todayDate + UserInfoSharedPreference.getUserInfoLong(ErliaoApplication.getInstance(), "uid", 0L);
        return todayDate;
    }


    /**
     * dInt is a count of minutes. For example, 45 gives "剩45分钟". 125 gives m=5 and md=2, so
     * "剩2:5", with the minutes not zero-padded. 3000 gives m1=0, md1=50, m=2 and md=2, so "剩2天",
     * and the leftover hours are dropped. Negative values fall into the first branch.
     */
    public static String getDayTime(long dInt) {
        String resultStr;
        if (dInt < 60) {
            resultStr = "剩" + String.valueOf(dInt) + "分钟";
        } else if (60 <= dInt && dInt < 24 * 60) {
            long m = dInt % 60;
            long md = (dInt - m) / 60;
            resultStr = "剩" + String.valueOf(md) + ":" + String.valueOf(m);
        } else {
            long m1 = dInt % 60;
            long md1 = (dInt - m1) / 60;
            long m = md1 % 24;
            long md = (md1 - m) / 24;
            resultStr = "剩" + String.valueOf(md) + "天";
        }
        return resultStr;
    }
}

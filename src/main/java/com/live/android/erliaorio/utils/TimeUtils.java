/*
 * Static helpers with no shared state: they turn millisecond timestamps into display strings in
 * the default locale and time zone, parse one fixed pattern back, compare timestamps against a gap
 * and work out an age from an ID number. getDaysBetweenMessage builds on dateLongToStringFormat,
 * and showTime and showTimeRecord share formatSeconds, so a change to a shared method reaches all
 * its callers.
 */
package com.live.android.erliaorio.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化和比较
 */
public class TimeUtils {

    /**
     * 两个毫秒时间相差超过 seconds 秒时为 true，前后顺序不限
     */
    public static boolean checkTimeSecond(long now, long last, int seconds) {
        // Multiplying by 1000L makes the product a long, so a large seconds value cannot overflow
        // int; a gap of exactly seconds*1000 ms counts as not exceeded.
        return Math.abs(now - last) > seconds * 1000L;
    }

    public static String dateLongToStringFormat(long time, String format) {
        // A new formatter per call means no SimpleDateFormat instance is shared between threads;
        // an invalid pattern throws IllegalArgumentException here.
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 格式转毫秒，解析失败时为0
     */
    public static long dateToLong(String date) {
        try {
            // Null or unparseable text ends in the catch, so a result of 0 cannot be told apart
            // from the epoch itself.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(date).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 按身份证号里的出生日期算周岁，号码不对时为0
     */
    public static int getAgeByIDNumber(String idNumber) {
        if (idNumber == null) {
            return 0;
        }
        String id = idNumber.trim();
        String birth;
        // An 18-character number holds yyyyMMdd at offsets 6 to 13; a 15-character one holds
        // yyMMdd at 6 to 11, read as a 1900s year.
        if (id.length() == 18) {
            birth = id.substring(6, 14);
        } else if (id.length() == 15) {
            birth = "19" + id.substring(6, 12);
        } else {
            return 0;
        }
        if (!StringUtils.isNumeric(birth)) {
            return 0;
        }
        int year = Integer.parseInt(birth.substring(0, 4));
        int month = Integer.parseInt(birth.substring(4, 6));
        int day = Integer.parseInt(birth.substring(6, 8));
        Calendar now = Calendar.getInstance();
        // The year difference drops by one while this year's birthday is still ahead, for example
        // born month 5 day 15 and checked on month 5 day 10; a future birth year is clamped to 0
        // below.
        int age = now.get(Calendar.YEAR) - year;
        int nowMonth = now.get(Calendar.MONTH) + 1;
        if (nowMonth < month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 列表里的时间：今天显示时分，昨天显示"昨天"，一周内显示几天前，更早显示日期
     */
    public static String getDaysBetweenMessage(long time) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long start = today.getTimeInMillis();
        if (time >= start) {
            return dateLongToStringFormat(time, "HH:mm");
        }
        // Whole days before today's midnight, plus one: 10 hours before midnight gives 0 + 1 = 1,
        // 30 hours before gives 2, and 6 full days back reaches 7, so the date is shown.
        long days = (start - time) / (24 * 3600 * 1000L) + 1;
        if (days == 1) {
            return "昨天";
        }
        if (days < 7) {
            return days + "天前";
        }
        return dateLongToStringFormat(time, "yyyy-MM-dd");
    }

    /**
     * 时分，用于上线时间
     */
    public static String getTime(long time) {
        return dateLongToStringFormat(time, "HH:mm");
    }

    /**
     * 日期加时分
     */
    public static String getTimeStr(long time) {
        return dateLongToStringFormat(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * 秒数显示为 mm:ss，满一小时为 HH:mm:ss
     */
    public static String showTime(long seconds) {
        return formatSeconds(seconds);
    }

    /**
     * 录音、倒计时的时长，格式同 showTime
     */
    public static String showTimeRecord(long seconds) {
        return formatSeconds(seconds);
    }

    private static String formatSeconds(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // 3725 s gives 1 h, 2 min, 5 s, printed "01:02:05"; 125 s gives "02:05"; negative input
        // prints "00:00".
        long hour = seconds / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minute, second);
    }
}

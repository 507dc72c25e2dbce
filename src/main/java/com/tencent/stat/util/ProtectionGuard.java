/*
 * Detects an unfinished previous run by storing begin and end timestamps in preferences.
 */
package com.tencent.stat.util;

import android.content.Context;

public class ProtectionGuard
{
    static long defaultTime = -1L;

    static long getTime(Context context, String key)
    {
        return PreferenceHelper.getLong2(context, key, defaultTime);
    }

    public static boolean checkProtection(Context context)
    {
        long beginTime = getTime(context, "1.0.0_begin_protection");
        long endTime = getTime(context, "1.0.0_end__protection");
        // A begin time with no end time means a run began and never reached endProtection, so
        // nothing changes and false is returned. For example, the first call stores begin and
        // returns true; if endProtection never runs, the next call returns false.
        if ((beginTime > 0L) && (endTime == defaultTime))
            return false;
        if (beginTime == defaultTime)
            setTime(context, "1.0.0_begin_protection", System.currentTimeMillis());
        return true;
    }

    public static void endProtection(Context context)
    {
        // The end time is recorded once; later calls leave it unchanged.
        if (getTime(context, "1.0.0_end__protection") == defaultTime)
            setTime(context, "1.0.0_end__protection", System.currentTimeMillis());
    }

    static void setTime(Context context, String key, long time)
    {
        PreferenceHelper.putLong(context, key, time);
    }
}

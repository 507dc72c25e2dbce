/*
 * Offers one static entry point, setBadge, taking a context and a count.
 */
package com.live.android.erliaorio.utils;

import android.content.Context;

/**
 * 应用角标
 */
public class AppBadgeUtil {
    public static void setBadge(Context mContext, int badge) {
    }


}

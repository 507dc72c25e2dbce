/*
 * Converts dp and sp values to whole pixels from the current display metrics, and reads the screen
 * width and status bar height; every method is static and keeps no state.
 */
package com.live.android.erliaorio.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * 尺寸换算和屏幕尺寸
 */
public class DisplayUtils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3dp at
        // density 1.5 is 4.5, plus 0.5 gives 5.0, which becomes 5.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 状态栏高度，读系统资源，不需要 Context；取不到时按 25dp 算
     */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            int height = resources.getDimensionPixelSize(resourceId);
            if (height > 0) {
                return height;
            }
        }
        // Reached when the resource id is missing or its size is zero; 25dp is converted with the
        // same rounding as dip2px, using the system density.
        return (int) (25 * resources.getDisplayMetrics().density + 0.5f);
    }
}

/*
 * Static shortcuts to the application's resources through the ErliaoApplication singleton, so code
 * with no Context at hand can read strings, arrays, colors, drawables and dimensions. Each call
 * looks up getInstance() again, so it needs the application to be created first.
 */
package com.live.android.erliaorio.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.live.android.erliaorio.app.ErliaoApplication;

public class ResourceUtils {
    
    /**
     * 获取应用的资源
     */
    public static Resources getResources() {
        return ErliaoApplication.getInstance().getResources();
    }
    
    /**
     * 获取字符串
     */
    public static String getString(int resourceID) {
        return ErliaoApplication.getInstance().getString(resourceID);
    }
    
    /**
     * 获得一个带入参数的字符串
     */
    public static String getString(int resourceID, Object... formatArgs) {
        // formatArgs fill the string's format specifiers in order, as with String.format.
        return ErliaoApplication.getInstance().getString(resourceID, formatArgs);
    }
    
    /**
     * 获取字符串数组
     */
    public static String[] getStringArray(int resourceID) {
        return getResources().getStringArray(resourceID);
    }
    
    /**
     * 获取颜色
     */
    public static int getColor(int resourceID) {
        // Uses the overload that takes no theme, so themed color attributes are not applied.
        return getResources().getColor(resourceID);
    }
    
    /**
     * 获取图片
     */
    public static Drawable getDrawable(int resourceID) {
        return getResources().getDrawable(resourceID);
    }
    
    /**
     * 获得Dimension
     */
    public static int getDimension(int resourceID) {
        // getDimensionPixelOffset converts to pixels and truncates to an int, e.g. 10.7px becomes
        // 10.
        return getResources().getDimensionPixelOffset(resourceID);
    }
    
}

/*
 * Stand-in for lib_zxing (com.uuzuche.lib_zxing): not served by the registry. The library's
 * start-up (do__5, called from the Application): keeps the screen metrics the scanner would size
 * its frame by.
 */
package com.uuzuche.lib_zxing.activity;

import android.app.Application;
import android.util.DisplayMetrics;

public class if__2 {
    public static int screenWidth;
    public static int screenHeight;
    public static float density;

    public static void do__5(Application application) {
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        density = metrics.density;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }
}

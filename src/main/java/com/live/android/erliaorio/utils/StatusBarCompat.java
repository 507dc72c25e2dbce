/*
 * Sets up an activity window so content lays out under a transparent status bar, and switches the
 * status bar icons between light and dark. compat and compatTrans set the window flags;
 * setStatusBarFontDark changes only the light-status-bar bit and keeps the rest, so it can follow
 * either one. Every method returns early for a null activity or an API level too old for its
 * flags.
 */
package com.live.android.erliaorio.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏：内容画到状态栏下面，状态栏透明
 */
public class StatusBarCompat {

    /**
     * 透明状态栏，深色文字
     */
    public static void compat(Activity activity) {
        compat(activity, true);
    }

    /**
     * 透明状态栏
     *
     * @param darkFont 状态栏文字是否用深色（浅色背景时用）
     */
    public static void compat(Activity activity, boolean darkFont) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // setStatusBarColor only shows when the translucent flag is off and
        // DRAWS_SYSTEM_BAR_BACKGROUNDS is on, hence this pair before setting the colour.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN lets content draw under the status bar; LAYOUT_STABLE keeps the
        // reported insets fixed when bars show or hide.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // The light-status-bar flag exists only from M, so below it darkFont has no effect and the
        // icons stay light.
        if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // Replaces all system UI visibility flags, so any set earlier on this decor view are
        // cleared.
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * 启动页等全屏背景的页面：半透明状态栏，内容铺满
     */
    public static void compatTrans(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = activity.getWindow();
        // From Lollipop this matches compat without dark icons and without clearing the
        // translucent flag; on KitKat only the translucent flag is available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 切换状态栏文字颜色，保留其它界面标志
     */
    public static void setStatusBarFontDark(boolean dark, Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // Reads the current flags so only this bit changes and the layout flags set by compat stay
        // in place.
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}

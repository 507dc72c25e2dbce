package com.live.android.erliaorio.click;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import java.lang.reflect.Field;

public class ScreenWakeHelper {

    private static PowerManager.WakeLock sProximityWakeLock;

    /**
     * 屏幕是否亮屏
     *
     * @return true：亮屏，false：灭屏
     */
    public static boolean isScreenOn(Context context) {
        // 获取电源管理器
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // isScreenOn is deprecated from API 20 on; isInteractive is the replacement there.
        if (Build.VERSION.SDK_INT < 20) {//API 19
            return powerManager.isScreenOn();
        } else {//API 20
            return powerManager.isInteractive();
        }
    }

    /**
     * The lock is acquired only to wake the screen and is released right away, so the normal screen
     * timeout applies afterwards.
     */
    public static void acquireWakeLockIfScreenOff(Context context) {
        if (!isScreenOn(context)) {
            PowerManager pm = (PowerManager) context
                    .getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock wl = pm.newWakeLock(
                    PowerManager.SCREEN_DIM_WAKE_LOCK
                            | PowerManager.ACQUIRE_CAUSES_WAKEUP, "erliao:message");
            wl.acquire(); // 立刻唤醒屏幕
            wl.release();
        }
    }

    /**
     * Does anything only when the screen is already on.
     */
    public static void wakeScreen(Context context, String tag) {
        if (isScreenOn(context)) {
            try {
                // Fallback flag, used when the reflective lookup fails.
                int flag = 32;

                // 通过反射读取 PROXIMITY_SCREEN_OFF_WAKE_LOCK 的值，失败时使用默认值
                try {
                    Class<?> clazz = PowerManager.class;
                    Field field = clazz.getField("PROXIMITY_SCREEN_OFF_WAKE_LOCK");
                    flag = field.getInt(null);
                } catch (Throwable ignored) {
                }

                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                if (sProximityWakeLock == null) {
                    sProximityWakeLock = pm.newWakeLock(flag, tag);
                }
                PowerManager.WakeLock wl = sProximityWakeLock;
                // The same lock object is reused, so it is acquired only when not already held.
                if (!wl.isHeld()) {
                    wl.acquire();
                }
            } catch (Exception ignored) {
            }
        }

    }

}

/*
 * Chooses a badge writer from the device manufacturer string and hands it the unread count.
 * Matching ignores case, and a manufacturer outside the four listed gets no badge update at all.
 */
package com.live.android.erliaorio.badge;

import android.os.Build;

/**
 * 按设备厂商更新应用图标上的徽标
 */
public class BadgeDispatcher {

    /**
     * 根据设备厂商设置应用图标上的未读消息数
     *
     * @param badge 要设置的徽标数目
     */
    public static void updateBadge(int badge) {
        // Each call builds a new badge object, so no badge state carries over between updates.
        String deviceManufacturer = Build.MANUFACTURER;
        if (deviceManufacturer.equalsIgnoreCase("xiaomi")) {
            new NotificationBadge().updateBadge(badge);
        } else if (deviceManufacturer.equalsIgnoreCase("huawei")) {
            new HuaweiBadge().updateBadge(badge);
        } else if (deviceManufacturer.equalsIgnoreCase("vivo")) {
            new LauncherBadge().updateBadge(badge);
        } else if (deviceManufacturer.equalsIgnoreCase("oppo")) {
            new OppoBadge().updateBadge(badge);
        }
    }
}

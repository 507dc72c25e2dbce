/*
 * Passes the count under app_badge_count to a single setAppBadgeCount provider call, and keeps no
 * state between calls.
 */
package com.live.android.erliaorio.badge;

import android.net.Uri;
import android.os.Bundle;

import com.live.android.erliaorio.app.ErliaoApplication;

/**
 * Sets the app icon badge on OPPO launchers through the launcher's badge provider.
 */
public class OppoBadge {
    /**
     * oppo设置角标
     *
     * @param count 未读消息数
     */
    public void updateBadge(int count) {
        // Any failure (no such provider, launcher without badge support) is swallowed, so the
        // badge just stays unchanged.
        try {
            Bundle extras = new Bundle();
            extras.putInt("app_badge_count", count);
            // A null application instance throws a NullPointerException here, which the catch
            // swallows too.
            ErliaoApplication.getInstance().getContentResolver().call(
                    Uri.parse("content://com.android.badge/badge"), "setAppBadgeCount", null, extras);
        } catch (Exception e) {
        }
    }
}

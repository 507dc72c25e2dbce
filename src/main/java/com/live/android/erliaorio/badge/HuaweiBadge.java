/*
 * Finds this app's own launch activity and passes its package, class name and the count to the
 * launcher's change_badge call. Each call stands alone and keeps no state.
 */
package com.live.android.erliaorio.badge;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.live.android.erliaorio.app.ErliaoApplication;

/**
 * Sets the app icon badge on Huawei launchers through the launcher's content provider.
 */
public class HuaweiBadge {
    /**
     * 华为设置角标
     *
     * @param count 未读消息数
     */
    public void updateBadge(int count) {
        // Any failure (no such provider, no permission) is swallowed, so the badge just stays
        // unchanged.
        try {
            // A null instance throws a NullPointerException here, which the catch below swallows.
            ErliaoApplication app = ErliaoApplication.getInstance();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // Without a launch component there is no activity class to name, so nothing is sent.
            if (launch == null || launch.getComponent() == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("package", app.getPackageName());
            bundle.putString("class", launch.getComponent().getClassName());
            // count is passed unchanged, so 0 or a negative value reaches the launcher as is.
            bundle.putInt("badgenumber", count);
            app.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge", null, bundle);
        } catch (Exception e) {
        }
    }
}

/*
 * Stand-in for ByteDance's channel reader (com.bytedance.do_.do_, obfuscated name do__2): not
 * served by the registry. do__5 gives the install channel: the system property erliao.channel when
 * set, else the manifest meta-data CHANNEL or UMENG_CHANNEL, else "official".
 */
package com.bytedance.do_.do_;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

public class do__2 {

    public static String do__5(Context context) {
        String channel = System.getProperty("erliao.channel");
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        if (context != null) {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = info.metaData;
                if (metaData != null) {
                    Object value = metaData.get("CHANNEL");
                    if (value == null) {
                        value = metaData.get("UMENG_CHANNEL");
                    }
                    if (value != null && !TextUtils.isEmpty(value.toString())) {
                        return value.toString();
                    }
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return "official";
    }
}

/*
 * Stand-in for the packer channel reader (com.packer.channel.reader): not served by the registry.
 * The channel written into the package: the system property erliao.channel when set, else the
 * manifest meta-data CHANNEL or UMENG_CHANNEL, else null.
 */
package com.packer.channel.reader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

public class ChannelReader {

    public static String getChannel(Context context) {
        String channel = System.getProperty("erliao.channel");
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null) {
                return null;
            }
            Object value = metaData.get("CHANNEL");
            if (value == null) {
                value = metaData.get("UMENG_CHANNEL");
            }
            return value == null || TextUtils.isEmpty(value.toString()) ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

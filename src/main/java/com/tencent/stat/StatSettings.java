/*
 * Process-wide static settings: a debug flag and an install channel that is read from the manifest
 * meta-data once and then kept.
 */
package com.tencent.stat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 统计的全局设置，CommonInfo和Logger读取
 */
public class StatSettings {

	private static boolean debugEnabled = false;
	private static String installChannel = null;

	public static boolean isDebugEnabled() {
		return debugEnabled;
	}

	public static void setDebugEnable(boolean enabled) {
		debugEnabled = enabled;
	}

	/**
	 * 安装渠道：先取设置的值，没有则读manifest中的InstallChannel
	 */
	public static String getInstallChannel(Context context) {
		// A value found earlier or set through setInstallChannel wins, and the manifest is not
		// read again.
		if (installChannel != null) {
			return installChannel;
		}
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				Object value = info.metaData.get("InstallChannel");
				if (value != null) {
					// The value is converted with toString, so a numeric meta-data entry also
					// works.
					installChannel = value.toString();
				}
			}
		} catch (Exception e) {
			// 读不到时渠道为空
		}
		// Null when there is neither a set value nor a meta-data entry; the next call then tries
		// the manifest again.
		return installChannel;
	}

	public static void setInstallChannel(String channel) {
		installChannel = channel;
	}
}

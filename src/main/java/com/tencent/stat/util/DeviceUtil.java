/*
 * Static helpers that read device and app details, each returning null or a fallback instead of
 * throwing when the source is unavailable. The channel and the tag number come first from stored
 * preferences, and the channel falls back to StatSettings.
 */
package com.tencent.stat.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.tencent.stat.StatSettings;
import com.tencent.storage.StorageInfo;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息的读取，CommonInfo用
 */
public class DeviceUtil {

	/**
	 * 标签号，存在偏好设置中，没有时为null
	 */
	public static Integer getTagNumber(Context context) {
		long number = PreferenceHelper.getLong2(context, "tag_number", -1L);
		// The cast keeps only the low 32 bits of the stored long.
		return number < 0 ? null : Integer.valueOf((int) number);
	}

	/**
	 * 当前渠道：偏好设置中的值，没有则取安装渠道
	 */
	public static String getChannel(Context context) {
		String channel = PreferenceHelper.getString2(context, "channel", null);
		// A stored channel overrides the install channel from StatSettings.
		return channel != null ? channel : StatSettings.getInstallChannel(context);
	}

	/**
	 * 值为空时不写入
	 */
	public static void jsonPut(JSONObject json, String key, String value) throws JSONException {
		// Null or empty values leave the key absent rather than present with an empty string.
		if (value != null && value.length() > 0) {
			json.put(key, value);
		}
	}

	public static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static String getAppVersion(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// versionName comes from this app's own package info; any lookup failure gives null.
			return info.versionName;
		} catch (Exception e) {
			return null;
		}
	}

	public static String getOperator(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// getNetworkOperator gives the numeric operator code of the registered network; a
			// missing telephony service gives null.
			return tm == null ? null : tm.getNetworkOperator();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 1表示设备已root（找到su），否则0
	 */
	public static int getRootFlag(Context context) {
		String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su"};
		for (String path : paths) {
			// Reports 1 as soon as any listed path exists; only these fixed locations are checked.
			if (new File(path).exists()) {
				return 1;
			}
		}
		return 0;
	}

	/**
	 * 存储空间，格式 可用/总量（MB）
	 */
	public static String getStorageInfo(Context context) {
		try {
			File dir = Environment.getDataDirectory();
			StorageInfo info = StorageInfo.measure(dir);
			// Integer division drops partial megabytes: 1,610,612,736 available bytes give 1536.
			// Any failure gives null.
			return (info.getAvailableBytes() / 1024 / 1024) + "/" + (info.getTotalBytes() / 1024 / 1024);
		} catch (Exception e) {
			return null;
		}
	}
}

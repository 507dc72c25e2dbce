/*
 * Gathers device, app and channel details and writes them as a nested JSON object for reporting.
 * The constructor fills the shared static DeviceInfo once per process, then reads this instance's
 * tag number and channel. fillJson later nests all of these under "ev" and adds "eva" when extra
 * data exists.
 */
package com.tencent.stat.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.tencent.stat.StatSettings;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共基本信息，写入上报的JSON
 *
 */
public class CommonInfo {

	Integer tagNumber = null;
	String channel = null;
	
	/**
	 * Shared by all instances and built lazily from the application context on first use.
	 */
	static DeviceInfo deviceInfo;
	private static JSONObject extraJson;

	public CommonInfo(Context context) {
		getDeviceInfo(context);
		tagNumber = DeviceUtil.getTagNumber(context.getApplicationContext());
		channel = DeviceUtil.getChannel(context);
	}
	/**
	 * Returns the cached instance, creating it only on the first call; later calls ignore the
	 * context they pass.
	 */
	static DeviceInfo getDeviceInfo(Context context) {
		if(deviceInfo == null) {
			deviceInfo = new DeviceInfo(context.getApplicationContext());
		}
		return deviceInfo;
	}

	public void fillJson(JSONObject json) throws JSONException {
		JSONObject eventJson = new JSONObject();
		// Only the constructor triggers creation, so device fields are present once any CommonInfo
		// has been built.
		if (deviceInfo != null)
			this.deviceInfo.fillJson(eventJson);
		DeviceUtil.jsonPut(eventJson, "cn", this.channel);
		if (tagNumber != null)
			eventJson.put("tn", tagNumber);
		// Device fields, "cn" and "tn" go inside the "ev" object, not at the top level of the
		// caller's json.
		json.put("ev", eventJson);

		// Extra data is added only when it holds at least one key.
		if ((extraJson != null) && (extraJson.length() > 0))
			json.put("eva", extraJson);
	}
	
	/**
	 * 设备信息
	 */
	static class DeviceInfo {
		DisplayMetrics metrics;
		String sdkVersion = "1.0.0";
		int sdkInt = Build.VERSION.SDK_INT;
		String appVersion;
		String model = Build.MODEL;
		String manufacturer = Build.MANUFACTURER;
		String operator;
		String language = Locale.getDefault().getLanguage();
		String appChannel;
		String timeZone;
		int rootFlag = 0;
		String storage;

		/**
		 * Values that need a Context are read here once; the Build and locale fields are fixed
		 * when the object is created.
		 */
		private DeviceInfo(Context context) {
			metrics = DeviceUtil.getDisplayMetrics(context);
			appVersion = DeviceUtil.getAppVersion(context);
			appChannel = StatSettings.getInstallChannel(context);
			operator = DeviceUtil.getOperator(context);
			timeZone = TimeZone.getDefault().getID();
			rootFlag = DeviceUtil.getRootFlag(context);
			storage = DeviceUtil.getStorageInfo(context);
		}

		void fillJson(JSONObject json) throws JSONException{
			// Screen size as width*height in pixels, for example "1080*1920".
			json.put("sr", metrics.widthPixels + "*" + metrics.heightPixels);
			DeviceUtil.jsonPut(json, "av", appVersion);
			DeviceUtil.jsonPut(json, "ch", appChannel);
			DeviceUtil.jsonPut(json, "mf", manufacturer);
			DeviceUtil.jsonPut(json, "sv", sdkVersion);
			DeviceUtil.jsonPut(json, "ov", Integer.toString(sdkInt));
			// Always written as 1.
			json.put("os", 1);
			DeviceUtil.jsonPut(json, "op", operator);
			DeviceUtil.jsonPut(json, "lg", language);
			DeviceUtil.jsonPut(json, "md", model);
			DeviceUtil.jsonPut(json, "tz", timeZone);
			// The key is absent when the flag is 0, so readers must treat a missing "jb" as zero.
			if (rootFlag != 0){
				json.put("jb", rootFlag);
			}
			DeviceUtil.jsonPut(json, "sd", storage);
		}

	}
}

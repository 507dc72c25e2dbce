/*
 * Builds the JSON parameter string sent with client requests. A cached object holds the device and
 * build fields, which buildParams computes once. Each getParamsJson call then writes the current
 * gender, uid, loginKey and oaid onto that same object before serializing it. When
 * SystemConfigHolder.isAudit() is true, the device identifiers stay empty and oaid is not fetched.
 * clearCache drops the cached object, so the next call rebuilds the device fields.
 */
package com.live.android.erliaorio.click;

import android.text.TextUtils;

import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.db.AppConfigSharedPreferences;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.share.SystemConfigHolder;
import com.live.android.erliaorio.utils.CommTool;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientParams {
    public static boolean enabled = true;
    public static JSONObject cachedParams = null;

    /**
     * Filled lazily by getParamsJson and kept for the process; while it is still empty, each call
     * tries to fetch it again.
     */
    public static String oaid = "";

    /**
     * Synchronized so that two threads cannot build or mutate the shared cached object at once.
     * put replaces existing keys, so the user fields written here reflect preferences at call
     * time; uid defaults to 0 and gender to 1 when nothing is stored.
     */
    public static synchronized String getParamsJson() {
        if (!SystemConfigHolder.isAudit()) {
            if (TextUtils.isEmpty(oaid)) {
                oaid = CommTool.getOaid(ErliaoApplication.getInstance());
            }
        }
        if (cachedParams == null) {
            cachedParams = buildParams();
        }
        try {
            cachedParams.put("gender", UserInfoSharedPreference.getUserInfoInt(ErliaoApplication.getInstance()
                    , "gender", 1));
            cachedParams.put("uid", UserInfoSharedPreference.getUserInfoLong(ErliaoApplication.getInstance()
                    , "uid", 0));
            cachedParams.put("loginKey", UserInfoSharedPreference.getUserInfoString(ErliaoApplication.getInstance()
                    , "loginKey", ""));
            cachedParams.put("oaid", oaid);
            cachedParams.put("appId", "os.imlive.youliao");
        }catch (JSONException e) {
            e.printStackTrace();
        }catch (NullPointerException e) {
            e.printStackTrace();
        }
        return cachedParams.toString();
    }

    public static void clearCache() {
        cachedParams = null;
    }

    public static JSONObject buildParams() {
        JSONObject json = new JSONObject();
        try {
            json.put("osType", 0);
            json.put("channel", CommTool.getChannel(ErliaoApplication.getInstance()));
            int version = CommTool.getVersionCode(ErliaoApplication.getInstance());
            json.put("version", version);

            json.put("channel", CommTool.getChannel(ErliaoApplication.getInstance()));

            // With isAudit() true, imei and androidId become empty strings; mac is empty in both
            // branches.
            if (!SystemConfigHolder.isAudit()) {
                json.put("imei", CommTool.getDeviceId(ErliaoApplication.getInstance()));
                json.put("mac", "");
                json.put("androidId", CommTool.getAndroidId(ErliaoApplication.getInstance()));
            }else {
                json.put("imei", "");
                json.put("mac", "");
                json.put("androidId", "");
            }
            json.put("mobileVersion", AppConfigSharedPreferences.getAppInfoString(ErliaoApplication.getInstance(),
                    "mobileVersion", ""));
            json.put("deviceModel", AppConfigSharedPreferences.getAppInfoString(ErliaoApplication.getInstance(),
                    "device_model", ""));
        } catch (Exception ignored) {
        }
        return json;
    }
}

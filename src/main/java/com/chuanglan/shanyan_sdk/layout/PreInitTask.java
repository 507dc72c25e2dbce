/*
 * Singleton that gets the masked number or an access code from the SIM's carrier SDK and reports
 * through a single PreInitListener. setup supplies the context, the AuthnHelper and the mode;
 * recordTiming is the entry point. For every process except 4 it first tries the stored result and
 * then refuses while the stored timeend back-off is still ahead. Only after that does it dispatch
 * by carrier: CMCC to AuthnHelper.getPhoneInfo, CUCC to AuthSdk, and CTCC or an unknown carrier
 * fail with 1023. Successful carrier answers are written to preferences, which useCache reads on
 * later calls.
 */
package com.chuanglan.shanyan_sdk.layout;

import android.content.Context;

import com.chuanglan.shanyan_sdk.utils.CarrierUtils;
import com.chuanglan.shanyan_sdk.utils.LogUtils;
import com.chuanglan.shanyan_sdk.utils.PrefsUtil;
import com.chuanglan.shanyan_sdk.utils.ResultUtils;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;
import com.sydetor.auth.AuthSdk;
import com.sydetor.auth.ResultCallback;

import org.json.JSONObject;

/**
 * Asks the SIM's carrier for the masked number and an access code (pre-fetch, processes 2 and 3)
 * or for a fresh access code when the login button is tapped (process 4). A result younger than
 * the back-off window after a failure is not asked for again.
 */
public class PreInitTask {
    private static volatile PreInitTask instance;
    private Context context;
    private AuthnHelper authnHelper;
    private int mode;
    /**
     * The singleton is shared by all callers, and the listener set last receives every result.
     */
    private PreInitListener callback;

    /**
     * status is the result text for the app; operator2 repeats the operator for the next step;
     * source is "cache" when the stored pre-fetch was reused.
     */
    public interface PreInitListener {
        void onStart();

        void onSuccess(int resultCode, String operator, String status, String innerCode, String operator2,
                       int code, long startTime, long processStartTime, long timeCurrent,
                       boolean isTimeStamps, String source);

        void onFailure(int resultCode, String operator, String status, int code, String innerCode,
                       String innerDesc, long startTime, long processStartTime, long timeCurrent,
                       boolean isTimeStamps);
    }

    public static PreInitTask getInstance() {
        if (instance == null) {
            synchronized (PreInitTask.class) {
                if (instance == null) {
                    instance = new PreInitTask();
                }
            }
        }
        return instance;
    }

    public void setup(Context context, AuthnHelper authnHelper, int mode) {
        this.context = context;
        this.authnHelper = authnHelper;
        this.mode = mode;
    }

    public void setCallback(PreInitListener callback) {
        this.callback = callback;
    }

    /**
     * Starts the carrier request for the process; startTime is the caller's uptime start and
     * currentTime its wall-clock start.
     */
    public void recordTiming(final int processName, String operator, final long startTime, final long currentTime) {
        // An empty operator argument triggers a lookup of the SIM's carrier. The resulting name is
        // passed on in every callback.
        final String carrier = ResultUtils.isNotEmpty(operator) ? operator : CarrierUtils.getCarrierName(context);
        if (callback != null) {
            callback.onStart();
        }
        // Process 4 always asks the carrier again and skips both the cache and the back-off
        // window.
        if (processName != 4) {
            if (useCache(carrier, processName, startTime, currentTime)) {
                return;
            }
            // timeend is a wall-clock limit in milliseconds, and its default of 0 means no
            // back-off. Example: if it holds now + 60000, every call in the next minute fails at
            // once with 1023 and innerDesc "cache".
            if (System.currentTimeMillis() < PrefsUtil.getLong(context, "timeend", 0L)) {
                notifyFailure(1023, carrier, ResultUtils.buildResult(1023, "预取号失败", "请求频繁，稍后再试"),
                        processName, "1023", "cache", 0L, startTime, currentTime, false);
                return;
            }
        }
        LogUtils.logDebug("ProcessShanYanLogger", "preInitStart--operator=" + carrier + "_processName=" + processName);
        // Carrier names are compared exactly, so any other text, including an empty name, ends in
        // the no-SIM failure.
        if ("CMCC".equals(carrier)) {
            askCmcc(processName, startTime, currentTime);
        } else if ("CUCC".equals(carrier)) {
            askCucc(processName, startTime, currentTime);
        } else if ("CTCC".equals(carrier)) {
            // The telecom SDK here offers no pre-fetch, so CTCC numbers cannot be had.
            notifyFailure(1023, carrier, ResultUtils.buildResult(1023, "预取号失败", "电信预取号不可用"),
                    processName, "1023", "ctcc_unavailable", 0L, startTime, currentTime, false);
        } else {
            notifyFailure(1023, carrier, ResultUtils.buildResult(1023, "预取号失败", "未检测到可用的运营商SIM卡"),
                    processName, "1023", "no_sim", 0L, startTime, currentTime, false);
        }
    }

    /**
     * Reuses the stored pre-fetch while it is marked good and the SIM is still the same.
     */
    private boolean useCache(String carrier, int processName, long startTime, long currentTime) {
        // Both the preInitStatus flag and an unchanged SIM operator code are required. After a SIM
        // swap the stored values belong to another SIM, and a new request is made.
        if (!PrefsUtil.getBoolean(context, "preInitStatus", false)
                || !CarrierUtils.getSimOperator(context).equals(PrefsUtil.getString(context, "SIMOperator", ""))) {
            return false;
        }
        boolean cached;
        // CUCC needs both the masked mobile and the access code, and CMCC only the number. CTCC
        // and other carriers never hit the cache.
        if ("CUCC".equals(carrier)) {
            cached = ResultUtils.isNotEmpty(PrefsUtil.getString(context, "cucc_fakeMobile", ""))
                    && ResultUtils.isNotEmpty(PrefsUtil.getString(context, "cucc_accessCode", ""));
        } else if ("CMCC".equals(carrier)) {
            cached = ResultUtils.isNotEmpty(PrefsUtil.getString(context, "cmcc_number", ""));
        } else {
            cached = false;
        }
        // Returns true even when no callback is set, in which case the call ends with nothing
        // reported.
        if (cached && callback != null) {
            // A cache hit passes startTime as both startTime and processStartTime, with source
            // "cache".
            callback.onSuccess(1022, carrier, ResultUtils.buildResult(1022, "预取号成功", "预取号成功"), "1022",
                    carrier, processName, startTime, startTime, currentTime, false, "cache");
        }
        return cached;
    }

    private void askCmcc(final int processName, final long startTime, final long currentTime) {
        String appId = PrefsUtil.getString(context, "cmccAppid", "");
        String appKey = PrefsUtil.getString(context, "cmccAppkey", "");
        // getPhoneInfoTimeOut is stored in seconds and defaults to 4, so setOverTime gets 4000.
        authnHelper.setOverTime(PrefsUtil.getInt(context, "getPhoneInfoTimeOut", 4) * 1000);
        authnHelper.getPhoneInfo(appId, appKey, new TokenListener() {
            @Override
            public void onGetTokenComplete(int requestCode, JSONObject json) {
                // A null reply maps to code -1, which never matches 103000.
                int code = json == null ? -1 : json.optInt("resultCode", -1);
                if (code == 103000) {
                    // Only securityphone is stored; it becomes the cmcc_number that useCache
                    // checks.
                    PrefsUtil.putString(context, "cmcc_number", json.optString("securityphone"));
                    succeed("CMCC", processName, startTime, currentTime);
                } else {
                    String desc = json == null ? "SDK获取号码失败" : json.optString("desc", json.toString());
                    // The carrier's own code goes into the result text and into innerCode, while
                    // resultCode stays 1023.
                    notifyFailure(1023, "CMCC", ResultUtils.buildResult(code, "预取号失败", desc),
                            processName, code + "", desc, 0L, startTime, currentTime, false);
                }
            }
        });
    }

    /**
     * The unicom auth SDK answers JSON: resultCode 0 with resultData {"accessCode", "mobile"} on
     * success, anything else with resultMsg.
     */
    private void askCucc(final int processName, final long startTime, final long currentTime) {
        // Passed to AuthSdk unscaled, while the CMCC path multiplies the same setting by 1000.
        int timeout = PrefsUtil.getInt(context, "getPhoneInfoTimeOut", 4);
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onResult(String result) {
                try {
                    // A reply that is not JSON, or one with no accessCode, throws into the catch
                    // and is reported as 1014 with the exception's class name.
                    JSONObject json = new JSONObject(result);
                    int code = json.optInt("resultCode", -1);
                    if (code == 0) {
                        Object data = json.opt("resultData");
                        // resultData may arrive as a nested object or as a JSON string, and both
                        // are parsed into an object. A missing resultData becomes the text "null",
                        // which fails to parse and ends in the catch.
                        JSONObject resultData = data instanceof JSONObject ? (JSONObject) data
                                : new JSONObject(String.valueOf(data));
                        String accessCode = resultData.optString("accessCode");
                        if (ResultUtils.isEmpty(accessCode)) {
                            throw new IllegalStateException("no accessCode");
                        }
                        PrefsUtil.putString(context, "cucc_accessCode", accessCode);
                        // The masked mobile is stored only when present, so a reply without it
                        // leaves any older stored value in place.
                        if (resultData.has("mobile")) {
                            PrefsUtil.putString(context, "cucc_fakeMobile", resultData.optString("mobile"));
                        }
                        succeed("CUCC", processName, startTime, currentTime);
                    } else {
                        String desc = json.optString("resultMsg");
                        notifyFailure(1023, "CUCC", ResultUtils.buildResult(code, "预取号失败", desc),
                                processName, code + "", desc, 0L, startTime, currentTime, false);
                    }
                } catch (Exception e) {
                    LogUtils.logError("ExceptionShanYanTask", "cucc result--Exception_e=" + e);
                    notifyFailure(1014, "CUCC", ResultUtils.buildResult(1014, e.getClass().getSimpleName(),
                            "cucc result--Exception_e=" + e), processName, "1014", e.getClass().getSimpleName(),
                            0L, startTime, currentTime, false);
                }
            }
        };
        // Process 4 asks for a login access code and every other process for a pre-login one. Both
        // share the same callback and parsing.
        if (processName == 4) {
            AuthSdk.getInstance().requestLogin(timeout, resultCallback);
        } else {
            AuthSdk.getInstance().requestPreLogin(timeout, resultCallback);
        }
    }

    /**
     * Carrier answers report source "carrier", which sets them apart from cache hits.
     */
    private void succeed(String carrier, int processName, long startTime, long currentTime) {
        if (callback != null) {
            callback.onSuccess(1022, carrier, ResultUtils.buildResult(1022, "预取号成功", "预取号成功"), "1022",
                    carrier, processName, startTime, startTime, currentTime, false, "carrier");
        }
    }

    /**
     * Passes its arguments unchanged to the listener and does nothing when no listener is set.
     */
    public void notifyFailure(int resultCode, String operator, String status, int code, String innerCode,
                              String innerDesc, long startTime, long processStartTime, long timeCurrent,
                              boolean isTimeStamps) {
        if (callback != null) {
            callback.onFailure(resultCode, operator, status, code, innerCode, innerDesc, startTime,
                    processStartTime, timeCurrent, isTimeStamps);
        }
    }
}

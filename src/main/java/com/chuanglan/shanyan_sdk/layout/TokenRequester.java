/*
 * Builds the one-key login token and passes the result to OpenLoginTask. A lazily created
 * singleton gets its context and secret from init, which must run before fetchToken because token
 * building reads both. fetchToken picks a carrier code, then requestToken puts stored IDs and the
 * caller's values into JSON, encrypts it with a key and IV derived from the secret, Base64-encodes
 * it and adds a prefix. Success is reported as 1000 and any exception as 1014, and the auth
 * activity is closed first when the caller asks.
 */
package com.chuanglan.shanyan_sdk.layout;

import android.content.Context;
import android.os.SystemClock;
import android.util.Base64;

import com.chuanglan.shanyan_sdk.utils.CryptoUtils;
import com.chuanglan.shanyan_sdk.utils.LogUtils;
import com.chuanglan.shanyan_sdk.utils.PrefsUtil;
import com.chuanglan.shanyan_sdk.utils.ResultUtils;
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;
import com.sdk.base.api.ToolUtils;

import org.json.JSONObject;

public class TokenRequester {
    /**
     * The field is volatile so that the double-checked creation in getInstance publishes a fully
     * built instance to other threads.
     */
    private static volatile TokenRequester instance = null;

    private static final String SDK_VERSION = "2.3.2.3";

    private Context context;
    private String secret;

    public static TokenRequester getInstance() {
        if (instance == null) {
            synchronized (OpenLoginTask.class) {
                if (instance == null) {
                    instance = new TokenRequester();
                }
            }
        }
        return instance;
    }

    public void init(Context context, String secret) {
        this.context = context;
        this.secret = secret;
    }

    public void fetchToken(String operatorResultCode, String timeoutValue, String numberValue
            , boolean isActivityFinish, long eventTime, long operatorStartTime) {
        LogUtils.logInfo("ProcessShanYanLogger", "_getOneKeyLoginStatus_isFinish=" + isActivityFinish);

        // The switch defaults to 1 when it was never stored. For "CUCC" that gives carrier code
        // "4", and any other operator result keeps "3".
        int switchStatus = PrefsUtil.getInt(context, "woSwitch", 1);
        String carrierCode = "3";
        if ("CUCC".equals(operatorResultCode)) {
            // Any stored value other than 1 takes the "2" path, which clears the cache after
            // building and returns early so that requestToken runs only once.
            if (1 != switchStatus) {
                carrierCode = "2";
                requestToken(carrierCode, operatorResultCode, timeoutValue, numberValue
                        , isActivityFinish, eventTime, operatorStartTime);
                // 清除 SDK 缓存
                ToolUtils.clearCache(context);
                return;
            } else {
                carrierCode = "4";
            }
        }
        requestToken(carrierCode, operatorResultCode, timeoutValue, numberValue
                , isActivityFinish, eventTime, operatorStartTime);
    }

    /**
     * 生成加密 token 并回调结果
     */
    private void requestToken(final String carrierCode, final String operatorResultCode, final String timeoutValue, final String numberValue
            , boolean isActivityFinish, final long eventTime, final long operatorStartTime) {
        final long beforeToken = SystemClock.uptimeMillis();
        try {

            String appId = PrefsUtil.getString(context, "appId", "");
            String loginFlag = PrefsUtil.getString(context, "accountFlag", "");
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("ap", appId);
            jSONObject.put("tk", timeoutValue);
            jSONObject.put("au", numberValue);
            jSONObject.put("dd", PrefsUtil.getString(context, "DID", ""));
            jSONObject.put("ud", PrefsUtil.getString(context, "uuid", ""));
            jSONObject.put("vs", SDK_VERSION);

            // "nlt" is added only for carrier code "2".
            jSONObject.put("tp", "0");
            if ("2".equals(carrierCode)) {
                jSONObject.put("nlt", "1");
            }

            String formatKey = CryptoUtils.deriveKey(secret);
            // The first 16 characters of the derived string become the key and the rest become the
            // IV. A result shorter than 16 characters throws here and is reported as 1014.
            String key16 = formatKey.substring(0, 16);
            String iv16 = formatKey.substring(16);

            byte[] encryptedToken = CryptoUtils.encrypt(jSONObject.toString().getBytes("utf-8"), key16, iv16);
            // Flag 11 is URL_SAFE | NO_WRAP | NO_PADDING, which gives one line of URL-safe text
            // with no '=' padding.
            String strToken = Base64.encodeToString(encryptedToken, 11);

            String finalToken = "";
            // With accountFlag "1", the appId goes before the dash: carrier "3" and appId "abc"
            // give "A3abc-" plus the Base64 text. Otherwise the token is "A3-" plus that text.
            if (ResultUtils.isNotEmpty(loginFlag) && "1".equals(loginFlag)) {
                finalToken = "A" + carrierCode + appId + "-" + strToken;
            } else {
                finalToken = "A" + carrierCode + "-" + strToken;
            }

            JSONObject resultJo = new JSONObject();
            resultJo.put("token", finalToken);

            if (isActivityFinish) {
                finishAuthActivity();
            }
            String resultStr = resultJo.toString();
            PrefsUtil.putLong(context, "timeend", 0L);
            OpenLoginTask.getInstance().reportSuccess(1000, operatorResultCode, resultStr, timeoutValue, beforeToken, eventTime, operatorStartTime);
        } catch (final Exception e) {
            e.printStackTrace();
            if (isActivityFinish) {
                finishAuthActivity();
            }
            LogUtils.logError("ExceptionShanYanTask", "getMobileNum--Exception_e=" + e.toString());
            // Reports code 1014 with the exception's simple class name, and the whole catch runs
            // for any failure from JSON building through encryption.
            OpenLoginTask.getInstance().reportFailure(1014, operatorResultCode, ResultUtils.buildResult(1014, e.getClass().getSimpleName(), "getMobileNum--Exception_e=" + e.toString()), 3, "1014", e.getClass().getSimpleName(), beforeToken, eventTime, operatorStartTime);
        }
    }

    private void finishAuthActivity() {
        // Both the reference and its target are null-checked, so nothing happens when no auth
        // activity is held.
        if (ShanYanOneKeyActivity.activityRef != null && ShanYanOneKeyActivity.activityRef.get() != null) {
            ShanYanOneKeyActivity.activityRef.get().finish();
        }
    }
}

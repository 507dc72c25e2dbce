/*
 * Stand-in for the Alipay verify SDK's service (com.alipay.mobile.android.verify.sdk, obfuscated
 * name do__2): not served by the registry, and a verification service run by the Alipay app, which
 * is not installed here. do__5() is the single service; do__5(context) gives the business code;
 * do__6 starts a verification and answers, on the main thread, "4000" (not verified: no Alipay
 * app) unless a test has handed in the answer with setAnswer.
 */
package com.alipay.mobile.android.verify.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class do__2 {

    public static final String STATUS_PASSED = "9000";
    public static final String STATUS_CANCELLED = "6001";
    public static final String STATUS_FAILED = "4000";
    public static final String BIZ_CODE = "FACE_SDK";

    private static final do__2 INSTANCE = new do__2();
    private static volatile Map<String, String> answer;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private do__2() {
    }

    public static do__2 do__5() {
        return INSTANCE;
    }

    /** Test hook: the map the Alipay app answers with (e.g. resultStatus 9000); null: no Alipay app. */
    public static void setAnswer(Map<String, String> response) {
        answer = response == null ? null : new HashMap<>(response);
    }

    /** The business code the verification runs under. */
    public String do__5(Context context) {
        return BIZ_CODE;
    }

    /** Starts a verification for params' certifyId, url and bizCode. */
    public void do__6(Activity activity, JSONObject params, final com.alipay.mobile.android.verify.sdk.for_.do__2 callback) {
        final Map<String, String> response = new HashMap<>();
        Map<String, String> given = answer;
        if (activity == null || params == null || TextUtils.isEmpty(params.getString("certifyId"))
                || TextUtils.isEmpty(params.getString("url"))) {
            response.put("resultStatus", STATUS_FAILED);
            response.put("memo", "missing certifyId or url");
        } else if (given == null) {
            response.put("resultStatus", STATUS_FAILED);
            response.put("memo", "Alipay is not installed");
        } else {
            response.putAll(given);
        }
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(response);
            }
        });
    }
}

/*
 * Singleton that runs the local number check on the executor it is given. setup supplies the
 * context, AuthnHelper and app id, setCallback supplies the listener, and startLocalCheck then
 * posts a single job. The job calls onStart, fails with 1023 for any carrier but CMCC, and
 * otherwise calls AuthnHelper.mobileAuth with the stored cmcc ids. A reply with resultCode 103000
 * and a token becomes onSuccess 1000 with a JSON object that holds only the token; any other reply
 * goes to fail with the carrier's desc. Times are reported as uptime deltas from startUptime.
 */
package com.chuanglan.shanyan_sdk.layout;

import android.content.Context;
import android.os.SystemClock;

import com.chuanglan.shanyan_sdk.utils.CarrierUtils;
import com.chuanglan.shanyan_sdk.utils.LogUtils;
import com.chuanglan.shanyan_sdk.utils.PrefsUtil;
import com.chuanglan.shanyan_sdk.utils.ResultUtils;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;

import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

/**
 * Local number check (process 11): asks the carrier for a token that proves the SIM's number.
 * Only the mobile carrier's SDK offers it here.
 */
public class LocalCheckTask {
    private static volatile LocalCheckTask instance;
    private Context context;
    private AuthnHelper authnHelper;
    private String appId;
    private CheckListener callback;

    public interface CheckListener {
        void onStart();

        void onFailure(int code, String operator, String message, int processType, String innerCode,
                       String innerDesc, long startTime, long authTime, long timeCurrent);

        void onSuccess(int code, String operator, String message, String innerDesc, long startTime,
                       long authTime, long timeCurrent);
    }

    public static LocalCheckTask getInstance() {
        if (instance == null) {
            synchronized (LocalCheckTask.class) {
                if (instance == null) {
                    instance = new LocalCheckTask();
                }
            }
        }
        return instance;
    }

    public void setup(Context context, AuthnHelper authnHelper, String appId) {
        this.context = context;
        this.authnHelper = authnHelper;
        this.appId = appId;
    }

    public void setCallback(CheckListener callback) {
        this.callback = callback;
    }

    /**
     * Returns at once. onStart and the carrier-mismatch failure run on an executor thread.
     */
    public void startLocalCheck(ExecutorService executor, final long startUptime, final long timeCurrent) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onStart();
                }
                // The carrier is read when the job runs, not when it is posted.
                final String operator = CarrierUtils.getCarrierName(context);
                if (!"CMCC".equals(operator)) {
                    fail(1023, operator, "本机号校验不可用", 11, startUptime, timeCurrent);
                    return;
                }
                authnHelper.mobileAuth(PrefsUtil.getString(context, "cmccAppid", ""),
                        PrefsUtil.getString(context, "cmccAppkey", ""), new TokenListener() {
                            @Override
                            public void onGetTokenComplete(int requestCode, JSONObject json) {
                                // All three must hold: a null reply, another code or a missing
                                // token key each fall through to the failure branch.
                                if (json != null && json.optInt("resultCode") == 103000 && json.has("token")) {
                                    // With no callback set a success is dropped silently, while a
                                    // failure is still logged by fail.
                                    if (callback != null) {
                                        // Only the token is passed on; every other field of the
                                        // carrier reply is dropped. The catch exists only for the
                                        // checked JSONException, which put with a fixed key and a
                                        // string value does not throw.
                                        JSONObject token = new JSONObject();
                                        try {
                                            token.put("token", json.optString("token"));
                                        } catch (Exception ignored) {
                                        }
                                        // authTime is elapsed uptime: a start at 5000 and an
                                        // answer at 5800 give 800.
                                        callback.onSuccess(1000, operator, token.toString(), "本机号校验成功",
                                                startUptime, SystemClock.uptimeMillis() - startUptime, timeCurrent);
                                    }
                                } else {
                                    // When the reply has no desc field, the whole reply text is
                                    // used as the description.
                                    String desc = json == null ? "本机号校验失败" : json.optString("desc", json.toString());
                                    fail(1023, operator, desc, 11, startUptime, timeCurrent);
                                }
                            }
                        });
            }
        });
    }

    /**
     * Logs every failure and then reports it. innerCode is the code as text, and the result text
     * carries desc in both of its text slots.
     */
    private void fail(int code, String operator, String desc, int processType, long startUptime, long timeCurrent) {
        LogUtils.logDebug("ProcessShanYanLogger", "localCheck fail_" + desc);
        if (callback != null) {
            callback.onFailure(code, operator, ResultUtils.buildResult(code, desc, desc), processType, code + "",
                    desc, startUptime, SystemClock.uptimeMillis() - startUptime, timeCurrent);
        }
    }
}

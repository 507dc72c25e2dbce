/*
 * Runs the one-click login flow. openLoginAuthMethod checks the network and a shared gate flag,
 * then asks ShanYanManager for phone info. startOpenLoginAuth runs on a supplied executor and
 * picks a login path by operator code. The CTCC and CUCC paths either start the auth page from
 * cached preference values or request phone info again. Every other operator goes through
 * AuthnHelper.loginAuth, whose token requestToken wraps into an encrypted payload for
 * reportSuccess. init must be called before these paths, since they read context, authHelper and
 * secretKey.
 */
package com.chuanglan.shanyan_sdk.layout;

import android.content.Context;
import android.os.SystemClock;
import android.util.Base64;

import com.chuanglan.shanyan_sdk.ClickTracker;
import com.chuanglan.shanyan_sdk.core.ShanYanManager;
import com.chuanglan.shanyan_sdk.utils.AuthUtils;
import com.chuanglan.shanyan_sdk.utils.CarrierUtils;
import com.chuanglan.shanyan_sdk.utils.CryptoUtils;
import com.chuanglan.shanyan_sdk.utils.LogUtils;
import com.chuanglan.shanyan_sdk.utils.NetCheckUtils;
import com.chuanglan.shanyan_sdk.utils.PrefsUtil;
import com.chuanglan.shanyan_sdk.utils.ResultUtils;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;

import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class OpenLoginTask {

    /**
     * Created lazily; volatile so the double-checked lock in getInstance publishes a fully built
     * object.
     */
    private static volatile OpenLoginTask        instance;
    /**
     * requestToken digests this key and splits the digest into the AES key and IV.
     */
    private                 String               secretKey;
    private                 Context              context;
    private                 AuthCallback         callback;
    private                 AuthnHelper          authHelper;
    public static           boolean              initialized;
    public static volatile  boolean              authPageShowing;

    /**
     * Receives results. The three trailing longs are passed through in call order: phaseUptime (or
     * a fresh uptime), start, loadTime. Phase is 3 or 4 in this class.
     */
    public interface AuthCallback {
        void onStart();
        void onFailure(int code, String operator, String errorMsg, int phase, String errorCodeStr, String errorMsgStr, long uptime, long walltime, long reserved);
        void onSuccess(int code, String operator, String resultJson, String token, long uptime, long walltime, long reserved);
    }

    private OpenLoginTask() {}

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both saw null from each creating an instance.
     */
    public static OpenLoginTask getInstance() {
        if (instance == null) {
            synchronized (OpenLoginTask.class) {
                if (instance == null) {
                    instance = new OpenLoginTask();
                }
            }
        }
        return instance;
    }

    /**
     * The login paths read preferences through context, call authHelper on the CMCC path and use
     * secretKey in requestToken. openLoginAuthMethod treats a null context as not initialized.
     */
    public void init(Context context, AuthnHelper authn, String secretKey) {
        this.context = context;
        this.authHelper = authn;
        this.secretKey = secretKey;
    }

    /**
     * Replaces any earlier callback. With null, notifyStart, reportSuccess and reportFailure do
     * nothing.
     */
    public void setCallback(AuthCallback callback) {
        this.callback = callback;
    }

    private void notifyStart() {
        if (callback != null) callback.onStart();
    }

    /**
     * requestToken passes the raw carrier token as accessCode, which arrives as the callback's
     * token, and passes the wrapped JSON as resultJson.
     */
    public void reportSuccess(int code, String operator, String resultJson, String accessCode, long uptime, long walltime, long reserved) {
        if (callback != null) {
            callback.onSuccess(code, operator, resultJson, accessCode, uptime, walltime, reserved);
        }
    }

    public void reportFailure(int code, String operator, String errorMsg, int phase, String errorCodeStr, String errorMsgStr, long uptime, long walltime, long reserved) {
        if (callback != null) {
            callback.onFailure(code, operator, errorMsg, phase, errorCodeStr, errorMsgStr, uptime, walltime, reserved);
        }
    }

    /**
     * getAndSet(false) lets one call through and closes the gate; while it is false, calls do
     * nothing and report nothing. Only the catch below sets it back to true, so a run that returns
     * normally or fails through a callback leaves it false.
     */
    public void startOpenLoginAuth(ExecutorService executor, boolean sFinish, String operator, long start, long loadTime) {
        if (ClickTracker.authAllowed.getAndSet(false)) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Records the run start on the shared tracker. phaseUptime is taken separately
                    // and becomes the first timing value of every result from this run.
                    ClickTracker.runUptime = SystemClock.uptimeMillis();
                    long phaseUptime = SystemClock.uptimeMillis();
                    try {
                        LogUtils.logInfo("ProcessShanYanLogger", "startOpenLoginAuth--sFinish=" + sFinish);
                        notifyStart();
                        // Any operator other than CTCC or CUCC, CMCC included, takes the loginAuth
                        // path. A null operator makes the switch throw NullPointerException, which
                        // the catch reports as 1014.
                        switch (operator) {
                            case "CTCC":
                                loginByCtcc(operator, sFinish, phaseUptime, start, loadTime);
                                break;
                            case "CUCC":
                                loginByCucc(operator, sFinish, phaseUptime, start, loadTime);
                                break;
                            default:
                                loginByCmccFallback(operator, sFinish, phaseUptime, start, loadTime);
                                break;
                        }
                    } catch (Exception e) {
                        // Reopens the gate so a later call can try again after an exception.
                        ClickTracker.authAllowed.getAndSet(true);
                        e.printStackTrace();
                        LogUtils.logError("ExceptionShanYanTask", "startOpenLoginAuth--Exception_e=" + e.toString());
                        reportFailure(1014, operator,
                                ResultUtils.buildResult(1014, e.getClass().getSimpleName(), "startOpenLoginAuth--Exception_e=" + e.toString()),
                                3, "1014", e.getClass().getSimpleName(), phaseUptime, start, loadTime);
                    }
                }
            });
        }
    }

    /**
     * Starts the auth page only when all three cached values are non-empty, applying the theme
     * config first. If any is missing, it requests phone info again for CTCC and does not open the
     * page here.
     */
    private void loginByCtcc(String operator, boolean sFinish, long phaseUptime, long start, long loadTime) {
        String numberAuth = PrefsUtil.getString(context, "ctcc_number", "");
        String accessCode = PrefsUtil.getString(context, "ctcc_accessCode", "");
        String token = PrefsUtil.getString(context, "ctcc_gwAuth", "");
        if (ResultUtils.isNotEmpty(numberAuth) && ResultUtils.isNotEmpty(accessCode) && ResultUtils.isNotEmpty(token)) {
            ShanYanManager.getInstance().applyAuthThemeConfig();
            AuthUtils.startAuth(context, "CTCC", accessCode, numberAuth, token, sFinish, phaseUptime, start, loadTime);
        } else {
            ShanYanManager.getInstance().getPhoneInfo(3, "CTCC", start, loadTime);
        }
    }

    /**
     * Works like the CTCC path but needs only two cached values and passes an empty string as the
     * third auth argument.
     */
    private void loginByCucc(String operator, boolean sFinish, long phaseUptime, long start, long loadTime) {
        String numberAuth = PrefsUtil.getString(context, "cucc_fakeMobile", "");
        String accessCode = PrefsUtil.getString(context, "cucc_accessCode", "");
        if (ResultUtils.isNotEmpty(numberAuth) && ResultUtils.isNotEmpty(accessCode)) {
            ShanYanManager.getInstance().applyAuthThemeConfig();
            AuthUtils.startAuth(context, "CUCC", accessCode, numberAuth, "", sFinish, phaseUptime, start, loadTime);
        } else {
            ShanYanManager.getInstance().getPhoneInfo(3, "CUCC", start, loadTime);
        }
    }

    /**
     * Applies the theme config before loginAuth unconditionally, whereas the CTCC and CUCC paths
     * apply it only when cached values exist.
     */
    private void loginByCmccFallback(String operator, boolean sFinish, long phaseUptime, long start, long loadTime) {
        ShanYanManager.getInstance().applyAuthThemeConfig();
        loginByCmcc(operator, sFinish, phaseUptime, start, loadTime);
    }

    private void loginByCmcc(String operator, boolean sFinish, long phaseUptime, long start, long loadTime) {
        // The stored timeout is in seconds, default 4, and is converted to milliseconds; a stored
        // 6 gives setOverTime(6000).
        int overTime = PrefsUtil.getInt(context, "openLoginAuthTimeOut", 4);
        authHelper.setOverTime(overTime * 1000);
        // A missing app id or key falls back to an empty string, which is passed to loginAuth as
        // is.
        String appId = PrefsUtil.getString(context, "cmccAppid", new String());
        String appKey = PrefsUtil.getString(context, "cmccAppkey", new String());
        // Every branch except code 200020 reports a result. When sFinish is true, each reported
        // failure also closes the carrier auth activity.
        authHelper.loginAuth(appId, appKey, new TokenListener() {
            @Override
            public void onGetTokenComplete(int tokenRet, JSONObject jobj) {
                try {
                    if (jobj != null) {
                        if (jobj.has("resultCode")) {
                            int code = jobj.optInt("resultCode");
                            // Success needs both code 103000 and a token key. Code 103000 without
                            // a token falls to the last else and is reported as 1003.
                            if (jobj.has("token") && code == 103000) {
                                String token = jobj.optString("token");
                                // "1" becomes the tpy character right after "A" in the wrapped
                                // token.
                                requestToken(operator, "1", token, sFinish, phaseUptime, start, loadTime);
                            } else if (code == 102101 || code == 102102 || code == 102103
                                    || code == 200025 || code == 102507) {
                                // These five carrier codes map to 1007, and all other non-success
                                // codes except 200020 map to 1003. The carrier code is kept in the
                                // message and as errorCodeStr.
                                reportFailure(1007, operator,
                                        ResultUtils.buildResult(code, AuthUtils.extractMessage(jobj), "loginAuth()" + jobj.toString()),
                                        4, code + "", AuthUtils.extractMessage(jobj), phaseUptime, start, loadTime);
                                if (sFinish && authHelper != null) authHelper.quitAuthActivity();
                            } else if (code == 200020) {
                                // 200020 is not reported
                            } else {
                                reportFailure(1003, operator,
                                        ResultUtils.buildResult(code, AuthUtils.extractMessage(jobj), "loginAuth()" + jobj.toString()),
                                        4, code + "", AuthUtils.extractMessage(jobj), phaseUptime, start, loadTime);
                                if (sFinish && authHelper != null) authHelper.quitAuthActivity();
                            }
                        } else {
                            // A response without resultCode is reported as 1003, with 1003 also as
                            // the code string.
                            reportFailure(1003, operator,
                                    ResultUtils.buildResult(1003, AuthUtils.extractMessage(jobj), "loginAuth()" + jobj.toString()),
                                    4, 1003 + "", AuthUtils.extractMessage(jobj), phaseUptime, start, loadTime);
                            if (sFinish && authHelper != null) authHelper.quitAuthActivity();
                        }
                    } else {
                        reportFailure(1003, operator,
                                ResultUtils.buildResult(1003, "SDK获取token失败", "SDK获取token失败"),
                                4, 1003 + "", "SDK获取token失败", phaseUptime, start, loadTime);
                        if (sFinish && authHelper != null) authHelper.quitAuthActivity();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.logError("ExceptionShanYanTask", "mCMCCLoginMethod--Exception_e=" + e.toString());
                    // Exceptions thrown in the branches above, including from the callback itself,
                    // end here as 1014 in phase 4.
                    reportFailure(1014, operator,
                            ResultUtils.buildResult(1014, e.getClass().getSimpleName(), "mCMCCLoginMethod--Exception_e=" + e.toString()),
                            4, 1014 + "", e.getClass().getSimpleName(), phaseUptime, start, loadTime);
                    if (sFinish && authHelper != null) authHelper.quitAuthActivity();
                }
            }
        });
    }

    /**
     * Builds a JSON body with the app id, carrier token, stored DID and uuid, a fixed version
     * string and type "0". It then encrypts the body and wraps it as the token field of a new JSON
     * object.
     */
    private void requestToken(String operator, String tpy, String token, boolean sFinish, long phaseUptime, long start, long loadTime) {
        try {
            String appId = PrefsUtil.getString(context, "appId", "");
            String isAppNo = PrefsUtil.getString(context, "accountFlag", "");

            JSONObject body = new JSONObject();
            body.put("ap", appId);
            body.put("tk", token);
            body.put("dd", PrefsUtil.getString(context, "DID", ""));
            body.put("ud", PrefsUtil.getString(context, "uuid", ""));
            body.put("vs", "2.3.2.3");
            body.put("tp", "0");

            // The first 16 characters of the digest are the AES key and the remainder is the IV. A
            // digest shorter than 16 characters makes substring throw, and the catch reports 1014.
            String localDEC = CryptoUtils.digestKey(secretKey);
            String aesKey16 = localDEC.substring(0, 16);
            String aesIV16 = localDEC.substring(16);
            byte[] encrypted = CryptoUtils.encryptAes(body.toString().getBytes("utf-8"), aesKey16, aesIV16);
            String bodyBase64 = Base64.encodeToString(encrypted, 11);

            JSONObject tokenObj = new JSONObject();
            // With accountFlag "1" the app id goes between tpy and the dash. For tpy "1", appId
            // "abc" and body "XYZ" the token is "A1abc-XYZ"; otherwise it is "A1-XYZ".
            tokenObj.put("token", ResultUtils.isNotEmpty(isAppNo) && "1".equals(isAppNo)
                    ? "A" + tpy + appId + "-" + bodyBase64
                    : "A" + tpy + "-" + bodyBase64);

            String jsonToken = tokenObj.toString();
            // Code 1000 marks success; the auth activity is closed only after the callback
            // returns.
            reportSuccess(1000, operator, jsonToken, token, phaseUptime, start, loadTime);
            if (sFinish && authHelper != null) authHelper.quitAuthActivity();
        } catch (Exception e) {
            LogUtils.logError("ExceptionShanYanTask", "getMobileNum--Exception_e=" + e.toString());
            // Failures here use phase 3, unlike the phase 4 failures from the loginAuth listener.
            reportFailure(1014, operator,
                    ResultUtils.buildResult(1014, e.getClass().getSimpleName(), "getMobileNum--Exception_e=" + e.toString()),
                    3, "1014", e.getClass().getSimpleName(), phaseUptime, start, loadTime);
            if (sFinish && authHelper != null) authHelper.quitAuthActivity();
        }
    }

    /**
     * start is an uptime clock and loadTime a wall clock; both are passed unchanged to every
     * result.
     */
    public void openLoginAuthMethod() {
        if (context != null) {
            long start = SystemClock.uptimeMillis();
            long loadTime = System.currentTimeMillis();
            try {
                LogUtils.logInfo("ProcessShanYanLogger", "openLoginAuthMethod start");
                // Only reads the gate without clearing it. With no network or a closed gate, it
                // reports 1031 with the operator from CarrierUtils instead.
                if (NetCheckUtils.isNetworkAvailable(context) && ClickTracker.authAllowed.get()) {
                    ClickTracker.authUptime = SystemClock.uptimeMillis();
                    ClickTracker.authWallTime = System.currentTimeMillis();
                    // Passes a null operator. authPending is cleared only after getPhoneInfo
                    // returns without throwing.
                    ShanYanManager.getInstance().getPhoneInfo(3, null, start, loadTime);
                    ClickTracker.authPending = false;
                } else {
                    reportFailure(1031, CarrierUtils.getOperator(context),
                            ResultUtils.buildResult(1031, "拉起授权页请求频繁", "拉起授权页请求频繁"),
                            3, "1031", "拉起授权页请求频繁", SystemClock.uptimeMillis(), start, loadTime);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.logError("ExceptionShanYanTask", "openLoginAuthMethod--Exception_e=" + e.toString());
                reportFailure(1014, CarrierUtils.getOperator(context),
                        ResultUtils.buildResult(1014, e.getClass().getSimpleName(), "openLoginAuthMethod--Exception_e=" + e.toString()),
                        3, "1014", e.getClass().getSimpleName(), SystemClock.uptimeMillis(), start, loadTime);
            }
        } else {
            // With no context, the result goes to ShanYanManager.reportOneKeyResult rather than
            // the callback, with zero for both timing longs.
            ShanYanManager.getInstance().reportOneKeyResult(1014, "Unknown_Operator", 3, "1", "0",
                    ResultUtils.buildResult(1014, "未初始化", "未初始化"), "" + System.currentTimeMillis(), 0L, 0L, "1014", "未初始化", true, true);
        }
    }
}

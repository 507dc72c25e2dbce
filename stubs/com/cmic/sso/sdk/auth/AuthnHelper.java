/*
 * Stand-in for the China Mobile one-key login SDK (com.cmic.sso.sdk): not served by the registry,
 * and a carrier sign-in service besides. No carrier login is possible here: every token call
 * (getPhoneInfo, mobileAuth, loginAuth) answers resultCode 200027 (no mobile data network) on the
 * main thread, and no carrier page opens.
 */
package com.cmic.sso.sdk.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cmic.sso.sdk.AuthThemeConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthnHelper {

    public static final int CODE_NO_DATA_NETWORK = 200027;

    private static AuthnHelper instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long overTime = 8000;
    private AuthThemeConfig themeConfig;

    private AuthnHelper(Context context) {
        this.context = context;
    }

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /**
     * In this stub the time limit is stored and never used, since no request is made; the SDK uses
     * it as the limit for its carrier request.
     */
    public void setOverTime(long overTime) {
        this.overTime = overTime;
    }

    public void setAuthThemeConfig(AuthThemeConfig config) {
        this.themeConfig = config;
    }

    public AuthThemeConfig getAuthThemeConfig() {
        return themeConfig;
    }

    /** Pre-fetch of the masked number. */
    public void getPhoneInfo(String appId, String appKey, TokenListener listener) {
        answerNoCarrier(listener);
    }

    /** Number check token. */
    public void mobileAuth(String appId, String appKey, TokenListener listener) {
        answerNoCarrier(listener);
    }

    /** Opens the carrier's login page and returns its token. */
    public void loginAuth(String appId, String appKey, TokenListener listener) {
        answerNoCarrier(listener);
    }

    /**
     * This stub gives fixed "0" values; the SDK reports the device's actual network type and
     * operator type.
     */
    public JSONObject getNetworkType(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("networktype", "0");
            json.put("operatortype", "0");
        } catch (JSONException ignored) {
        }
        return json;
    }

    public void quitAuthActivity() {
    }

    /** Drops the cached pre-fetch; there is none here. */
    public void delScrip() {
    }

    /**
     * In this stub every token call ends here: the listener gets 200027, posted to the main
     * thread, whatever the network, and a null listener gets nothing. The SDK itself asks the
     * carrier for a token over mobile data.
     */
    private void answerNoCarrier(final TokenListener listener) {
        if (listener == null) {
            return;
        }
        final JSONObject json = new JSONObject();
        try {
            json.put("resultCode", CODE_NO_DATA_NETWORK);
            json.put("desc", "carrier login is not possible on this device");
        } catch (JSONException ignored) {
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetTokenComplete(CODE_NO_DATA_NETWORK, json);
            }
        });
    }
}

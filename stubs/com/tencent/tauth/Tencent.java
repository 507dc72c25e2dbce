/*
 * Stand-in for the QQ open SDK (com.tencent.tauth), with the obfuscated member names the callers
 * use: not served by the registry, and QQ is a host app that is not installed here. Login (do__7)
 * and the shares (do__9 to QQ, if__4 to Qzone) answer onError "QQ is not installed" on the main
 * thread, unless a test has handed in the host's answer with setHostAnswer: then they answer
 * onComplete with it (or onCancel for HOST_CANCEL).
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class Tencent {

    public static final int ERROR_NOT_INSTALLED = -6;
    public static final int ERROR_PARAM = -5;
    public static final int REQUEST_LOGIN = 11101;
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;
    /** setHostAnswer value that makes the host answer "cancelled". */
    public static final Object HOST_CANCEL = new Object();

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static volatile Object hostAnswer;

    private final String appId;
    private final Context context;
    private boolean loggedIn;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        if (context == null) {
            return null;
        }
        return new Tencent(appId, context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /** Test hook: what the QQ app answers (a JSONObject, HOST_CANCEL), or null for not installed. */
    public static void setHostAnswer(Object answer) {
        hostAnswer = answer;
    }

    public boolean isQQInstalled(Context context) {
        // The context is ignored and the result depends only on setHostAnswer, while the real SDK
        // looks on the device for an installed QQ package.
        return hostAnswer != null;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isSessionValid() {
        // Set as soon as do__7 finds a host answer, before onComplete has run, while the real SDK
        // counts a session as valid only from a received, unexpired access token.
        return loggedIn;
    }

    /** Login with the given permission scope. */
    public int do__7(Activity activity, String scope, IUiListener listener) {
        if (activity == null || TextUtils.isEmpty(scope)) {
            deliver(listener, new UiError(ERROR_PARAM, "bad login parameters", null), null);
            return -1;
        }
        Object answer = hostAnswer;
        if (answer != null && answer != HOST_CANCEL) {
            loggedIn = true;
        }
        return answer(listener);
    }

    /** Logout. */
    public void do__8(Context context) {
        // Only the flag is cleared; no stored token or other session data exists here to drop.
        loggedIn = false;
    }

    /** Share to QQ. */
    public void do__9(Activity activity, Bundle params, IUiListener listener) {
        if (activity == null || params == null) {
            deliver(listener, new UiError(ERROR_PARAM, "bad share parameters", null), null);
            return;
        }
        answer(listener);
    }

    /** Share to Qzone. */
    public void if__4(Activity activity, Bundle params, IUiListener listener) {
        if (activity == null || params == null) {
            deliver(listener, new UiError(ERROR_PARAM, "bad share parameters", null), null);
            return;
        }
        answer(listener);
    }

    /**
     * The activity result of a QQ call. With no QQ app no call was started, so no listener waits
     * on one; returns whether the result carries one of the SDK's request codes.
     */
    public boolean do__10(int requestCode, int resultCode, Intent data) {
        return requestCode == REQUEST_LOGIN || requestCode == REQUEST_QQ_SHARE || requestCode == REQUEST_QZONE_SHARE;
    }

    private int answer(IUiListener listener) {
        Object answer = hostAnswer;
        if (answer == null) {
            deliver(listener, new UiError(ERROR_NOT_INSTALLED, "QQ is not installed", "no QQ app on this device"), null);
            return -1;
        }
        deliver(listener, null, answer);
        return 0;
    }

    private static void deliver(final IUiListener listener, final UiError error, final Object answer) {
        if (listener == null) {
            return;
        }
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(error);
                } else if (answer == HOST_CANCEL) {
                    listener.onCancel();
                } else {
                    listener.onComplete(answer);
                }
            }
        });
    }
}

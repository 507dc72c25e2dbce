/*
 * Stand-in for a carrier auth SDK (com.account.sdk.core.auth.dispatch): not served by the
 * registry, and a carrier sign-in service besides. init keeps the app's id and key; every request
 * (type 1 pre-login, 2 login) answers, once and on the main thread, the failure JSON the wrapper
 * uses: no carrier login is possible here, unless a test has handed in the carrier's answer
 * (handAnswer), which then answers the next request instead.
 */
package com.account.sdk.core.auth.dispatch;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayDeque;

import com.sydetor.auth.ResultCallback;
import com.sydetor.auth.dispatch.CallbackDispatcher;

public class AuthManager {

    private static final AuthManager INSTANCE = new AuthManager();

    private String appId;
    private String appKey;
    private static final ArrayDeque<String> handedAnswers = new ArrayDeque<>();

    private AuthManager() {
    }

    public static AuthManager getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context, String appId, String appKey) {
        if (context == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            return false;
        }
        this.appId = appId;
        this.appKey = appKey;
        return true;
    }

    public void requestAuth(Context context, int intervalTime, int type, ResultCallback callback) {
        CallbackDispatcher dispatcher = CallbackDispatcher.getInstance();
        dispatcher.setCallback(callback);
        String handed;
        synchronized (handedAnswers) {
            handed = handedAnswers.poll();
        }
        if (handed != null) {
            dispatcher.sendResult(handed);
        } else if (appId == null) {
            dispatcher.sendFailure("sdk未初始化");
        } else {
            dispatcher.sendFailure("无法使用本机号码登录");
        }
    }

    /**
     * Test seam: the carrier's JSON answer for the next request, e.g.
     * {"resultCode":0,"resultMsg":"ok","resultData":{"accessCode":"...","mobile":"186****0000"}}.
     * Answers are used once each, in the order handed in.
     */
    public static void handAnswer(String json) {
        synchronized (handedAnswers) {
            handedAnswers.add(json);
        }
    }
}

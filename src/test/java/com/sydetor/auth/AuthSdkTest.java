/*
 * Tests the AuthSdk singleton. init rejects an empty app id and accepts a full pair. Each
 * request's callback arrives only once the main looper is idled. Without a carrier answer the
 * pre-login request gets the failure JSON; after AuthManager.handAnswer supplies one, requestLogin
 * receives that string unchanged.
 */
package com.sydetor.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.account.sdk.core.auth.dispatch.AuthManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * AuthSdk needs an app id and key; without a carrier answer a pre-login or login request
 * ends in the failure JSON (resultCode 1), with one the request gets the carrier's JSON, once.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthSdkTest {

    @Test
    public void requestsAnswerOnceOnTheMainThread() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AuthSdk sdk = AuthSdk.getInstance();
        // An empty app id makes init return false.
        assertFalse(sdk.init(app, "", "key"));
        assertTrue(sdk.init(app, "cucc-app", "cucc-key"));

        List<String> answers = new ArrayList<>();
        sdk.requestPreLogin(4, answers::add);
        // Nothing arrives until the main looper runs, so answers are posted to the main thread
        // rather than called inline.
        assertTrue(answers.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject failure = new JSONObject(answers.get(0));
        assertEquals(1, failure.getInt("resultCode"));
        assertEquals("无法使用本机号码登录", failure.getString("resultMsg"));
        assertEquals("CU", failure.getString("operatorType"));

        String carrier = "{\"resultCode\":0,\"resultMsg\":\"ok\",\"resultData\":{\"accessCode\":\"c1\"}}";
        AuthManager.handAnswer(carrier);
        sdk.requestLogin(4, answers::add);
        shadowOf(Looper.getMainLooper()).idle();
        // The login callback gets the carrier string exactly as given, and there are only 2
        // answers in total, so neither request answered twice.
        assertEquals(carrier, answers.get(1));
        assertEquals(2, answers.size());
    }
}

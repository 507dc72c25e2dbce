package com.live.android.erliaorio.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Button;

import com.account.sdk.core.auth.dispatch.AuthManager;
import com.chuanglan.shanyan_sdk.core.ShanYanManager;
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;
import com.live.android.erliaorio.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * J03: without a carrier SIM the one-key login reports the page as not shown (the splash then goes
 * to the login guide); with a unicom SIM and the carrier's answers handed to its stand-in, the
 * auth page opens and its login button yields the token for fastLoginUrl.
 */
@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginTest {

    private final List<String> events = new ArrayList<>();
    private final LoginCallback callback = new LoginCallback() {
        @Override
        public void onSuccess(int code, String token) {
            events.add("success " + code + " " + token);
        }

        @Override
        public void onFailure(String error) {
            events.add("failure " + error);
        }

        @Override
        public void onPrivacyChecked(boolean checked) {
            events.add("page " + checked);
        }
    };

    @Before
    public void setUp() {
        TestEnv.server();
    }

    private void simOperator(String mccMnc) {
        Application app = RuntimeEnvironment.getApplication();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setSimOperator(mccMnc);
    }

    /** The SDK works on its own thread and answers on the main thread. */
    private void awaitEvents(int count) throws InterruptedException {
        for (int round = 0; events.size() < count && round < 500; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void initSdk() throws InterruptedException {
        OneKeyLoginManager.getInstance().init(RuntimeEnvironment.getApplication());
        for (int round = 0; round < 100; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void withoutSimThePageIsNotShown() throws Exception {
        simOperator("");
        initSdk();
        OneKeyLoginManager.getInstance().startLogin(callback);
        awaitEvents(1);
        assertEquals("page false", events.get(0));
    }

    @Test
    public void handedCarrierAnswersYieldTheToken() throws Exception {
        simOperator("46001");
        initSdk();
        AuthManager.handAnswer("{\"resultCode\":0,\"resultMsg\":\"ok\",\"resultData\":"
                + "{\"accessCode\":\"pre-code\",\"mobile\":\"186****0000\"}}");
        OneKeyLoginManager.getInstance().startLogin(callback);
        awaitEvents(1);
        assertEquals("page true", events.get(0));

        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(page);
        assertEquals(ShanYanOneKeyActivity.class.getName(), page.getComponent().getClassName());
        ShanYanOneKeyActivity activity = Robolectric.buildActivity(ShanYanOneKeyActivity.class, page).setup().get();

        ShanYanManager.getInstance().setCheckBoxValue(true);
        AuthManager.handAnswer("{\"resultCode\":0,\"resultMsg\":\"ok\",\"resultData\":{\"accessCode\":\"login-code\"}}");
        Button login = findLoginButton(activity);
        login.performClick();
        awaitEvents(2);
        assertTrue(events.toString(), events.get(1).startsWith("success 1000 A4-"));
    }

    private Button findLoginButton(ShanYanOneKeyActivity activity) {
        android.view.ViewGroup root = activity.findViewById(android.R.id.content);
        return findButton(root);
    }

    private Button findButton(android.view.View view) {
        if (view instanceof Button && !(view instanceof android.widget.CompoundButton)) {
            return (Button) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button found = findButton(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

/*
 * Tests phone binding for a user signed in without a phone, reached by the same path a user takes:
 * SettingActivity's account-safety row, then AccountSafeActivity's button, then BindPhoneActivity
 * with type 0. requestCode types a number and asks for an SMS code; submit types the code and
 * sends it. Both wait for server replies, so StubServer's log and generated codes can be read
 * right after. After each step the tests read the server's user record, the latest toast and the
 * phone saved in UserInfoSharedPreference.
 */
package com.live.android.erliaorio.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.db.UserInfoSharedPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import server.StubServer;
import server.User;

/**
 * Settings → account safety → bind a phone (checkCodeUrl 1006, bindPhoneUrl 1008).
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {
    private StubServer server;
    private User me;

    @Before
    public void setUp() {
        server = TestEnv.server();
        me = TestEnv.signIn(server, "13800000001", 1);
        // signed in without a phone, as after a WeChat login
        me.phone = null;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Settings → account safety → "去绑定手机" opens the binding screen (type 0). */
    private BindPhoneActivity openFromSettings() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("未保护", text(setting, R.id.account_safe_tv));
        setting.findViewById(R.id.account_safe_ll).performClick();
        Intent next = shadowOf(setting).getNextStartedActivity();
        AccountSafeActivity safe = Robolectric.buildActivity(AccountSafeActivity.class, next).setup().get();
        assertEquals("去绑定手机", text(safe, R.id.change_phone_btn));
        // Clicks.click also runs what the click posted to the main looper, unlike the plain
        // performClick used on the settings rows.
        Clicks.click(safe.findViewById(R.id.change_phone_btn));
        next = shadowOf(safe).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("type", -1));
        return Robolectric.buildActivity(BindPhoneActivity.class, next).setup().get();
    }

    private static void requestCode(BindPhoneActivity activity, String phone) {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        activity.findViewById(R.id.tv_get_code).performClick();
        TestEnv.awaitReplies();
    }

    private static void submit(BindPhoneActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.et_code)).setText(code);
        activity.findViewById(R.id.btn_submit).performClick();
        TestEnv.awaitReplies();
    }

    /** The SMS code binds the phone; account safety then shows it as protected. */
    @Test
    public void bindPhoneWithSmsCode() {
        BindPhoneActivity activity = openFromSettings();
        requestCode(activity, "13900000009");
        // The get-code button stays disabled after a request; refusedBindings shows it is enabled
        // again only after 60 seconds of main-looper time.
        assertFalse(activity.findViewById(R.id.tv_get_code).isEnabled());
        // lastCode reads the code the server generated for this number, so the test never
        // hard-codes it.
        submit(activity, server.lastCode("13900000009"));

        assertEquals("13900000009", server.user(me.uid).phone);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // The bound phone is also written to local user info, and AccountSafeActivity then shows
        // it.
        assertEquals("13900000009", UserInfoSharedPreference.getUserInfoString(activity, "phone", ""));

        ActivityController<AccountSafeActivity> safe = Robolectric.buildActivity(AccountSafeActivity.class).setup();
        assertEquals("更换手机号", text(safe.get(), R.id.change_phone_btn));
        assertEquals("13900000009", text(safe.get(), R.id.phone_num_tv));
    }

    /** A bad number, an empty or wrong code and another account's phone bind nothing. */
    @Test
    public void refusedBindings() {
        BindPhoneActivity activity = openFromSettings();
        // A 7-digit number is refused on the phone, before any checkcode request is sent.
        requestCode(activity, "1390000");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("api/phone/checkcode").isEmpty());

        requestCode(activity, "13900000009");
        submit(activity, "");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        String code = server.lastCode("13900000009");
        // Picks a six-digit code that is sure to differ from the real one, whichever the real one
        // is.
        submit(activity, code.equals("111111") ? "222222" : "111111");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(server.user(me.uid).phone);
        assertFalse(activity.isFinishing());

        // A second account already holds this number, so the bind is refused even with a valid
        // code.
        server.createUser("13900000008", 2, "other");
        // Runs 60 seconds on the paused main looper so the get-code button is enabled again before
        // the next request, as the next assert checks.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(activity.findViewById(R.id.tv_get_code).isEnabled());
        requestCode(activity, "13900000008");
        submit(activity, server.lastCode("13900000008"));
        assertEquals("该手机号已绑定其他账号", ShadowToast.getTextOfLatestToast());
        assertNull(server.user(me.uid).phone);
        assertEquals("", UserInfoSharedPreference.getUserInfoString(activity, "phone", ""));
    }
}

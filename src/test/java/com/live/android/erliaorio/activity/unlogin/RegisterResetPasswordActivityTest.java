/*
 * Runs RegisterResetPasswordActivity in both of its modes against the stub server. open starts the
 * screen through its own launch method and replays that intent; fill sets phone and password, plus
 * the code when one is given; click idles the looper, taps and waits for replies. Registration
 * must store the MD5 of the password and go on to SelectGenderActivity with the new user. Reset
 * must replace the stored hash, keep the stored loginKey in step with the server and finish. A
 * code is refused for a phone already registered when registering, and for an unknown phone when
 * resetting.
 */
package com.live.android.erliaorio.activity.unlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.mobile.security.bio.utils.Md5Utils;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.bean.UserDetailInfo;
import com.live.android.erliaorio.db.UserInfoSharedPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import server.User;

/**
 * RegisterResetPasswordActivity registers a phone with a password (type 1,
 * registerUrl 1004) or sets a new password (type 2, resetPwdUrl 1007), after an SMS code; the
 * password is 6-20 characters and travels as its MD5.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterResetPasswordActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestEnv.server();
    }

    /** Replies still on their way would stay counted for the next test. */
    @After
    public void drain() {
        TestEnv.awaitReplies();
    }

    private RegisterResetPasswordActivity open(int type) {
        // Going through launch gives the test the exact intent the app builds, with the type extra
        // included.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RegisterResetPasswordActivity.launch(caller, type);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(RegisterResetPasswordActivity.class, intent).setup().get();
    }

    private static void click(RegisterResetPasswordActivity screen, int id) {
        // Lets work posted by earlier setText calls run before the click reads the fields.
        ShadowLooper.idleMainLooper();
        screen.findViewById(id).performClick();
        TestEnv.awaitReplies();
    }

    private static void fill(RegisterResetPasswordActivity screen, String phone, String code, String pwd) {
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        // With null, the code field is left as it was; this is used when only a code is being
        // requested.
        if (code != null) {
            ((EditText) screen.findViewById(R.id.et_code)).setText(code);
        }
        ((EditText) screen.findViewById(R.id.et_pwd)).setText(pwd);
    }

    @Test
    public void registerWithPhoneAndPassword() {
        RegisterResetPasswordActivity screen = open(1);
        assertEquals("注册", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        fill(screen, "13800000031", null, "abc123");
        click(screen, R.id.tv_code);
        // Register mode asks for checkCodeType 1.
        assertEquals(1, server.requests("api/phone/checkcode").get(0).params.get("checkCodeType").getAsInt());
        // The fields are refilled with the code the server issued before submitting.
        fill(screen, "13800000031", server.lastCode("13800000031"), "abc123");
        click(screen, R.id.login_btn);

        User user = server.userByPhone("13800000031");
        // The stored pwd must equal md5Hex of the typed password, showing that the hash, not the
        // text, reached the server.
        assertEquals(Md5Utils.md5Hex("abc123"), user.pwd);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectGenderActivity.class.getName(), next.getComponent().getClassName());
        // The userInfo extra must carry the account that was just created.
        assertEquals(user.uid, ((UserDetailInfo) next.getSerializableExtra("userInfo")).getUser().getUid());
    }

    /** A password outside 6-20 characters is not sent; a registered phone gets no code. */
    @Test
    public void refusedRegistrations() {
        RegisterResetPasswordActivity screen = open(1);
        // "abc12" has 5 characters, one under the minimum. The next password has 21, one over the
        // maximum. Both are refused before any request, so the made-up code is never checked.
        fill(screen, "13800000032", "123456", "abc12");
        click(screen, R.id.login_btn);
        assertEquals("请输入6至20位数密码", ShadowToast.getTextOfLatestToast());
        fill(screen, "13800000032", "123456", "abcdefghij0123456789x");
        click(screen, R.id.login_btn);
        assertEquals("请输入6至20位数密码", ShadowToast.getTextOfLatestToast());
        // Neither rejected attempt reached the register endpoint.
        assertTrue(server.requests("api/user/register").isEmpty());

        server.createUser("13800000033", 1, "老用户").pwd = Md5Utils.md5Hex("oldpass");
        fill(screen, "13800000033", null, "abc123");
        click(screen, R.id.tv_code);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        // The button stays enabled, so no countdown started after the refusal, and no code was
        // issued for this phone.
        assertTrue(screen.findViewById(R.id.tv_code).isEnabled());
        assertNull(server.lastCode("13800000033"));
    }

    @Test
    public void resetPassword() {
        // Reset runs while signed in; afterwards the stored loginKey must match the server's
        // current key for this user.
        User user = TestEnv.signIn(server, "13800000034", 2);
        user.pwd = Md5Utils.md5Hex("oldpass");
        RegisterResetPasswordActivity screen = open(2);
        assertEquals("重置密码", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        fill(screen, "13800000034", null, "newpass1");
        click(screen, R.id.tv_code);
        // Reset mode asks for checkCodeType 4.
        assertEquals(4, server.requests("api/phone/checkcode").get(0).params.get("checkCodeType").getAsInt());
        fill(screen, "13800000034", server.lastCode("13800000034"), "newpass1");
        click(screen, R.id.login_btn);

        assertEquals(Md5Utils.md5Hex("newpass1"), server.user(user.uid).pwd);
        // A successful reset closes the screen.
        assertTrue(screen.isFinishing());
        assertEquals(server.user(user.uid).loginKey, UserInfoSharedPreference.getUserInfoString(screen, "loginKey", ""));

        // an unregistered phone gets no code
        screen = open(2);
        fill(screen, "13800000035", null, "newpass1");
        click(screen, R.id.tv_code);
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
    }
}

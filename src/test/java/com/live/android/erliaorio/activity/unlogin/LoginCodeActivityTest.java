/*
 * Drives LoginCodeActivity through its own fields and buttons against the stub server. requestCode
 * types a number and taps the code button; logIn types a code and taps login. Both helpers idle
 * the main looper before the click and wait for server replies after it. A good login must start
 * MainActivity and store uid and loginKey in UserInfoSharedPreference. A missing or short number
 * and a wrong code must be refused with a toast, and a banned account must get a ForbidDialog and
 * no stored uid. setUp builds a fresh screen for each test.
 */
package com.live.android.erliaorio.activity.unlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.MainActivity;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.widget.dialog.ForbidDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import server.User;

/**
 * Phone + SMS code login: the code is sent (checkCodeUrl 1006), then the login (loginUrl
 * 1001) opens the main page; an empty or short number, a wrong code and a ban are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginCodeActivityTest {

    private StubServer server;
    private LoginCodeActivity screen;

    @Before
    public void setUp() {
        server = TestEnv.server();
        screen = Robolectric.buildActivity(LoginCodeActivity.class).setup().get();
    }

    /** Replies still on their way would stay counted for the next test. */
    @After
    public void drain() {
        TestEnv.awaitReplies();
    }

    private void requestCode(String phone) {
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        // Runs the work posted by setText before the click reads the field.
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.tv_code).performClick();
        // Waits for the checkcode reply, so the countdown state and the server's request log are
        // both settled before anything is asserted.
        TestEnv.awaitReplies();
    }

    private void logIn(String code) {
        ((EditText) screen.findViewById(R.id.et_code)).setText(code);
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.login_btn).performClick();
        TestEnv.awaitReplies();
    }

    @Test
    public void codeLoginOpensTheMainPage() {
        User user = server.createUser("13800000021", 2, "小红");
        // a new user sees where to type and what to tap
        assertEquals("请输入手机号码", ((EditText) screen.findViewById(R.id.et_phone)).getHint().toString());
        assertEquals("请输入验证码", ((EditText) screen.findViewById(R.id.et_code)).getHint().toString());
        assertEquals("获取验证码", ((TextView) screen.findViewById(R.id.tv_code)).getText().toString());
        assertEquals("登录", ((TextView) screen.findViewById(R.id.login_btn)).getText().toString());
        requestCode("13800000021");
        // Code login asks for checkCodeType 6; the register screen sends 1 and the reset screen
        // sends 4.
        assertEquals(6, server.requests("api/phone/checkcode").get(0).params.get("checkCodeType").getAsInt());
        TextView codeButton = screen.findViewById(R.id.tv_code);
        // The code button stays disabled while its countdown runs, which blocks a second request.
        assertFalse(codeButton.isEnabled());
        // Advancing main-looper time by one second lets the countdown tick once, so the button
        // label ends in the seconds suffix.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(codeButton.getText().toString().endsWith("秒"));

        // lastCode returns the code the stub server issued for this phone, so the login uses the
        // real code.
        logIn(server.lastCode("13800000021"));
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The default of 0L makes a missing uid fail the comparison instead of passing by
        // accident.
        assertEquals(user.uid, UserInfoSharedPreference.getUserInfoLong(screen, "uid", 0L));
        assertEquals(server.user(user.uid).loginKey, UserInfoSharedPreference.getUserInfoString(screen, "loginKey", ""));
        // the background video is the pinned raw resource
        assertEquals("login_bg", screen.getResources().getResourceEntryName(2131689473));
    }

    @Test
    public void refusedNumbersAndCodes() {
        // No number has been typed yet, so this click must only toast.
        screen.findViewById(R.id.tv_code).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // Ten digits, one short of a full number, must be refused before any request. The isEmpty
        // check below confirms that neither attempt reached checkcode.
        requestCode("1380000002");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("api/phone/checkcode").isEmpty());

        requestCode("13800000022");
        String code = server.lastCode("13800000022");
        // Picks a code certain to differ from the issued one: 222222 if the server issued 111111,
        // otherwise 111111.
        logIn(code.equals("111111") ? "222222" : "111111");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void bannedUserSeesTheBan() {
        User user = server.createUser("13800000023", 1, "小明");
        // The reason stored with the ban is the text the dialog must show word for word.
        server.ban(user.uid, "涉嫌诈骗");
        requestCode("13800000023");
        logIn(server.lastCode("13800000023"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ForbidDialog);
        assertEquals("涉嫌诈骗", ((TextView) dialog.findViewById(R.id.forbid_reason_tv)).getText().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // A banned login must leave no uid stored, so the app stays signed out.
        assertEquals(0L, UserInfoSharedPreference.getUserInfoLong(screen, "uid", 0L));
    }
}

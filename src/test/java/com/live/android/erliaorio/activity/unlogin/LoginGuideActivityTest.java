/*
 * Checks that LoginGuideActivity refuses both login buttons until cb_agree is ticked. Once ticked,
 * code login must start LoginCodeActivity, while WeChat login must only toast that the app is
 * missing. The ban path is followed through SplashActivity: the splash's recorded intent is
 * replayed into a new guide, which must show a ForbidDialog with the reason and the uid.
 */
package com.live.android.erliaorio.activity.unlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.SplashActivity;
import com.live.android.erliaorio.widget.dialog.ForbidDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import server.User;

/**
 * The login guide offers SMS-code login and WeChat login once its agreement box is ticked,
 * and shows the ban that brought the user there.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginGuideActivityTest {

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

    @Test
    public void loginWaysNeedTheAgreement() {
        LoginGuideActivity guide = Robolectric.buildActivity(LoginGuideActivity.class).setup().get();
        // Box unticked: the click must toast and start nothing.
        guide.findViewById(R.id.btn_code_login).performClick();
        assertEquals("请勾选协议后再进行登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(guide).getNextStartedActivity());

        ((CheckBox) guide.findViewById(R.id.cb_agree)).setChecked(true);
        guide.findViewById(R.id.btn_code_login).performClick();
        // This read consumes the code-login intent, so the null check after the WeChat click sees
        // only what that click started.
        assertEquals(LoginCodeActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // WeChat is not installed here: the guide says so and stays
        guide.findViewById(R.id.btn_wechat_login).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(guide).getNextStartedActivity());
    }

    @Test
    public void bannedUserSeesTheBan() {
        User user = TestEnv.signIn(server, "13800000011", 1);
        // Banning after sign-in means the splash's session check finds an active session for a
        // banned account.
        server.ban(user.uid, "发布违规内容");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits for the splash's session check reply before reading where the splash went.
        TestEnv.awaitReplies();
        Intent next = shadowOf(splash).getNextStartedActivity();

        Robolectric.buildActivity(LoginGuideActivity.class, next).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ForbidDialog);
        assertTrue(dialog.isShowing());
        assertEquals("发布违规内容", ((TextView) dialog.findViewById(R.id.forbid_reason_tv)).getText().toString());
        // Besides the reason, the dialog shows the account id as the plain uid digits.
        assertEquals(String.valueOf(user.uid), ((TextView) dialog.findViewById(R.id.forbid_id_tv)).getText().toString());
    }
}

/*
 * Exercises forced sign-out end to end. connectedMain builds MainActivity for a signed-in user and
 * waits until its IM client has sent im/poll. The stub server then either pushes a ban command or
 * replaces the session, and awaitLeaving idles the looper until MainActivity starts another
 * screen. The IM poller runs off the main thread and its results reach the UI only through the
 * main looper, so both loops alternate idling and 10 ms sleeps, capped at 500 rounds, about five
 * seconds. The third test builds LoginForbidDialogActivity directly and follows its intent into
 * LoginGuideActivity to check the dialog.
 */
package com.live.android.erliaorio.activity.unlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.MainActivity;
import com.live.android.erliaorio.bean.ForbidInfo;
import com.live.android.erliaorio.db.UserInfoSharedPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import server.User;

/**
 * Forced out. The main page, connected to the IM, leaves for the login guide when the server
 * bans the account (command 9001) or when the account signs in on another device (the session
 * ends); LoginForbidDialogActivity signs out and hands the ban or notice on to the login guide.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginForbidDialogActivityTest {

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

    /** The main page of a signed-in user, once its IM connection polls the server. */
    private MainActivity connectedMain(User user) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestEnv.awaitReplies();
        // Stops at the first recorded poll or after 500 rounds. The sleep gives the poller thread
        // time to work, and the idle runs whatever it has posted back.
        for (int round = 0; server.requests("im/poll").isEmpty() && round < 500; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // If polling never began, this fails here on the online flag instead of later as a timeout
        // in awaitLeaving.
        assertTrue(server.user(user.uid).online);
        return main;
    }

    /** The next screen the main page opens, while the IM poller runs. */
    private static Intent awaitLeaving(MainActivity main) throws InterruptedException {
        for (int round = 0; round < 500; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity consumes the intent it returns, so each round drains one.
            // Intents with no component, or back to MainActivity itself, are skipped.
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && !next.getComponent().getClassName().equals(MainActivity.class.getName())) {
                return next;
            }
            Thread.sleep(10);
        }
        // Reached after 500 rounds, roughly five seconds, with no other screen started.
        throw new AssertionError("the main page stayed");
    }

    @Test
    public void banCommandLeavesForTheGuide() throws Exception {
        User user = TestEnv.signIn(server, "13800000071", 1);
        MainActivity main = connectedMain(user);
        // The account is banned on the server as well as told so through the pushed command.
        server.ban(user.uid, "发布违规内容");
        // Sends command 9001 to this user. Its JSON carries the uid, the reason as content and a
        // title; the other arguments are passed as they stand.
        server.pushCommand(user.uid, 10000, "9001",
                "{\"uid\":" + user.uid + ",\"content\":\"发布违规内容\",\"title\":\"账号已被封禁\"}");
        Intent next = awaitLeaving(main);
        assertEquals(LoginGuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("您的账号已被封禁", ShadowToast.getTextOfLatestToast());
        // The reason from the pushed command must reach the guide inside the forbidInfo extra.
        assertEquals("发布违规内容", ((ForbidInfo) next.getSerializableExtra("forbidInfo")).getForbid_reason());
        assertTrue(main.isFinishing());
    }

    @Test
    public void signInOnAnotherDeviceSignsOut() throws Exception {
        User user = TestEnv.signIn(server, "13800000072", 2);
        // Saved before the session is replaced, because the sign-out request must carry this old
        // key.
        String loginKey = user.loginKey;
        MainActivity main = connectedMain(user);
        // the same account signs in on another device: a new session replaces this one
        server.createUser("13800000072", 2, user.name);
        // The poller learns that its session has ended and the main page leaves; awaitLeaving
        // waits for that.
        Intent next = awaitLeaving(main);
        // Waits for the loginOut request sent while leaving, so the request log checked below is
        // complete.
        TestEnv.awaitReplies();
        assertEquals(LoginGuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("您的账号已在其他设备登录，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0L, UserInfoSharedPreference.getUserInfoLong(main, "uid", 0L));
        // Sign-out sends the replaced session's own key.
        assertEquals(loginKey, server.requests("api/user/loginOut").get(0).params.get("loginKey").getAsString());
    }

    @Test
    public void forbidScreenSignsOutAndHandsOn() {
        User user = TestEnv.signIn(server, "13800000073", 1);
        ForbidInfo info = new ForbidInfo();
        // parseInfo reads the same uid and content fields that the ban command's JSON carries.
        info.parseInfo("{\"uid\":" + user.uid + ",\"content\":\"恶意骚扰\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginForbidDialogActivity.class)
                .putExtra("forbidInfo", info);
        LoginForbidDialogActivity forbid = Robolectric.buildActivity(LoginForbidDialogActivity.class, intent).setup().get();
        // Lets the screen's sign-out request finish before the log is counted.
        TestEnv.awaitReplies();
        assertTrue(forbid.isFinishing());
        assertEquals(0L, UserInfoSharedPreference.getUserInfoLong(forbid, "uid", 0L));
        // Exactly one loginOut request: signing out on this screen is not repeated.
        assertEquals(1, server.requests("api/user/loginOut").size());
        Intent next = shadowOf(forbid).getNextStartedActivity();
        assertEquals(LoginGuideActivity.class.getName(), next.getComponent().getClassName());
        // Setting up the guide is enough, because it shows the ban dialog from the forwarded extra
        // while it starts.
        Robolectric.buildActivity(LoginGuideActivity.class, next).setup();
        assertEquals("恶意骚扰", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.forbid_reason_tv)).getText().toString());

        // a notice (kick) is shown as such
        intent = new Intent(RuntimeEnvironment.getApplication(), LoginForbidDialogActivity.class)
                .putExtra("msg", "您的账号已在其他设备登录").putExtra("kick", true);
        forbid = Robolectric.buildActivity(LoginForbidDialogActivity.class, intent).setup().get();
        // With kick set, the guide shows a notice dialog: a fixed title, with the msg extra as its
        // content.
        Robolectric.buildActivity(LoginGuideActivity.class, shadowOf(forbid).getNextStartedActivity()).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("下线通知", ((TextView) dialog.findViewById(R.id.dialog_text)).getText().toString());
        assertEquals("您的账号已在其他设备登录", ((TextView) dialog.findViewById(R.id.content_text)).getText().toString());
    }
}

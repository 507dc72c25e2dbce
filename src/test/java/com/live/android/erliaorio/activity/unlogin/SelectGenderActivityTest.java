/*
 * Reaches SelectGenderActivity the way a new account does: it signs in, sets ask on the server
 * user and lets SplashActivity route there. It then picks a gender, optionally types an invite
 * code and taps next. The stub server's user record shows what was saved: the gender, the
 * inviter's code and whether ask is still set. A woman goes on to UserInfoEditActivity with
 * fromLogin set and a man to WelcomeActivity. An unknown invite code changes nothing and opens
 * nothing.
 */
package com.live.android.erliaorio.activity.unlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.SplashActivity;
import com.live.android.erliaorio.activity.me.UserInfoEditActivity;
import com.live.android.erliaorio.db.UserInfoSharedPreference;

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
 * A new account chooses its gender (and may give an invite code): updateAskUrl (1601), then
 * men go on to the welcome page, women to editing their profile.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectGenderActivityTest {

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

    /** The gender page as a new account reaches it: from the splash's session check. */
    private SelectGenderActivity reach(String phone, int gender) {
        User user = TestEnv.signIn(server, phone, gender);
        // Setting ask is what makes the splash send this account to the gender page rather than
        // elsewhere.
        server.user(user.uid).ask = true;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestEnv.awaitReplies();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(SelectGenderActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SelectGenderActivity.class, intent).setup().get();
    }

    private static void click(SelectGenderActivity screen, int id) {
        // Lets work posted by earlier setText calls run before the click.
        ShadowLooper.idleMainLooper();
        screen.findViewById(id).performClick();
        TestEnv.awaitReplies();
    }

    @Test
    public void womanWithInviteCodeEditsHerProfile() {
        User inviter = server.createUser("13800000041", 2, "邀请人");
        // Signs in as 1 but picks female. The saved gender of 2 below therefore comes from the
        // choice made on this page, not from the sign-in value.
        SelectGenderActivity screen = reach("13800000042", 1);
        click(screen, R.id.female_img);
        // Picking a gender opens a confirmation dialog whose text ends by naming the current
        // choice.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.content_text)).getText().toString().endsWith("目前选择：女"));
        ((EditText) screen.findViewById(R.id.invite_et)).setText(inviter.inviteCode);
        click(screen, R.id.next_btn);

        User me = server.userByPhone("13800000042");
        assertEquals(2, me.gender);
        // The account records the inviter's code it was given.
        assertEquals(inviter.inviteCode, me.invitedBy);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserInfoEditActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("fromLogin", false));
        // The chosen gender is also stored locally for the signed-in user.
        assertEquals(2, UserInfoSharedPreference.getUserInfoInt(screen, "gender", 0));
    }

    @Test
    public void manGoesToWelcomeAndAWrongInviteCodeIsRefused() {
        SelectGenderActivity screen = reach("13800000043", 2);
        click(screen, R.id.male_img);
        ((EditText) screen.findViewById(R.id.invite_et)).setText("I999999");
        click(screen, R.id.next_btn);
        assertEquals("邀请码不存在", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // ask is still set, so the refused submit saved nothing.
        assertTrue(server.userByPhone("13800000043").ask);

        ((EditText) screen.findViewById(R.id.invite_et)).setText("");
        click(screen, R.id.next_btn);
        assertEquals(WelcomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Choosing male is saved as gender 1, although the account signed in as 2.
        assertEquals(1, server.userByPhone("13800000043").gender);
    }
}

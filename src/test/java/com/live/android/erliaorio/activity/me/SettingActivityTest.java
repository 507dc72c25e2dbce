/*
 * Checks logout from SettingActivity against the stub server. The logout button opens a
 * confirmation dialog whose first button cancels and whose second button confirms. After
 * confirming, the test waits for the logout request, then checks the server's record, the stored
 * uid and the screen started next.
 */
package com.live.android.erliaorio.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.unlogin.LoginGuideActivity;
import com.live.android.erliaorio.db.UserInfoSharedPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;
import server.User;

/**
 * Logging out from the settings: confirmed in a dialog, ErliaoApplication.logout tells the
 * server (logoutUrl), clears the stored session and opens the login guide.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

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
    public void logoutEndsTheSession() {
        User user = TestEnv.signIn(server, "13800000051", 1);
        // Read before logging out, because the server clears the user's loginKey once the logout
        // is handled.
        String loginKey = user.loginKey;
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.logout_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // cancelling keeps the session
        dialog.findViewById(R.id.btn_dialog1).performClick();
        // Cancelling starts no screen and leaves the stored uid unchanged.
        assertNull(shadowOf(setting).getNextStartedActivity());
        assertEquals(user.uid, UserInfoSharedPreference.getUserInfoLong(setting, "uid", 0L));

        setting.findViewById(R.id.logout_btn).performClick();
        // This time btn_dialog2 confirms the logout.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog2).performClick();
        TestEnv.awaitReplies();
        // The logout request sends the key the session had; afterwards the server holds no key for
        // the user.
        assertEquals(loginKey, server.requests("api/user/loginOut").get(0).params.get("loginKey").getAsString());
        assertNull(server.user(user.uid).loginKey);
        // 0L is the fallback default, and it comes back once the stored uid is cleared.
        assertEquals(0L, UserInfoSharedPreference.getUserInfoLong(setting, "uid", 0L));
        assertEquals(LoginGuideActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertTrue(setting.isFinishing());
    }
}

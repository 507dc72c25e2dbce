/*
 * Walks account deletion from the SettingActivity entry through LogOffActivity. Clicking next
 * without the agreement box ticked gives a toast and no dialog. With the box ticked, a confirm
 * DialogFragment appears. Cancel sends no delUser request. Confirm sends delUser; after that the
 * server marks the user deleted, the stored uid reads as 0, and the login guide starts. tip runs
 * the main looper before searching, so a dialog shown by the last click is found.
 */
package com.live.android.erliaorio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.me.SettingActivity;
import com.live.android.erliaorio.activity.unlogin.LoginGuideActivity;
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
 * Deleting the account from the settings: only with the box ticked and after confirming,
 * delUserUrl (2039) removes the account, the session ends and the login guide opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LogOffActivityTest {

    /**
     * Fresh for each test from setUp.
     */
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

    private static DialogFragment tip(LogOffActivity screen) {
        // DialogFragment.show commits a fragment transaction that runs later on the main looper,
        // so without idling the dialog would not be found yet.
        ShadowLooper.idleMainLooper();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                return (DialogFragment) f;
            }
        }
        // null means no dialog fragment is added; the unticked check relies on this.
        return null;
    }

    @Test
    public void tickedAndConfirmedDeletesTheAccount() {
        User user = TestEnv.signIn(server, "13800000061", 2);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.ll_logoff).performClick();
        // Robolectric only records the start, so the test builds LogOffActivity from the intent
        // the settings screen started.
        Intent intent = shadowOf(setting).getNextStartedActivity();
        LogOffActivity screen = Robolectric.buildActivity(LogOffActivity.class, intent).setup().get();

        assertEquals("我已阅读并同意账号通知事项", ((CheckBox) screen.findViewById(R.id.cb_agree)).getText().toString());
        screen.findViewById(R.id.iv_next).performClick();
        assertEquals("请勾选同意账号通知事项", ShadowToast.getTextOfLatestToast());
        assertNull(tip(screen));

        ((CheckBox) screen.findViewById(R.id.cb_agree)).setChecked(true);
        screen.findViewById(R.id.iv_next).performClick();
        DialogFragment tip = tip(screen);
        tip.getDialog().findViewById(R.id.tv_cancel).performClick();
        ShadowLooper.idleMainLooper();
        // Cancel closes the dialog without sending any delUser request.
        assertTrue(server.requests("api/user/delUser").isEmpty());

        screen.findViewById(R.id.iv_next).performClick();
        // The dialog is looked up again each time, because the one cancelled before is gone and a
        // new one is shown.
        assertEquals("确定注销", ((TextView) tip(screen).getDialog().findViewById(R.id.tv_sure)).getText().toString());
        tip(screen).getDialog().findViewById(R.id.tv_sure).performClick();
        // Waits for the delUser reply before checking the server, the stored preferences and the
        // next screen.
        TestEnv.awaitReplies();
        assertTrue(server.user(user.uid).deleted);
        assertNull(server.userByPhone("13800000061"));
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        // Reading with a default of 0 and getting 0 shows that the stored uid was removed or
        // reset.
        assertEquals(0L, UserInfoSharedPreference.getUserInfoLong(screen, "uid", 0L));
        assertEquals(LoginGuideActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}

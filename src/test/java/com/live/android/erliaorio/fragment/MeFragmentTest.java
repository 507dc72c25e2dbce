/*
 * Tests the me tab of a MainActivity built straight through Robolectric. openMeTab opens the tab,
 * waits for replies and finds the MeFragment among the activity's fragments. open taps an entry
 * and returns the class of the screen it started. The first test changes the server's user record
 * and follows, then calls requestUserInfo to see the tab pick them up. The second drives the
 * do-not-disturb switch through its confirm dialog and checks the user record the server keeps.
 */
package com.live.android.erliaorio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.GeneralWebViewActivity;
import com.live.android.erliaorio.activity.MainActivity;
import com.live.android.erliaorio.activity.me.MyWishActivity;
import com.live.android.erliaorio.activity.me.SettingActivity;
import com.live.android.erliaorio.activity.me.WatchWeChatActivity;
import com.live.android.erliaorio.widget.SlideSwitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;
import server.User;

/**
 * The me tab shows the signed-in user, refreshes from 1010 / 2049, opens its entries and
 * turns do-not-disturb on and off (updateUserUrl, 1018).
 */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    /**
     * Package-private so other tests here can reuse it; it fails with "no me tab" when no
     * MeFragment is attached once the replies came in.
     */
    static MeFragment openMeTab(MainActivity main) {
        main.openMeTab();
        TestEnv.awaitReplies();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) {
                return (MeFragment) f;
            }
        }
        throw new AssertionError("no me tab");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the entry and answers the screen it opens. */
    private static String open(MainActivity main, View root, int id) {
        // Cleared first so the screen read below is the one this tap started, not one left from an
        // earlier tap.
        shadowOf(main).clearNextStartedActivities();
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        // If the tap started nothing, getNextStartedActivity gives null and the test fails here.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void meTabShowsRefreshesAndOpensEntries() {
        StubServer server = TestEnv.server();
        User me = TestEnv.signIn(server, "13800000050", 2);
        // fan follows me below to raise the fans count.
        User fan = server.createUser("13800000051", 1, "fan");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestEnv.awaitReplies();
        MeFragment tab = openMeTab(main);
        View root = tab.getView();
        assertEquals(me.name, text(root, R.id.name_tv));
        // 2049: wishes and do-not-disturb are switched on by the config
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_my_wish).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_keep_slience).getVisibility());

        // pull to refresh: 1010 brings the new name and the new fan
        server.user(me.uid).name = "新名字";
        // Both changes are made on the server's side only, so only the fresh request from
        // requestUserInfo can bring them to the tab; one follow makes the fans count read 1.
        server.follow(fan.uid, me.uid);
        tab.requestUserInfo();
        TestEnv.awaitReplies();
        assertEquals("新名字", text(root, R.id.name_tv));
        assertEquals("1", text(root, R.id.fans_tv));

        assertEquals(SettingActivity.class.getName(), open(main, root, R.id.setting_ll));
        assertEquals(WatchWeChatActivity.class.getName(), open(main, root, R.id.wechat_ll));
        assertEquals(MyWishActivity.class.getName(), open(main, root, R.id.ll_my_wish));
        // the invite page takes its title from the entry's label
        shadowOf(main).clearNextStartedActivities();
        // Done inline rather than through open, which returns only the class name, because the
        // intent's extra is needed.
        root.findViewById(R.id.ll_invite).performClick();
        ShadowLooper.idleMainLooper();
        Intent invite = shadowOf(main).getNextStartedActivity();
        assertEquals(GeneralWebViewActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals("邀请好友", invite.getStringExtra("name"));
    }

    @Test
    public void doNotDisturbIsSentOnConfirmAndRevertedOnCancel() {
        StubServer server = TestEnv.server();
        User me = TestEnv.signIn(server, "13800000052", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestEnv.awaitReplies();
        View root = openMeTab(main).getView();
        SlideSwitch slide = root.findViewById(R.id.location_ss);

        // cancelling leaves the server alone and slides the switch back
        slide.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // btn_dialog1 cancels: no request goes out and the switch reads off again.
        dialog.findViewById(R.id.btn_dialog1).performClick();
        assertFalse(slide.getState());
        assertEquals(0, server.requests("api/user/update").size());

        slide.performClick();
        // btn_dialog2 confirms: after the reply the switch is on and the server holds 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog2).performClick();
        TestEnv.awaitReplies();
        assertTrue(slide.getState());
        assertEquals(1, server.user(me.uid).doNotDisturb);

        // Sliding again and confirming turns it back to 0 on the server.
        slide.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog2).performClick();
        TestEnv.awaitReplies();
        assertEquals(0, server.user(me.uid).doNotDisturb);
    }
}

/*
 * Robolectric tests of the call-price screen, reached only through SettingActivity. start signs a
 * user in through AppStart against the stub server and checks that anchor data was stored.
 * openFromSettings taps the money entry, builds the activity it started and waits for the price
 * fetch. choose moves the price wheel dialog to an option and confirms it. The tests then compare
 * the screen with the stub server's user record. tearDown clears the call state on the application
 * singleton, because one test puts the app into a call and that state would otherwise carry into
 * later tests.
 */
package com.live.android.erliaorio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.me.AppStart;
import com.live.android.erliaorio.activity.me.Clicks;
import com.live.android.erliaorio.activity.me.SettingActivity;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.utils.SharedPreferencesUtil;
import com.live.android.erliaorio.widget.pickerview.view.WheelView;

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
 * Settings → call prices: the anchor picks text / voice / video prices from the server's
 * options (anchorPriceGetUrl 2051) and saves them (updateAnchorPriceUrl 2043).
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeSettingActivityTest {
    /**
     * A new stub server comes from TestEnv.server() before each test; the tests read its user
     * records to check saved prices.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestEnv.server();
    }

    @After
    public void tearDown() {
        // setCallState(true, ...) in noPriceChangesInACallNorForMen lives on the application
        // instance, so it has to be reset here or every later test would see a call in progress.
        ErliaoApplication.getInstance().setCallState(false, 0);
    }

    private User start(String phone, int gender) {
        User me = AppStart.start(server, phone, gender);
        // Sign-in has to have stored non-empty ANCHOR_DATA; the checks on the settings screen
        // below depend on it.
        assertTrue(((String) SharedPreferencesUtil.getData(ErliaoApplication.getInstance(), "ANCHOR_DATA", "")).length() > 0);
        return me;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private ChargeSettingActivity openFromSettings() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The entry is visible only for a woman; the second test shows that a man's settings hide
        // it.
        assertEquals(View.VISIBLE, setting.findViewById(R.id.ll_money_setting).getVisibility());
        setting.findViewById(R.id.ll_money_setting).performClick();
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(ChargeSettingActivity.class.getName(), next.getComponent().getClassName());
        ChargeSettingActivity activity = Robolectric.buildActivity(ChargeSettingActivity.class, next).setup().get();
        // Waiting for the price reply means the text views already show the server's values, not
        // the layout defaults.
        TestEnv.awaitReplies();
        return activity;
    }

    /** Picks the option on the open price wheel and confirms it. */
    private static void choose(String option) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelView wheel = dialog.findViewById(R.id.wheel_view_1);
        // Only the first 20 wheel items are scanned. An option further down is never selected, and
        // the assertion below then fails. If an option appears twice, the later index wins.
        for (int i = 0; i < 20; i++) {
            if (wheel.getTextItem(i).equals(option)) {
                wheel.setCurrentItem(i);
            }
        }
        // This checks that the wheel really landed on the option before confirming, so a missing
        // option fails here rather than saving the wrong price.
        assertEquals(option, wheel.getTextItem(wheel.getCurrentItem()));
        dialog.findViewById(R.id.sure_tv).performClick();
        // Waiting for the update reply lets the test check the server's stored price and the
        // success toast.
        TestEnv.awaitReplies();
    }

    /** A woman sets her video and text prices; the server and the stored anchor data keep them. */
    @Test
    public void anchorSetsHerPrices() {
        // With chatFreeSwitch set to 1 the text-price row is shown; the second test leaves it
        // unset and the same row is GONE.
        server.setConfig("chatFreeSwitch", "1");
        User me = start("13800000002", 2);
        ChargeSettingActivity activity = openFromSettings();
        assertEquals("收费设置", text(activity, R.id.title_tv));
        assertEquals("30钻", text(activity, R.id.tv_video_price));
        // A new anchor's text price is shown as free, while video starts at 30.
        assertEquals("免费", text(activity, R.id.tv_msg_price));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_msg_price).getVisibility());

        Clicks.click(activity.findViewById(R.id.ll_video_price));
        choose("50");
        // Picking 50 on the wheel is saved on the server as 50 and shown with the diamond suffix
        // as "50钻".
        assertEquals(50, server.user(me.uid).videoPrice);
        assertEquals("50钻", text(activity, R.id.tv_video_price));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        Clicks.click(activity.findViewById(R.id.ll_msg_price));
        choose("2");
        // Saving the text price leaves the other prices as they were: video keeps the 50 saved
        // above and voice its starting 20.
        assertEquals(2, server.user(me.uid).chatPrice);
        assertEquals(50, server.user(me.uid).videoPrice);
        assertEquals(20, server.user(me.uid).voicePrice);

        // opened again, the screen shows what was saved
        activity = openFromSettings();
        assertEquals("50钻", text(activity, R.id.tv_video_price));
        assertEquals("2钻", text(activity, R.id.tv_msg_price));
    }

    /** Prices cannot change during a call; men have no price settings. */
    @Test
    public void noPriceChangesInACallNorForMen() {
        User me = start("13800000002", 2);
        ChargeSettingActivity activity = openFromSettings();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_msg_price).getVisibility());
        // Once the app is in a call, a tap on a price row only shows a toast and sends no update
        // request, so the server's video price stays at 30.
        ErliaoApplication.getInstance().setCallState(true, 20099);
        Clicks.click(activity.findViewById(R.id.ll_video_price));
        assertEquals("通话中不支持修改收费价格", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("api/user/updateAnchorPrice").isEmpty());
        assertEquals(30, server.user(me.uid).videoPrice);

        // Signing in again as a man replaces the session, and a new settings screen then hides the
        // money entry.
        start("13800000001", 1);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, setting.findViewById(R.id.ll_money_setting).getVisibility());
    }
}

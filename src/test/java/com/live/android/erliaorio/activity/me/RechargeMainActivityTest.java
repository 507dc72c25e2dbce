/*
 * Drives the recharge screen through Robolectric against a stub server that holds a signed-in user
 * whose balance is 25. Each test opens the activity with open(), which keeps the controller so
 * resume() can replay a pause and resume and then wait for the reload replies. click() and texts()
 * are public helpers: the first taps and drains the main looper, the second lays out the window
 * and gathers the visible text. The first test checks that no order request is sent when neither
 * payment app is installed. The second installs the Alipay package, places an order, marks it paid
 * on the server and follows the bills link.
 */
package com.live.android.erliaorio.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;
import server.User;

/**
 * The recharge screen shows the balance and the packages from the server; buying stops at
 * the missing WeChat / Alipay app, with Alipay present an order is made and stays unpaid until the
 * payment is reported (StubServer.markPaid), and the bills list the recharge.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeMainActivityTest {

    /**
     * A fresh stub server per test from TestEnv; the assertions read its request log and its order
     * list.
     */
    private StubServer server;
    private User me;

    @Before
    public void setUp() {
        server = TestEnv.server();
        me = TestEnv.signIn(server, "13800001001", 1);
        // The balance starts at 25, so once the first package (60) is paid the screen shows 25 +
        // 60 = 85.
        server.addJewel(me.uid, 25);
    }

    /** Clicks like the user does; the debounced click listeners take the next tap after an idle. */
    public static void click(View view) {
        // performClick returns false when no click listener is set, so the assertion also catches
        // a view that is not wired; idling then runs whatever the listener posted.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown TextViews under root, after a layout pass so lists make their rows. */
    public static List<String> texts(View root) {
        View top = root.getRootView();
        // The whole window is measured from the root view, not only the given subtree; the
        // GridView builds its row views during layout, and without this pass the collected texts
        // would miss the packages.
        top.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        top.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden or gone view is skipped together with all its children, so text inside a
        // collapsed section never counts.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private ActivityController<RechargeMainActivity> controller;

    private RechargeMainActivity open() {
        // setup() takes the activity through create, start and resume; the controller is kept for
        // resume().
        controller = Robolectric.buildActivity(RechargeMainActivity.class).setup();
        // Waits for the replies to the loading requests, so the balance and the packages are on
        // screen before any check.
        TestEnv.awaitReplies();
        return controller.get();
    }

    /** Back from the payment page: the screen reloads on resume. */
    private void resume() {
        // A pause followed by a resume is how the return from the payment page is replayed; the
        // wait lets the reload replies land before the balance is read.
        controller.pause().resume();
        TestEnv.awaitReplies();
    }

    @Test
    public void showsBalanceAndStopsAtTheMissingPayApps() {
        RechargeMainActivity activity = open();

        assertEquals("25", ((TextView) activity.findViewById(R.id.diamond_tv)).getText().toString());
        GridView grid = activity.findViewById(R.id.normal_grid_view);
        // The stub serves four packages, and texts(grid) then holds the first one's amount and
        // price.
        assertEquals(4, grid.getAdapter().getCount());
        List<String> rows = texts(grid);
        assertTrue(rows.toString(), rows.contains("60钻") && rows.contains("￥6"));

        // WeChat is the default way to pay
        click(activity.findViewById(R.id.pay_btn));
        // With no WeChat app installed, the tap ends in a toast.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.pay_mod_ali_img));
        // Switching to Alipay marks its icon as selected.
        assertTrue(activity.findViewById(R.id.pay_mod_ali_img).isSelected());
        click(activity.findViewById(R.id.pay_btn));
        assertEquals("请先安装支付宝", ShadowToast.getTextOfLatestToast());
        // Waits in case a request went out anyway, so the empty checks below prove that none did.
        TestEnv.awaitReplies();
        assertTrue(server.requests("api/charge/getPreOrderH5").isEmpty());
        assertTrue(server.orderIds().isEmpty());
    }

    @Test
    public void anOrderStaysUnpaidUntilPaidAndThenShowsInTheBills() {
        // the Alipay app is there: the order is made and its page loaded
        PackageInfo alipay = new PackageInfo();
        // Registering this package name with the shadow package manager is what makes Alipay count
        // as installed.
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        RechargeMainActivity activity = open();

        GridView grid = activity.findViewById(R.id.normal_grid_view);
        // Selects package 0, the 60-diamond one, by position; the row view comes straight from the
        // adapter.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        click(activity.findViewById(R.id.pay_mod_ali_img));
        click(activity.findViewById(R.id.pay_btn));
        TestEnv.awaitReplies();

        StubServer.Logged order = server.requests("api/charge/getPreOrderH5").get(0);
        // The order request carries code 1 and chargeType 2 for the package and for Alipay as
        // picked above.
        assertEquals(1, order.params.get("code").getAsInt());
        assertEquals(2, order.params.get("chargeType").getAsInt());
        assertEquals(1, server.orderIds().size());
        // An unpaid order leaves the balance at 25 even after the reload.
        resume();
        assertEquals("25", ((TextView) activity.findViewById(R.id.diamond_tv)).getText().toString());

        // markPaid returns true for a known order id; the next reload then shows 85.
        assertTrue(server.markPaid(server.orderIds().get(0)));
        resume();
        assertEquals("85", ((TextView) activity.findViewById(R.id.diamond_tv)).getText().toString());

        click(activity.findViewById(R.id.title_right_tv));
        // title_right_tv starts the bills screen, and its intent is fed into a new
        // BillListActivity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BillListActivity.class.getName(), next.getComponent().getClassName());
        BillListActivity bills = Robolectric.buildActivity(BillListActivity.class, next).setup().get();
        TestEnv.awaitReplies();
        boolean gainedAsked = false;
        // The |= keeps any records request with tradeType 0, whatever order the tabs load in.
        for (StubServer.Logged records : server.requests("api/trade/getRecords")) {
            gainedAsked |= records.params.get("tradeType").getAsInt() == 0;
        }
        assertTrue(gainedAsked);
        ViewGroup pager = bills.findViewById(R.id.contentViewpager);
        // Page 0 of the pager must list the recharge as a +60 gain and must not show it as a
        // spend.
        List<String> gained = texts(pager.getChildAt(0));
        assertTrue(gained.toString(), gained.contains("充值") && gained.contains("+60"));
        assertFalse(gained.contains("-60"));
    }
}

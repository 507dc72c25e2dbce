/*
 * Checks the quick recharge sheet, opened the way its hosts open it, on a plain BaseActivity with
 * a signed-in man who holds 5 jewels. show builds the dialog and waits so that the catalog and
 * balance replies are applied. The first test has no pay app installed and checks that buying only
 * shows a toast and creates no order. The second test registers the WeChat package name with the
 * shadow package manager, buys the second package, and checks the H5 pre-order parameters. It then
 * checks that refreshJewel shows the new balance only after the stub server marks the order paid.
 */
package com.live.android.erliaorio.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.activity.me.RechargeMainActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.StubServer;
import server.User;

/**
 * The quick recharge sheet, opened as its hosts open it (UserDetailActivity, CallMainActivity:
 * new CallRechargeDialog(activity).setBackGround().showRechargeDialogList()), lists the packages
 * and the balance; buying needs the pay app and the order stays unpaid until paid.
 */
@RunWith(RobolectricTestRunner.class)
public class CallRechargeDialogTest {

    private StubServer server;
    private User me;
    private BaseActivity host;

    @Before
    public void setUp() {
        server = TestEnv.server();
        me = TestEnv.signIn(server, "13800002001", 1);
        // A known starting balance of 5, so the value after buying the 300-jewel package is 305.
        server.addJewel(me.uid, 5);
        host = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    private CallRechargeDialog show() {
        CallRechargeDialog dialog = new CallRechargeDialog(host).setBackGround();
        dialog.showRechargeDialogList();
        TestEnv.awaitReplies();
        return dialog;
    }

    /** The sheet's balance; the package rows use the same id inside the grid. */
    private static String balance(CallRechargeDialog dialog) {
        // Searches only the sheet's direct children, the grid's siblings, because a plain
        // findViewById could return the same id from a package row inside the grid. It fails if no
        // such child exists.
        ViewGroup sheet = (ViewGroup) dialog.findViewById(R.id.grid_view).getParent();
        for (int i = 0; i < sheet.getChildCount(); i++) {
            if (sheet.getChildAt(i).getId() == R.id.diamond_tv) {
                return ((TextView) sheet.getChildAt(i)).getText().toString();
            }
        }
        throw new AssertionError("no balance");
    }

    @Test
    public void listsPackagesAndNeedsThePayApp() {
        CallRechargeDialog dialog = show();

        assertTrue(dialog.isShowing());
        assertEquals("5", balance(dialog));
        // The first catalog request must ask for quick-pay packages.
        assertEquals(1, server.requests("api/charge/getCatalogList").get(0).params.get("isQuickPay").getAsInt());
        GridView grid = dialog.findViewById(R.id.grid_view);
        assertEquals(4, grid.getAdapter().getCount());
        List<String> rows = RechargeMainActivityTest.texts(grid);
        assertTrue(rows.toString(), rows.contains("300钻"));

        // WeChat is the default payment choice, so the first refusal names it. Tapping the Alipay
        // icon switches the choice, and the second refusal names Alipay.
        RechargeMainActivityTest.click(dialog.findViewById(R.id.recharge_btn));
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        RechargeMainActivityTest.click(dialog.findViewById(R.id.ali_pay_img));
        RechargeMainActivityTest.click(dialog.findViewById(R.id.recharge_btn));
        assertEquals("请先安装支付宝", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // No order exists on the server, so refused purchases never reached it.
        assertTrue(server.orderIds().isEmpty());
    }

    @Test
    public void withWeChatTheOrderIsMadeAndTheBalanceComesWhenPaid() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registering this package name makes the app's install check find WeChat.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        CallRechargeDialog dialog = show();

        // the second package is chosen at first; the server's official pay status sends WeChat to H5
        RechargeMainActivityTest.click(dialog.findViewById(R.id.recharge_btn));
        // The sheet closes as soon as a purchase starts.
        assertFalse(dialog.isShowing());
        TestEnv.awaitReplies();
        StubServer.Logged order = server.requests("api/charge/getPreOrderH5").get(0);
        // The default choice is the second package, which is sent as code 2.
        assertEquals(2, order.params.get("code").getAsInt());
        assertEquals(1, order.params.get("chargeType").getAsInt());

        // Before payment, refreshing still shows 5, so the balance comes from the server and not
        // from the purchase itself.
        dialog.refreshJewel();
        TestEnv.awaitReplies();
        assertEquals("5", balance(dialog));
        assertTrue(server.markPaid(server.orderIds().get(0)));
        dialog.refreshJewel();
        TestEnv.awaitReplies();
        // 5 + 300 = 305, so the paid order credited the second package's 300 jewels.
        assertEquals("305", balance(dialog));
    }
}

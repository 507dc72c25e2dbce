/*
 * Checks the points-withdrawal flow end to end against the stub server. setUp gives the signed-in
 * user 3000 points and builds the screen; the tests then tap rows of the amounts list, confirm
 * dialogs, and follow started intents into BindAccountActivity and WithdrawRecordActivity. The
 * controller is kept so that pause and resume make the screen reload after binding. Server state
 * is read directly to check what each request changed. The dialog helper asserts the newest
 * dialog's text before returning it, so a wrong dialog fails at once.
 */
package com.live.android.erliaorio.activity.me;

import static com.live.android.erliaorio.activity.me.RechargeMainActivityTest.click;
import static com.live.android.erliaorio.activity.me.RechargeMainActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.StubServer;
import server.User;

/**
 * "my income" withdraws points to the bound Alipay account: without an account the row asks
 * to bind one (BindAccountActivity), too few points are refused, a withdrawal takes the points and
 * shows in the withdrawal records.
 */
@RunWith(RobolectricTestRunner.class)
public class MyIntegralActivityTest {

    private StubServer server;
    private User me;
    private ActivityController<MyIntegralActivity> controller;

    @Before
    public void setUp() {
        server = TestEnv.server();
        me = TestEnv.signIn(server, "13800003001", 2);
        // Points are set on the server before the screen is built so its first load shows 3000; at
        // 10 points a yuan this covers the 100-yuan row (1000 points) but not the 500-yuan row
        // (5000 points).
        server.user(me.uid).score = 3000;
        // Kept as a controller rather than an activity so tests can run pause and resume to make
        // the screen fetch its data again.
        controller = Robolectric.buildActivity(MyIntegralActivity.class).setup();
        TestEnv.awaitReplies();
    }

    private MyIntegralActivity activity() {
        return controller.get();
    }

    private String text(int id) {
        return ((TextView) activity().findViewById(id)).getText().toString();
    }

    /** Taps the withdraw button of a row of the amounts list. */
    private void withdrawRow(int row) {
        // Row indexes are child indexes of the RecyclerView: 0 is the 100-yuan row and 1 the
        // 500-yuan row, as the tests use them.
        RecyclerView rv = activity().findViewById(R.id.rv);
        texts(rv);
        click(rv.getChildAt(row).findViewById(R.id.tv_withdraw));
    }

    /**
     * Fails unless the newest dialog is showing and one of the texts in its window equals message;
     * returns it so the caller can tap its buttons.
     */
    private static Dialog latestDialog(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(message));
        return dialog;
    }

    /**
     * Checks that the intent targets BindAccountActivity before building it, then waits for the
     * answers to its load requests.
     */
    private BindAccountActivity bindAccount(Intent intent) {
        assertEquals(BindAccountActivity.class.getName(), intent.getComponent().getClassName());
        BindAccountActivity bind = Robolectric.buildActivity(BindAccountActivity.class, intent).setup().get();
        TestEnv.awaitReplies();
        return bind;
    }

    /**
     * Submits the three fields and waits for the reply, so the caller can check the toast, the
     * finishing state and the server record right after.
     */
    private static void fill(Activity activity, String name, String id, String account) {
        ((EditText) activity.findViewById(R.id.edit_name)).setText(name);
        ((EditText) activity.findViewById(R.id.edit_id)).setText(id);
        ((EditText) activity.findViewById(R.id.edit_zfb)).setText(account);
        click(activity.findViewById(R.id.tv_put));
        TestEnv.awaitReplies();
    }

    @Test
    public void bindsTheAccountAndWithdraws() {
        assertEquals("3000", text(R.id.tv_integral_count));
        // With no account bound, the account text reads 去绑定.
        assertEquals("去绑定", text(R.id.tv_account));
        List<String> rows = texts(activity().findViewById(R.id.rv));
        assertTrue(rows.toString(), rows.contains("提现100元") && rows.contains("1000魅力"));

        // no account yet: the row leads to binding one
        withdrawRow(0);
        // With no account, the withdraw row opens a dialog asking to bind first; its OK button
        // starts BindAccountActivity.
        click(latestDialog("请先绑定账户").findViewById(R.id.tv_ok));
        BindAccountActivity bind = bindAccount(shadowOf(activity()).getNextStartedActivity());
        fill(bind, "张三", "11010519900307123X", "zhang@example.com");
        // A full 18-character ID number is accepted: the binding screen finishes and the server
        // stores the account.
        assertTrue(bind.isFinishing());
        assertEquals("zhang@example.com", server.user(me.uid).payAccount);

        // The screen reloads its data on resume, so pausing and resuming it shows the new account.
        controller.pause().resume();
        TestEnv.awaitReplies();
        assertEquals("zhang@example.com", text(R.id.tv_account));

        withdrawRow(0);
        click(latestDialog("确定消耗1000魅力提现100元吗?").findViewById(R.id.tv_ok));
        TestEnv.awaitReplies();
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        StubServer.Logged request = server.requests("api/withdraw/handleWithdraw").get(0);
        // The request carries the row's 100 yuan and Alipay as bank type; the server takes 1000
        // points (3000 - 1000 = 2000), and the screen's count follows.
        assertEquals("100", request.params.get("withdrawAmt").getAsString());
        assertEquals("ALIPAY", request.params.get("bankType").getAsString());
        assertEquals(2000, server.user(me.uid).score);
        assertEquals("2000", text(R.id.tv_integral_count));

        // the records behind the title's right text
        click(activity().findViewById(R.id.title_right_tv));
        Intent next = shadowOf(activity()).getNextStartedActivity();
        // The records screen is built from the intent that the title's right text started.
        WithdrawRecordActivity records = Robolectric.buildActivity(WithdrawRecordActivity.class, next).setup().get();
        TestEnv.awaitReplies();
        List<String> shown = texts(records.findViewById(R.id.fl_records).getRootView());
        // The total is shown with two decimals, the entry in whole yuan, and a fresh withdrawal as
        // under review.
        assertTrue(shown.toString(), shown.contains("累计提现：100.00") && shown.contains("￥100")
                && shown.contains("审核中"));
    }

    @Test
    public void refusesAWrongIdNumberAndTooFewPoints() {
        // Changing the account leads to the same binding screen.
        click(activity().findViewById(R.id.tv_change_account));
        BindAccountActivity bind = bindAccount(shadowOf(activity()).getNextStartedActivity());
        // A six-digit ID number is refused with a toast; the screen stays open and no account
        // reaches the server.
        fill(bind, "张三", "110105", "zhang@example.com");
        assertEquals("请填写正确的姓名和身份证号", ShadowToast.getTextOfLatestToast());
        assertTrue(!bind.isFinishing());
        assertNull(server.user(me.uid).payAccount);
        fill(bind, "张三", "11010519900307123X", "zhang@example.com");
        assertTrue(bind.isFinishing());
        controller.pause().resume();
        TestEnv.awaitReplies();

        // 500 yuan would take 5000 points
        withdrawRow(1);
        // The row needs 5000 points and the screen knows of 3000, so the insufficient-points
        // dialog shows instead of a confirmation.
        latestDialog("您当前魅力不足");
        // points spent elsewhere since the list was loaded: the server refuses
        server.user(me.uid).score = 500;
        withdrawRow(0);
        // The screen still holds 3000 points and offers the 1000-point withdrawal; the server,
        // holding 500, refuses it and leaves the score as it was.
        click(latestDialog("确定消耗1000魅力提现100元吗?").findViewById(R.id.tv_ok));
        TestEnv.awaitReplies();
        assertEquals("魅力值不足", ShadowToast.getTextOfLatestToast());
        assertEquals(500, server.user(me.uid).score);
    }
}

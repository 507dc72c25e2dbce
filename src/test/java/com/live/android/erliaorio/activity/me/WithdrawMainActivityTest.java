/*
 * Checks the income screen and the bill screens against the stub server. setUp gives a second user
 * diamonds and has them send two hearts to the signed-in user through a raw HTTP post. Every test
 * therefore starts with 104 points of gift income that never passed through the app's own client.
 * The first test follows the withdraw button to the ID check and, once an ID is set on the stub,
 * straight to the withdraw web page with the same URL. The second opens the income and withdrawal
 * records from their detail buttons, and builds the two monthly screens by hand for the current
 * month.
 */
package com.live.android.erliaorio.activity.me;

import static com.live.android.erliaorio.activity.me.RechargeMainActivityTest.click;
import static com.live.android.erliaorio.activity.me.RechargeMainActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.WebActivity;
import com.live.android.erliaorio.bean.BillInfoTotal;
import com.live.android.erliaorio.utils.GsonTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;

import server.StubServer;
import server.User;

/**
 * The income screen (baseInfoUrl 1036) shows the points by kind; its withdraw button leads to
 * the ID check first, and to the withdraw page once checked; the record screens list the income,
 * the gifts and the withdrawals, also by month (WithdrawRecordMonthActivity2, WithdrawMonthlyActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawMainActivityTest {

    private StubServer server;
    private User me;
    private User fan;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.server();
        fan = server.createUser("13800004002", 1, "fan");
        // 200 diamonds cover the two hearts sent below, 2 × 52 = 104.
        server.addJewel(fan.uid, 200);
        // Signing in as me comes after the fan is created, so the app's session belongs to me
        // while the fan acts only through post.
        me = TestEnv.signIn(server, "13800004001", 2);
        // another phone: the fan sends two hearts (52 diamonds each)
        JsonObject gift = new JsonObject();
        // Gift code 3 is the heart named in the comment above; two of them at 52 each give the 104
        // asserted in the tests.
        gift.addProperty("toUid", me.uid);
        gift.addProperty("giftCode", 3);
        gift.addProperty("giftNum", 2);
        // The reply is matched as raw text, so the stub's body must contain "state":true for setUp
        // to pass.
        assertTrue(post(fan, "api/gift/user/send", gift).contains("\"state\":true"));
    }

    /**
     * Sends params as a UTF-8 JSON body with the sender's uid and loginKey in the headKey header,
     * and returns the whole reply body as text. An HTTP error status makes getInputStream throw,
     * which fails setUp.
     */
    private String post(User from, String path, JsonObject params) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("headKey", "{\"uid\":" + from.uid + ",\"loginKey\":\"" + from.loginKey + "\"}");
        try (OutputStream out = c.getOutputStream()) {
            out.write(params.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Each call builds a new activity, so a later call sees stub changes made since the previous
     * one.
     */
    private WithdrawMainActivity open() {
        WithdrawMainActivity activity = Robolectric.buildActivity(WithdrawMainActivity.class).setup().get();
        TestEnv.awaitReplies();
        return activity;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> shown(android.app.Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    @Test
    public void showsThePointsAndLeadsToTheIdCheckThenTheWithdrawPage() {
        WithdrawMainActivity activity = open();
        // Only the second value holds income here; the first stays "0".
        assertEquals("0", text(activity, R.id.value_tv_1));
        assertEquals("104", text(activity, R.id.value_tv_2));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_gift_income).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_redpack).getVisibility());

        click(activity.findViewById(R.id.operation_btn_2));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IDCardAuthActivity.class.getName(), next.getComponent().getClassName());
        // Before the ID check the withdraw URL travels under the "URL" key; once checked,
        // WebActivity receives the same URL under "url".
        assertEquals(server.getBaseUrl() + "withdraw/page?uid=" + me.uid, next.getStringExtra("URL"));

        // once the ID is checked the button opens the withdraw page itself
        server.user(me.uid).idCard = "11010519900307123X";
        // Reopening makes the screen fetch the user again, this time with an ID card set.
        activity = open();
        click(activity.findViewById(R.id.operation_btn_2));
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.getBaseUrl() + "withdraw/page?uid=" + me.uid, next.getStringExtra("url"));
    }

    @Test
    public void listsIncomeGiftsAndWithdrawals() {
        WithdrawMainActivity activity = open();

        click(activity.findViewById(R.id.detail_img_2));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Type 1 opens the income records; the withdrawals screen opened next is checked for
        // billType 2.
        assertEquals(1, next.getIntExtra("type", -1));
        WithdrawRecordActivity income = Robolectric.buildActivity(WithdrawRecordActivity.class, next).setup().get();
        TestEnv.awaitReplies();
        List<String> rows = shown(income);
        assertTrue(rows.toString(), rows.contains("收益记录") && rows.contains("累计收益：104.00")
                && rows.contains("礼物收益") && rows.contains("+104"));

        click(activity.findViewById(R.id.detail_img_3));
        WithdrawRecordActivity withdrawals = Robolectric.buildActivity(WithdrawRecordActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        TestEnv.awaitReplies();
        assertTrue(shown(withdrawals).contains("提现记录"));
        // Index 1 takes the second getMonthlyBills request recorded, not the first.
        assertEquals(2, server.requests("api/trade/getMonthlyBills").get(1).params.get("billType").getAsInt());

        // one month's bills, opened as the monthly totals open them (BillTotalAdapter)
        BillInfoTotal month = GsonTools.fromJson("{\"monthStr\":\"本月\",\"monthInt\":"
                + (Calendar.getInstance().get(Calendar.MONTH) + 1) + "}", BillInfoTotal.class);
        // Calendar.MONTH counts from 0, so adding 1 gives a month from 1 to 12; in March MONTH is
        // 2 and monthInt becomes 3.
        Intent gifts = new Intent(activity, WithdrawRecordMonthActivity2.class);
        // This screen takes the month as the bean itself, while WithdrawMonthlyActivity below
        // takes it as a JSON string under "record".
        gifts.putExtra("billInfoTotal", month);
        // With billType 3 the rows must name the sender and the heart count, "收到爱心x2".
        gifts.putExtra("billType", 3);
        WithdrawRecordMonthActivity2 giftMonth = Robolectric.buildActivity(WithdrawRecordMonthActivity2.class, gifts)
                .setup().get();
        TestEnv.awaitReplies();
        rows = shown(giftMonth);
        assertTrue(rows.toString(), rows.contains("本月") && rows.contains("收到爱心x2") && rows.contains("fan")
                && rows.contains("+104"));
        Intent monthly = new Intent(activity, WithdrawMonthlyActivity.class);
        monthly.putExtra("record", GsonTools.toJson(month));
        monthly.putExtra("billType", 1);
        WithdrawMonthlyActivity incomeMonth = Robolectric.buildActivity(WithdrawMonthlyActivity.class, monthly).setup().get();
        TestEnv.awaitReplies();
        List<String> incomeRows = shown(incomeMonth);
        assertTrue(incomeRows.toString(), incomeRows.contains("本月") && incomeRows.contains("+104"));
    }
}

/*
 * Tests IDCardAuthActivity in two ways: as a withdrawal opens it, with the withdraw page in its
 * URL extra, and as a later visit opens it, with no URL. open builds the screen from such an
 * Intent and waits for its first replies, which fill the form when details were sent before. post
 * fills name, ID number and phone, clicks send and waits for the reply. The stub server's user
 * record shows what was stored.
 */
package com.live.android.erliaorio.activity.me;

import static com.live.android.erliaorio.activity.me.RechargeMainActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import server.User;

/**
 * The ID check before a withdrawal (IDCardAuthActivity, opened by WithdrawMainActivity with
 * the withdraw page): the form is checked, the name, ID number and phone go to the server (no ID
 * card images: the screen has no way to take them), then the withdraw page opens; a later visit
 * shows what was sent.
 */
@RunWith(RobolectricTestRunner.class)
public class IDCardAuthActivityTest {

    /**
     * It ends in X, so the form must accept a letter as the last character.
     */
    private static final String ID = "11010519900307123X";

    private StubServer server;
    private User me;

    @Before
    public void setUp() {
        server = TestEnv.server();
        me = TestEnv.signIn(server, "13800005001", 2);
    }

    private IDCardAuthActivity open(String url) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), IDCardAuthActivity.class);
        // Without a URL the screen is opened as a revisit; with one, a successful send goes on to
        // that page in WebActivity.
        if (url != null) {
            intent.putExtra("URL", url);
        }
        IDCardAuthActivity activity = Robolectric.buildActivity(IDCardAuthActivity.class, intent).setup().get();
        TestEnv.awaitReplies();
        return activity;
    }

    private static void post(IDCardAuthActivity activity, String name, String card, String phone) {
        ((EditText) activity.findViewById(R.id.et_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_card)).setText(card);
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        click(activity.findViewById(R.id.tv_post));
        TestEnv.awaitReplies();
    }

    @Test
    public void sendsTheCheckThenOpensTheWithdrawPage() {
        String page = server.getBaseUrl() + "withdraw/page?uid=" + me.uid;
        IDCardAuthActivity activity = open(page);
        // The tip stays hidden on a first visit, when nothing has been sent yet.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_tip).getVisibility());

        post(activity, "李四", ID, "13800005001");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(page, next.getStringExtra("url"));
        User saved = server.user(me.uid);
        assertEquals("李四", saved.realName);
        assertEquals(ID, saved.idCard);
        assertEquals("13800005001", saved.certNumber);
        // No ID images are sent, so the front-image field stays null.
        assertNull(saved.idFront);

        // "修改身份信息": the form shows what was sent, and closes after sending
        activity = open(null);
        // The tip and the filled fields come from the server's record, read during open's
        // awaitReplies.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_tip).getVisibility());
        assertEquals(ID, ((EditText) activity.findViewById(R.id.et_card)).getText().toString());
        assertEquals("13800005001", ((EditText) activity.findViewById(R.id.et_phone)).getText().toString());
        // Only the phone changes. The server record takes the new number, and with no URL the
        // screen finishes instead of opening a page.
        post(activity, "李四", ID, "13900005001");
        assertTrue(activity.isFinishing());
        assertEquals("13900005001", server.user(me.uid).certNumber);
    }

    @Test
    public void checksTheFormAndTheServerRefusesAWrongId() {
        IDCardAuthActivity activity = open(null);
        // The checks run in field order, so each post fixes one more field and shows the next
        // field's message; 1380000 has 7 digits and fails the 11-digit rule.
        post(activity, "", "", "");
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        post(activity, "李四", "", "");
        assertEquals("请输入身份证号码", ShadowToast.getTextOfLatestToast());
        post(activity, "李四", ID, "");
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        post(activity, "李四", ID, "1380000");
        assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());
        // None of the refused forms reached the certification request.
        assertTrue(server.requests("api/withdraw/certification").isEmpty());

        // An 11-digit number passes the checks on the phone but is refused by the server, which
        // leaves the screen open and stores no ID number.
        post(activity, "李四", "12345678901", "13800005001");
        assertEquals("请填写正确的姓名和身份证号", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(server.user(me.uid).idCard);
    }
}

/*
 * Drives the customer-service screens under Robolectric against a stub server and checks what the
 * user sees and which requests go out. Each test starts from a fresh server with a signed-in user.
 * Activities are built through their full lifecycle, and TestEnv.awaitReplies lets the server's
 * answers arrive before any view or started intent is inspected. The list test depends on the row
 * helper laying the ListView out before any row is read. The phone test builds two activities in
 * turn and changes the server's config between them.
 */
package com.live.android.erliaorio.activity.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/**
 * Customer service from the Me tab: the question list (2087) with its online service page,
 * and the phone service (systemConfigUrl 2049).
 */
@RunWith(RobolectricTestRunner.class)
public class KefuActivityTest {
    /**
     * Kept in a field because both tests read its request log or change its config after setup.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestEnv.server();
        // Runs before each test builds its activity, so the screens start out signed in.
        TestEnv.signIn(server, "13800000001", 1);
    }

    /**
     * A ListView creates no child views until it is measured and laid out, so getChildAt would
     * return null without this pass; child indexes are then read as adapter positions, which holds
     * while the first row sits at the top.
     */
    private static View row(ListView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 3000);
        return list.getChildAt(position);
    }

    /** Questions expand to their answers; the link opens the online service page. */
    @Test
    public void questionsAndOnlineService() {
        // as MeFragment opens it with the config's waiterUrl
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KefuActivity.class);
        intent.putExtra("url", "https://kefu.example/chat");
        KefuActivity activity = Robolectric.buildActivity(KefuActivity.class, intent).setup().get();
        TestEnv.awaitReplies();
        // The question list is fetched once on start; awaitReplies runs first so its reply has
        // been handled before the log and the adapter are read.
        assertEquals(1, server.requests("api/question/getCommonQuestion").size());

        ListView list = activity.findViewById(R.id.list_view);
        assertEquals(3, list.getAdapter().getCount());
        // Answers start collapsed: the row's content view stays GONE until its item is clicked.
        TextView answer = row(list, 1).findViewById(R.id.tv_content);
        assertEquals("如何提现？", ((TextView) row(list, 1).findViewById(R.id.name_tv)).getText().toString());
        assertEquals(View.GONE, answer.getVisibility());

        // Clicking position 1 (id 1) expands only that row; the answer view is looked up again
        // afterwards because row() lays the list out anew and may hand back rebound views.
        list.performItemClick(row(list, 1), 1, 1);
        answer = row(list, 1).findViewById(R.id.tv_content);
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals("绑定收款账号并完成实名认证后，在“我的收益”中申请提现。", answer.getText().toString());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_content).getVisibility());
        // A second click on the same row collapses it again, so the click toggles.
        list.performItemClick(row(list, 1), 1, 1);
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_content).getVisibility());

        Clicks.click(activity.findViewById(R.id.iv_link_kefu));
        // The link starts WebActivity with the url this screen was given and a fixed title.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://kefu.example/chat", web.getStringExtra("url"));
        assertEquals("在线客服", web.getStringExtra("title"));
    }

    /** The phone service shows the config's number and copies it; without one it refuses. */
    @Test
    public void phoneServiceCopiesTheConfiguredNumber() {
        // Built before any phone number is in the config, so copying is refused with a toast.
        KefuWithPhoneActivity empty = Robolectric.buildActivity(KefuWithPhoneActivity.class).setup().get();
        TestEnv.awaitReplies();
        Clicks.click(empty.findViewById(R.id.tv_copy));
        assertEquals("当前电话有误，请联系客服", ShadowToast.getTextOfLatestToast());

        // The number is set before a second activity is built, so that activity's load sees it.
        server.setConfig("telephoneCustomerService", "400-820-1234");
        KefuWithPhoneActivity activity = Robolectric.buildActivity(KefuWithPhoneActivity.class).setup().get();
        TestEnv.awaitReplies();
        assertEquals("400-820-1234", ((TextView) activity.findViewById(R.id.tv_phone)).getText().toString());
        Clicks.click(activity.findViewById(R.id.tv_copy));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // The copy is checked on the clipboard service itself, not just through the toast.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("400-820-1234", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}

/*
 * Starts chat through ChatEnv and posts an online notice event while the contact fragment is open.
 * It then opens OnlineUserActivity with TYPE 1 and checks the stored row, the greeting flow, and
 * that a destroyed screen stops redrawing. The same row's greet button is tapped twice. First,
 * with no greeting saved, a prompt dialog must appear. Then, after saveGreetings, a text message
 * must be left pending for the noticed user.
 */
package com.live.android.erliaorio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.app.KeywordIds;
import com.live.android.erliaorio.bean.MessageEvent;
import com.live.android.erliaorio.fragment.ContactFragment;
import com.live.android.erliaorio.fragment.ContactFragmentTest;
import com.live.android.erliaorio.im.ChatEnv;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.StubServer;
import server.User;

/**
 * The online notices kept in the online_user table (written by the messages tab on an online
 * notice event) are listed by OnlineUserActivity; greeting one (findGreetUrl 2001) needs a
 * greeting set first (620), then sends it. Closed, the screen no longer follows config changes.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineUserActivityTest {

    /**
     * What ChatEnv.start set up in the test is undone here even when an assertion fails, so the
     * next test starts without it.
     */
    @After
    public void tearDown() {
        ChatEnv.stop();
    }

    @Test
    public void storedNoticeIsListedAndGreeted() {
        StubServer server = TestEnv.server();
        User lucy = server.createUser("13800000002", 2, "小红");
        User me = ChatEnv.start(server, "13800000001", 1);
        // Opened before the event is posted, so a subscriber exists when it arrives; settle then
        // lets the handling finish.
        ContactFragment contact = ContactFragmentTest.open();
        MessageEvent notice = new MessageEvent(KeywordIds.KW_ONLINE_NOTICE);
        // The event data is JSON built by hand around lucy's real uid, with age 22 and a login
        // time of now.
        notice.setMessageEventData("{\"uid\":" + lucy.uid + ",\"name\":\"小红\",\"age\":22,\"loginType\":1,\"loginTime\":"
                + System.currentTimeMillis() + "}");
        EventBus.getDefault().post(notice);
        ChatEnv.settle();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineUserActivity.class).putExtra("TYPE", 1);
        ActivityController<OnlineUserActivity> controller = Robolectric.buildActivity(OnlineUserActivity.class, intent).setup();
        OnlineUserActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        // The list fills asynchronously, so the test waits until exactly one row is reported
        // instead of reading it at once.
        ChatEnv.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("上线通知", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        View row = ChatEnv.row(list, 0);
        assertEquals("小红", ((TextView) row.findViewById(R.id.tv_username)).getText().toString());

        // the greet button ignores taps within a second of the last (uptime from 0)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        row.findViewById(R.id.iv_greet).performClick();
        ChatEnv.settle();
        assertTrue(ChatEnv.textsOf(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("你还没有设置打招呼内容，设置后即可打招呼"));

        // Saves a greeting as me through the API, then dismisses the prompt, so the latest dialog
        // no longer matters for the second tap.
        ChatEnv.as(me, "api/find/saveGreetings", "content", "你好呀");
        ShadowDialog.getLatestDialog().dismiss();
        ChatEnv.row(list, 0).findViewById(R.id.iv_greet).performClick();
        ChatEnv.settle();
        // The pending RC:TxtMsg for lucy must carry the saved greeting text, which shows the
        // second tap sent it.
        assertTrue(ChatEnv.pending(server, lucy, "RC:TxtMsg").get("content").getAsString().contains("你好呀"));

        // once closed, a config change no longer redraws its rows
        controller.pause().stop().destroy();
        // After destroy, the two page-state changes made by redrawsOnConfigChange must trigger no
        // onChanged on the adapter.
        assertEquals(0, TestEnv.redrawsOnConfigChange(list.getAdapter()));
    }
}

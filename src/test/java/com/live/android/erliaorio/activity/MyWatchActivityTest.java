/*
 * Drives MyWatchActivity against the stub server for both genders. Each test creates users, signs
 * one in through ChatEnv and makes a guard relation on the guarding man's behalf, then builds the
 * activity and checks the list rows, the tip text and the empty page. The open helper settles
 * ChatEnv after building, so the list request has been answered before anything is read. tearDown
 * stops ChatEnv so the signed-in session does not carry into the next test.
 */
package com.live.android.erliaorio.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.im.ChatEnv;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;
import server.User;

/**
 * "my guardians" (guardListUrl 2084): a man sees the women he guards, a woman the men who
 * guard her; a row opens the chat; nobody yet shows the empty page.
 */
@RunWith(RobolectricTestRunner.class)
public class MyWatchActivityTest {

    @After
    public void tearDown() {
        ChatEnv.stop();
    }

    /**
     * Builds and resumes a fresh activity each time; settling afterwards lets the load reply
     * arrive, so callers can assert on a filled or empty list without waiting themselves.
     */
    private static MyWatchActivity open() {
        MyWatchActivity activity = Robolectric.buildActivity(MyWatchActivity.class).setup().get();
        ChatEnv.settle();
        return activity;
    }

    @Test
    public void manSeesWhomHeGuards() {
        StubServer server = TestEnv.server();
        User lucy = server.createUser("13800000002", 2, "小红");
        User me = ChatEnv.start(server, "13800000001", 1);

        // Before any guard exists, the man sees the empty page and the tip text meant for a man.
        MyWatchActivity empty = open();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_empty).getVisibility());
        assertEquals("守护她，和她视频，不消耗钻石", ((TextView) empty.findViewById(R.id.tv_watch_tips)).getText().toString());

        // The man is credited with jewels before he asks to guard, and a second activity is built
        // afterwards so its load includes the new guard.
        server.addJewel(me.uid, 520);
        ChatEnv.as(me, "api/guard/addUserGuardById", "tid", lucy.uid, "id", 1);
        MyWatchActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = ChatEnv.row(list, 0);
        assertEquals("小红", ((TextView) row.findViewById(R.id.tv_username)).getText().toString());
        // A freshly made guard shows an intimacy of zero degrees.
        assertEquals("0℃", ((TextView) row.findViewById(R.id.tv_intimacy)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_empty).getVisibility());

        // Clicking the row starts the conversation screen, with the guarded woman's uid as its
        // targetId query parameter.
        row.performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(FakeConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(String.valueOf(lucy.uid), chat.getData().getQueryParameter("targetId"));
    }

    @Test
    public void womanSeesWhoGuardsHer() {
        StubServer server = TestEnv.server();
        User tom = server.createUser("13800000001", 1, "阿强");
        User me = ChatEnv.start(server, "13800000002", 2);
        server.addJewel(tom.uid, 520);
        // The guard is made on tom's behalf, so the signed-in woman is the one guarded and her
        // list shows him.
        ChatEnv.as(tom, "api/guard/addUserGuardById", "tid", me.uid, "id", 1);

        MyWatchActivity activity = open();
        assertEquals("快去邀请好友守护吧", ((TextView) activity.findViewById(R.id.tv_watch_tips)).getText().toString());
        View row = ChatEnv.row((RecyclerView) activity.findViewById(R.id.recycler), 0);
        assertEquals("阿强", ((TextView) row.findViewById(R.id.tv_username)).getText().toString());
    }
}

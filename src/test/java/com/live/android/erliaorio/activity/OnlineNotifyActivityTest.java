/*
 * Checks OnlineNotifyActivity against the stub server. setUp makes a fresh server for each test,
 * each test signs a man in through ChatEnv, and tearDown stops it. The list loads after creation,
 * so the filled case waits for the adapter count. The empty case settles before it checks the
 * empty page, the refresh spinner and the toast.
 */
package com.live.android.erliaorio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.im.ChatEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;
import server.User;

/**
 * Who came online (OnlineNotifyActivity, userOnlineListUrl 2054, opened by the messages
 * tab's online entry): the online users of the other gender, a row opens the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineNotifyActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestEnv.server();
    }

    @After
    public void tearDown() {
        ChatEnv.stop();
    }

    @Test
    public void listsOnlineWomenAndOpensAChat() {
        User lucy = server.createUser("13800000002", 2, "小红");
        // A second man is created, so a count of one shows that only the other gender is listed.
        server.createUser("13800000003", 1, "阿杰");
        ChatEnv.start(server, "13800000001", 1);

        OnlineNotifyActivity activity = Robolectric.buildActivity(OnlineNotifyActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        // Waits for the count to reach one rather than reading it right after setup, since the
        // reply lands later.
        ChatEnv.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("上线通知", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        View row = ChatEnv.row(list, 0);
        assertEquals("小红", ((TextView) row.findViewById(R.id.tv_username)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.fl_empty).getVisibility());

        // The row's click starts the conversation screen aimed at lucy's uid.
        row.performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(FakeConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(String.valueOf(lucy.uid), chat.getData().getQueryParameter("targetId"));
    }

    @Test
    public void nobodyOnlineShowsTheEmptyPage() {
        // Only the signed-in man exists, so the reply is empty: the empty page shows, the refresh
        // indicator has stopped and the no-more-data toast appears.
        ChatEnv.start(server, "13800000001", 1);
        OnlineNotifyActivity activity = Robolectric.buildActivity(OnlineNotifyActivity.class).setup().get();
        ChatEnv.settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_empty).getVisibility());
        assertFalse(((android.support.v4.widget.SwipeRefreshLayout) activity.findViewById(R.id.refresh)).isRefreshing());
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("没有更多数据"));
    }
}

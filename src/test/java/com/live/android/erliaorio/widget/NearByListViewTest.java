/*
 * Checks that a woman's nearby list shows only men, that a row opens a chat, and that the greet
 * dialog sends a batch greeting only once a greeting is set. setUp signs in a woman on a fresh
 * StubServer and creates two men and a second woman, so the list's expected contents are known.
 * Each test starts the main screen through MainScreens, finds NearByListView in the decor view and
 * drives it by clicks. awaitReplies lets server answers land before the test checks views, started
 * intents, toasts and the server's pending messages. MainScreens.settle runs after every test.
 */
package com.live.android.erliaorio.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.MainActivity;
import com.live.android.erliaorio.activity.MainScreens;
import com.live.android.erliaorio.widget.dialog.FemaleGreetDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import server.StubServer;
import server.User;

/**
 * A woman's home lists men nearby (2041); a row opens the chat; the greet button opens
 * FemaleGreetDialog (2070 users, 2072 greetings) whose batch greeting (2071) needs a greeting set
 * first (620).
 */
@RunWith(RobolectricTestRunner.class)
public class NearByListViewTest {

    @After
    public void settle() {
        MainScreens.settle();
    }

    /**
     * Shared with the tests, which set a greeting on it and read each man's pending messages from
     * it.
     */
    private StubServer server;
    private User me;
    private User ming;
    private User gang;

    @Before
    public void setUp() {
        server = TestEnv.server();
        // The signed-in user has the same third argument as the extra woman below, and the list
        // must leave out users of that kind.
        me = TestEnv.signIn(server, "13800000031", 2);
        ming = server.createUser("13800000032", 1, "小明");
        gang = server.createUser("13800000033", 1, "小刚");
        // Not kept in a field, because this user only has to be absent from the list.
        server.createUser("13800000034", 2, "小丽");
    }

    /**
     * Clicks the greet button and waits so the dialog can load its users and greeting, then looks
     * the dialog up in the host's fragment manager. The cast holds because the view belongs to the
     * MainActivity the test started.
     */
    private static FemaleGreetDialog openGreetDialog(NearByListView nearBy) {
        nearBy.findViewById(R.id.mf_greet).performClick();
        MainScreens.awaitReplies();
        return MainScreens.fragment(((MainActivity) nearBy.getContext()).getSupportFragmentManager(),
                FemaleGreetDialog.class);
    }

    @Test
    public void nearbyListsMenAndOpensTheChat() {
        MainActivity activity = MainScreens.startMain();
        NearByListView nearBy = MainScreens.find(activity.getWindow().getDecorView(), NearByListView.class);
        RecyclerView list = nearBy.findViewById(R.id.recycler);
        // Collects the username text of each list row, and the assertions then look names up in
        // it.
        java.util.List<String> names = MainScreens.texts(list, R.id.tv_username);
        assertTrue(names.toString(), names.contains("小明") && names.contains("小刚"));
        assertFalse(names.contains("小丽"));

        // row picks the list item whose username matches. The chat intent's data must carry that
        // man's uid.
        MainScreens.row(list, R.id.tv_username, "小明").performClick();
        Intent chat = MainScreens.nextStarted(activity);
        assertNotNull(chat);
        assertTrue(chat.getData().toString(), chat.getData().toString().contains(String.valueOf(ming.uid)));
    }

    @Test
    public void batchGreetingNeedsAGreetingFirst() {
        MainActivity activity = MainScreens.startMain();
        NearByListView nearBy = MainScreens.find(activity.getWindow().getDecorView(), NearByListView.class);
        FemaleGreetDialog dialog = openGreetDialog(nearBy);
        assertNotNull(dialog);
        View content = dialog.getView();
        RecyclerView users = content.findViewById(R.id.rv);
        // Only the two men are offered for greeting, so the count is 2 and the other woman is not
        // included.
        assertEquals(2, users.getAdapter().getItemCount());

        // no greeting set: refused with 620's text, nobody greeted
        content.findViewById(R.id.tv_greet).performClick();
        MainScreens.awaitReplies();
        assertEquals("请先设置招呼语", ShadowToast.getTextOfLatestToast());
        // An empty pending queue shows that the refused batch greeting never reached the server.
        assertTrue(server.pendingMessages(ming.uid).isEmpty());

        // with a greeting set, a fresh dialog shows it; unselecting 小刚 greets 小明 alone
        server.addTextGreeting(me.uid, "你好呀");
        // Dismissing and idling lets the old dialog go before the lookup, so openGreetDialog
        // returns a fresh one that has read the new greeting.
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
        dialog = openGreetDialog(nearBy);
        content = dialog.getView();
        assertEquals("你好呀", ((TextView) content.findViewById(R.id.tv_text_greet)).getText().toString());
        users = content.findViewById(R.id.rv);
        // The position of a name in this list is used as a child index, which relies on texts
        // reading rows in child order.
        java.util.List<String> names = MainScreens.texts(users, R.id.name_tv);
        // Tapping the head image unselects that man, so the batch covers only the other.
        users.getChildAt(names.indexOf("小刚")).findViewById(R.id.head_img).performClick();
        content.findViewById(R.id.tv_greet).performClick();
        MainScreens.awaitReplies();
        // The second of main-looper time lets the result toast and the closing that follow the
        // reply run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("已向1人打招呼", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.pendingMessages(ming.uid).size());
        assertTrue(server.pendingMessages(gang.uid).isEmpty());
        // A null dialog means the fragment closed itself after greeting.
        assertNull(dialog.getDialog());
    }
}

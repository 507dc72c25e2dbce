/*
 * Runs the discover tab inside MainActivity through MainScreens and checks what a signed-in woman
 * sees and can do. The main test creates one man and one woman, so the list must hold only the
 * man, and the first greet-list request must carry gender 2. Tapping the man's greet card with no
 * greeting saved shows a setup dialog and sends nothing. With a greeting added on the server, the
 * tap sends one message, adds one nearby request and changes the button label. A further tap opens
 * the chat. The second test mounts the fragment in a bare FragmentActivity and removes it again.
 */
package com.live.android.erliaorio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.MainActivity;
import com.live.android.erliaorio.activity.MainScreens;
import com.live.android.erliaorio.activity.SearchUserActivity;
import com.live.android.erliaorio.activity.discover.SayHiEditMainActivity;
import com.live.android.erliaorio.widget.dialog.CommDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.StubServer;
import server.User;

/**
 * A woman's discover tab lists men (greetListUrl 2023); greeting one (findGreetUrl 2001)
 * needs a greeting set first (620), then marks him greeted, refreshes the nearby page (event 37)
 * and leads to the chat. Once removed, the page no longer follows config changes.
 */
@RunWith(RobolectricTestRunner.class)
public class FemaleDiscoverFragmentTest {

    /**
     * MainScreens.settle runs after every test, also after a failed assertion.
     */
    @After
    public void settle() {
        MainScreens.settle();
    }

    @Test
    public void womanGreetsAManFromDiscover() {
        StubServer server = TestEnv.server();
        User me = TestEnv.signIn(server, "13800000051", 2);
        User ming = server.createUser("13800000052", 1, "小明");
        server.createUser("13800000053", 2, "小丽");
        MainActivity activity = MainScreens.startMain();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        FemaleDiscoverFragment discover = MainScreens.fragment(activity.getSupportFragmentManager(), FemaleDiscoverFragment.class);
        RecyclerView list = discover.getView().findViewById(R.id.recycler);
        List<String> names = MainScreens.texts(list, R.id.name_tv);
        assertEquals(names.toString(), 1, names.size());
        assertEquals("小明", names.get(0));
        // The first request's gender parameter, 2, matches the signed-in woman's own gender.
        assertEquals(2, server.requests("api/appHomePage/getGreetList").get(0).params.get("gender").getAsInt());

        MainScreens.row(list, R.id.name_tv, "小明").findViewById(R.id.card_say_hi).performClick();
        MainScreens.awaitReplies();
        CommDialog setUp = MainScreens.commDialog("你还没有设置打招呼内容，设置后即可打招呼");
        assertNotNull(setUp);
        setUp.findViewById(R.id.btn_dialog2).performClick();
        assertEquals(SayHiEditMainActivity.class.getName(),
                MainScreens.nextStarted(activity).getComponent().getClassName());
        // Taking the dialog's second button opens the editor, and the man must still have no
        // pending message.
        assertTrue(server.pendingMessages(ming.uid).isEmpty());

        server.addTextGreeting(me.uid, "哥哥好");
        // The nearby request count is read before the greet, so the assertion below can expect
        // exactly nearby + 1.
        int nearby = server.requests("api/index-discover/all").size();
        MainScreens.row(list, R.id.name_tv, "小明").findViewById(R.id.card_say_hi).performClick();
        MainScreens.awaitReplies();
        assertEquals("打招呼成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.pendingMessages(ming.uid).size());
        assertEquals(nearby + 1, server.requests("api/index-discover/all").size());
        // The row is found again by name for each step. After a successful greet its label must
        // read 私聊, and the next tap opens the chat instead of greeting again.
        TextView button = MainScreens.row(list, R.id.name_tv, "小明").findViewById(R.id.tv_say_hi_text);
        assertEquals("私聊", button.getText().toString());
        MainScreens.row(list, R.id.name_tv, "小明").findViewById(R.id.card_say_hi).performClick();
        Intent chat = MainScreens.nextStarted(activity);
        // The chat intent's data must contain ming's uid; on failure the message shows the data.
        assertTrue(chat.getData().toString(), chat.getData().toString().contains(String.valueOf(ming.uid)));

        discover.getView().findViewById(R.id.tv_search).performClick();
        assertEquals(SearchUserActivity.class.getName(),
                MainScreens.nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void aRemovedDiscoverPageNoLongerFollowsConfigChanges() {
        StubServer server = TestEnv.server();
        TestEnv.signIn(server, "13800000054", 2);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FemaleDiscoverFragment discover = new FemaleDiscoverFragment();
        // commitNow runs the attach synchronously; awaitReplies then lets the first load finish
        // before the list is read.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, discover).commitNow();
        TestEnv.awaitReplies();
        RecyclerView list = discover.getView().findViewById(R.id.recycler);
        // Removing with commitNow detaches the fragment at once. The two page-state changes that
        // follow must cause zero onChanged calls.
        host.getSupportFragmentManager().beginTransaction().remove(discover).commitNow();
        assertEquals(0, TestEnv.redrawsOnConfigChange(list.getAdapter()));
    }
}

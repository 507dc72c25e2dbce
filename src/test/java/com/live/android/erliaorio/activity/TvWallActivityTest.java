/*
 * Checks the home page's TV wall and the TvWallActivity it opens. The queue reached through
 * getInstance is emptied first, along with its broadcast list, so the wall starts with only what
 * this test adds. The test then starts the main page, finds the hot list and the wall inside it,
 * records gifts on the stub server and pushes an IM broadcast. Once the wall shows the broadcast's
 * sender, it taps the wall and builds the started activity from that intent to check its list.
 */
package com.live.android.erliaorio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.utils.LocalTvWallQueue;
import com.live.android.erliaorio.widget.HomeHotListView;
import com.live.android.erliaorio.widget.TvWallView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import server.StubServer;
import server.User;

/**
 * The TV wall on the home page shows the big gifts (tvListUrl 900001) and a gift broadcast
 * that arrives over IM first (LocalTvWallQueue); a tap opens TvWallActivity with the queue.
 */
@RunWith(RobolectricTestRunner.class)
public class TvWallActivityTest {

    @After
    public void settle() {
        MainScreens.settle();
    }

    /**
     * Reads the text of the TextView with the given id inside the wall.
     */
    private static String text(View wall, int id) {
        return ((TextView) wall.findViewById(id)).getText().toString();
    }

    @Test
    public void tvWallShowsBigGiftsAndBroadcasts() {
        LocalTvWallQueue.getInstance().clear();
        LocalTvWallQueue.getInstance().getAppGifBroad().clear();
        StubServer server = TestEnv.server();
        User me = TestEnv.signIn(server, "13800000131", 1);
        User wang = server.createUser("13800000132", 1, "老王");
        User mei = server.createUser("13800000133", 2, "小美");
        MainActivity activity = MainScreens.startMain();
        HomeHotListView hot = MainScreens.find(activity.getWindow().getDecorView(), HomeHotListView.class);
        MainScreens.texts((RecyclerView) hot.findViewById(R.id.rv), R.id.name_tv);
        TvWallView wall = MainScreens.find(hot, TvWallView.class);
        assertNotNull(wall);
        // no big gift yet: the wall stays hidden
        assertEquals(View.GONE, wall.getVisibility());

        // a big gift and then a broadcast over IM, which goes first
        server.recordGift(wang.uid, mei.uid, 4, 1);
        server.recordGift(wang.uid, mei.uid, 2, 1);
        server.pushCommand(me.uid, 10001, "APP:GiftBroadcast",
                "{\"name\":\"阿强\",\"toName\":\"阿珍\",\"giftName\":\"城堡\",\"giftNum\":1,\"type\":1}");
        // The wall is polled until the broadcast's sender appears, since the IM command arrives on
        // its own schedule.
        MainScreens.awaitUntil(() -> "阿强".equals(text(wall, R.id.tv_send)));
        assertEquals(View.VISIBLE, wall.getVisibility());
        assertEquals("阿珍", text(wall, R.id.tv_accept));
        assertEquals("城堡", text(wall, R.id.tv_gift_name));

        wall.performClick();
        Intent next = MainScreens.nextStarted(activity);
        assertEquals(TvWallActivity.class.getName(), next.getComponent().getClassName());
        TvWallActivity tv = Robolectric.buildActivity(TvWallActivity.class, next).setup().get();
        RecyclerView list = tv.findViewById(R.id.rv);
        // The list puts the broadcast's gift ahead of the server's, and the empty text stays
        // hidden.
        assertEquals(Arrays.asList("城堡", "跑车"), MainScreens.texts(list, R.id.tv_gift_name));
        assertEquals(View.GONE, tv.findViewById(R.id.tv_empty).getVisibility());
    }
}

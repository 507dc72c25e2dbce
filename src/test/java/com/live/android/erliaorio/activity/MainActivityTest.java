/*
 * Starts MainActivity through MainScreens.startMain for a signed-in man and a signed-in woman.
 * Each test checks which fragments the pager holds and which requests reach the stub server. For
 * the man it also checks the effect of advancing the clock and of an IM message pushed from
 * another user. The IM connection and pushes arrive from other threads, so those checks poll with
 * awaitUntil instead of asserting at once. The @After settle waits until no request is pending, so
 * a late reply does not fall into the next test.
 */
package com.live.android.erliaorio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.JsonObject;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.fragment.ContactFragment;
import com.live.android.erliaorio.fragment.FemaleDiscoverFragment;
import com.live.android.erliaorio.fragment.MainFragment;
import com.live.android.erliaorio.fragment.MaleDiscoverFragment;
import com.live.android.erliaorio.fragment.MeFragment;
import com.live.android.erliaorio.widget.nav.BottomNavigationViewEx;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import q.rorbin.badgeview.QBadgeView;
import server.StubServer;
import server.User;

/**
 * The main screen builds its tabs by gender, asks for the version (1205), the system config
 * (2049) and the user's own detail (1010), connects IM with the token of that detail, pings every
 * 10 s and shows the unread count on the message tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void settle() {
        MainScreens.settle();
    }

    private StubServer server;

    @Before
    public void setUp() {
        server = TestEnv.server();
    }

    @Test
    public void maleMainScreenConnectsPingsAndCountsUnread() {
        User me = TestEnv.signIn(server, "13800000001", 1);
        User she = server.createUser("13800000002", 2, "她");
        she.head = server.getBaseUrl() + "files/head.png";
        MainActivity activity = MainScreens.startMain();

        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        // The pages run home, discover, message, me; the message tab at menu index 2 matches
        // ContactFragment at page 2.
        assertTrue(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof MainFragment);
        assertTrue(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1) instanceof MaleDiscoverFragment);
        assertTrue(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(2) instanceof ContactFragment);
        assertTrue(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(3) instanceof MeFragment);
        BottomNavigationViewEx nav = activity.findViewById(R.id.bottom_nav);
        assertEquals(R.id.tab_home, nav.getMenu().getItem(0).getItemId());
        assertEquals(R.id.tab_message, nav.getMenu().getItem(2).getItemId());

        assertEquals(me.uid, server.requests("api/user/self").get(0).params.get("uid").getAsLong());
        assertEquals(1, server.requests("api/version/info").size());
        assertTrue(server.requests("api/version/getSystemConfig").size() > 0);
        // The IM connection is made off the main thread, so the test polls until the connect
        // request shows up.
        MainScreens.awaitUntil(() -> !server.requests("im/connect").isEmpty());
        assertEquals(me.imToken, server.requests("im/connect").get(0).params.get("token").getAsString());
        // the man's home shows the hot list; coming back to the home tab refreshes it
        int hot = server.requests("api/appHomePage/getHotList").size();
        assertTrue(hot > 0);
        // Selecting discover moves the pager to page 1; selecting home again triggers one more hot
        // list request.
        nav.setSelectedItemId(R.id.tab_discover);
        assertEquals(1, pager.getCurrentItem());
        nav.setSelectedItemId(R.id.tab_home);
        MainScreens.awaitReplies();
        assertEquals(hot + 1, server.requests("api/appHomePage/getHotList").size());

        int pings = server.requests("api/utils/ping").size();
        // Moving the clock 10 s, one ping interval, should bring exactly one more ping.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        MainScreens.awaitUntil(() -> server.requests("api/utils/ping").size() == pings + 1);

        JsonObject text = new JsonObject();
        text.addProperty("content", "你好");
        // A text message from her to me should raise the unread count on the message tab to 1.
        server.pushToUser(String.valueOf(me.uid), String.valueOf(she.uid), 1, "RC:TxtMsg", text.toString());
        // The badge view may not exist until there is a count, so find may return null on earlier
        // rounds.
        MainScreens.awaitUntil(() -> MainScreens.find(nav, QBadgeView.class) != null && "1".equals(MainScreens.find(nav, QBadgeView.class).getBadgeText()));
        assertEquals(View.VISIBLE, MainScreens.find(nav, QBadgeView.class).getVisibility());
    }

    @Test
    public void femaleMainScreenHasNearbyAndWomensDiscover() {
        TestEnv.signIn(server, "13800000003", 2);
        MainActivity activity = MainScreens.startMain();
        ViewPager pager = activity.findViewById(R.id.pager);
        assertTrue(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1) instanceof FemaleDiscoverFragment);
        // The woman's home never asks for the hot list; her discover page loads index-discover/all
        // instead.
        assertTrue(server.requests("api/appHomePage/getHotList").isEmpty());
        assertTrue(server.requests("api/index-discover/all").size() > 0);
    }
}

/*
 * `setUp` signs in a user and creates three others. The two created with value 2 must appear in
 * the home lists; the one created with value 1 must not. Each test starts MainActivity, finds the
 * home views by type under the window's decor view, waits for stub server replies, and then reads
 * names from recycler rows or clicks them. The follow test switches the home ViewPager to its
 * third page and triggers refreshes through a reflective call to the refresh listener. `settle`
 * runs after every test.
 */
package com.live.android.erliaorio.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.MainActivity;
import com.live.android.erliaorio.activity.MainScreens;
import com.live.android.erliaorio.activity.me.UserDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StubServer;
import server.User;

/**
 * A man's home: the hot list (1301) with the banner (1300) and the TV wall request, the new
 * list (2095), and the follow page (1302) whose recommendations (1303) can be followed.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeHotListViewTest {

    @After
    public void settle() {
        // Runs MainScreens' settle step after each test.
        MainScreens.settle();
    }

    private StubServer server;
    private User me;
    private User mei;

    @Before
    public void setUp() {
        server = TestEnv.server();
        me = TestEnv.signIn(server, "13800000021", 1);
        mei = server.createUser("13800000022", 2, "小美");
        server.createUser("13800000023", 2, "小丽");
        // This user is asserted absent from the hot list.
        server.createUser("13800000024", 1, "小明");
    }

    /** What a pull does: the layout's refresh listener runs. */
    static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // Reads the private `mListener` field by reflection; if the support library renames it,
        // this throws NoSuchFieldException. Calling `onRefresh` directly skips the swipe gesture
        // and spinner.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void hotAndNewListsShowWomenAndOpenTheirPage() {
        // the banner (1300) answers after the hot list (1301): its header row moves the cards down
        server.holdReplies("api/banner/list");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeHotListView hot = MainScreens.find(activity.getWindow().getDecorView(), HomeHotListView.class);
        assertNotNull(hot);
        RecyclerView hotList = hot.findViewById(R.id.rv);
        // Waits for both names before releasing the banner, so the order hot list then banner is
        // forced.
        MainScreens.awaitUntil(() -> MainScreens.texts(hotList, R.id.name_tv).containsAll(Arrays.asList("小美", "小丽")));
        server.releaseReplies("api/banner/list");
        MainScreens.awaitReplies();
        List<String> names = MainScreens.texts(hotList, R.id.name_tv);
        assertTrue(names.toString(), names.containsAll(Arrays.asList("小美", "小丽")));
        assertFalse(names.contains("小明"));
        // After the release there must be exactly one banner request and one TV-list request, with
        // no repeats.
        assertEquals(1, server.requests("api/banner/list").size());
        assertEquals(1, server.requests("api/gift/getTVList").size());

        // The click goes to the row's `content_fl` child, the view that opens the user page.
        MainScreens.row(hotList, R.id.name_tv, "小美").findViewById(R.id.content_fl).performClick();
        Intent detail = MainScreens.nextStarted(activity);
        assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The user page receives the tapped woman's uid as the long extra "uid".
        assertEquals(mei.uid, detail.getLongExtra("uid", 0));

        HomeNewView newView = MainScreens.find(activity.getWindow().getDecorView(), HomeNewView.class);
        // The new list is read without switching pages, so it must already be loaded by the main
        // screen start.
        List<String> newNames = MainScreens.texts((RecyclerView) newView.findViewById(R.id.rv), R.id.name_tv);
        assertTrue(newNames.toString(), newNames.contains("小美") && newNames.contains("小丽"));
    }

    @Test
    public void followPageRecommendsAndFollows() throws Exception {
        MainActivity activity = MainScreens.startMain();
        // The hot list's parent is the home ViewPager; item 2 is the follow page.
        ViewPager homePages = (ViewPager) MainScreens.find(activity.getWindow().getDecorView(), HomeHotListView.class).getParent();
        homePages.setCurrentItem(2);
        MainScreens.awaitReplies();
        HomeFollowListView follow = MainScreens.find(activity.getWindow().getDecorView(), HomeFollowListView.class);
        RecyclerView followList = follow.findViewById(R.id.rv);
        // nobody followed yet: the empty row and the recommendation block
        assertEquals(2, followList.getAdapter().getItemCount());

        // Tapping `change_img` loads the recommendation list that the next steps read.
        follow.findViewById(R.id.change_img).performClick();
        MainScreens.awaitReplies();
        RecyclerView recList = follow.findViewById(R.id.rec_rv);
        View row = MainScreens.row(recList, R.id.name_tv, "小美");
        // If the row is missing, the failure message lists the names that were shown.
        assertNotNull(MainScreens.texts(recList, R.id.name_tv).toString(), row);
        TextView followButton = row.findViewById(R.id.follow_btn);
        assertEquals("关注", followButton.getText().toString());
        followButton.performClick();
        MainScreens.awaitReplies();
        assertTrue(server.isFollowing(me.uid, mei.uid));
        // The row is looked up again after the reply because the adapter may rebind its views; the
        // button must now read "已关注".
        assertEquals("已关注", ((TextView) MainScreens.row(recList, R.id.name_tv, "小美").findViewById(R.id.follow_btn)).getText().toString());

        // a refresh lists her among the followed
        pullToRefresh(follow.findViewById(R.id.swipeRefreshLayout));
        MainScreens.awaitReplies();
        // The count is still two after the refresh, but now one of the items lists 小美.
        assertEquals(2, followList.getAdapter().getItemCount());
        assertTrue(MainScreens.texts(followList, R.id.name_tv).contains("小美"));
    }
}

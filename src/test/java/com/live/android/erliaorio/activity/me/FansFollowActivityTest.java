/*
 * Tests FansFollowActivity, opened with the signed-in user's uid and a page index, against follows
 * and fans set up on StubServer. list lays a page's RecyclerView out at a fixed size so its rows
 * exist as child views. names collects the text of rows that have a name, which leaves out the
 * empty row. Rows are read only after awaitReplies, because the lists fill from server replies.
 */
package com.live.android.erliaorio.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.db.UserInfoSharedPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;
import server.User;

/**
 * The follow and fans lists of the Me tab (followedListUrl 1014, fansListUrl 1013).
 */
@RunWith(RobolectricTestRunner.class)
public class FansFollowActivityTest {
    private StubServer server;
    private User me;

    @Before
    public void setUp() {
        server = TestEnv.server();
        me = TestEnv.signIn(server, "13800000001", 1);
    }

    /** Opens the screen as MeFragment's fans / follow entries do. */
    private FansFollowActivity open(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FansFollowActivity.class);
        intent.putExtra("uid", me.uid);
        intent.putExtra("index", index);
        FansFollowActivity activity = Robolectric.buildActivity(FansFollowActivity.class, intent).setup().get();
        TestEnv.awaitReplies();
        return activity;
    }

    /**
     * The page's list after a layout pass; opened on page 0, the pager holds page 0 then page 1.
     */
    private static RecyclerView list(FansFollowActivity activity, int page) {
        ViewPager pager = activity.findViewById(R.id.contentViewpager);
        RecyclerView rv = pager.getChildAt(page).findViewById(R.id.rv);
        // measure(0, 0) is UNSPECIFIED in both directions; the fixed 1080x5000 layout leaves room
        // for every row in these tests to be bound as a child.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 5000);
        return rv;
    }

    private static List<String> names(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = rv.getChildAt(i).findViewById(R.id.name_tv);
            // The empty row has no name_tv, so it adds nothing, and an empty list yields an empty
            // result.
            if (name != null) {
                out.add(name.getText().toString());
            }
        }
        return out;
    }

    /** Both pages list their users; opening the fans page clears the new-fan badge. */
    @Test
    public void followsAndFansAreListedAndOpenTheProfile() {
        User liu = server.createUser("13900000002", 2, "小刘");
        User wang = server.createUser("13900000003", 2, "小王");
        User fan = server.createUser("13900000004", 2, "粉丝");
        server.follow(me.uid, liu.uid);
        server.follow(me.uid, wang.uid);
        server.follow(fan.uid, me.uid);
        // A stored new-fan count of 3 should show as +3 on the tab and be reset to 0 once the fans
        // page opens.
        UserInfoSharedPreference.saveUserInfoInt(RuntimeEnvironment.getApplication(), "new_fan_num", 3);

        FansFollowActivity activity = open(0);
        assertEquals("+3", ((TextView) activity.findViewById(R.id.add_fans_tv)).getText().toString());
        List<String> follows = names(list(activity, 0));
        assertEquals(2, follows.size());
        assertTrue(follows.contains("小刘") && follows.contains("小王"));
        // The follow list is requested for the signed-in user's uid, sent as tid.
        assertEquals(me.uid, server.requests("api/relation/followList").get(0).params.get("tid").getAsLong());

        // Switching to the fans tab sends the fans request, and awaitReplies delivers it before
        // the badge and the list are read.
        Clicks.click(activity.findViewById(R.id.tab_fans_tv));
        TestEnv.awaitReplies();
        assertEquals(1, server.requests("api/relation/fansList").size());
        assertEquals("", ((TextView) activity.findViewById(R.id.add_fans_tv)).getText().toString());
        assertEquals(0, UserInfoSharedPreference.getUserInfoInt(activity, "new_fan_num", -1));
        RecyclerView fans = list(activity, 1);
        assertEquals(1, fans.getChildCount());
        assertEquals("粉丝", names(fans).get(0));

        // A row's content_ll opens UserDetailActivity with the clicked user's uid.
        fans.getChildAt(0).findViewById(R.id.content_ll).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(fan.uid, profile.getLongExtra("uid", 0));
    }

    /** With nobody followed the page shows its empty row instead of users. */
    @Test
    public void emptyFollowListShowsTheEmptyRow() {
        RecyclerView follows = list(open(0), 0);
        // One child with no name means the empty row, holding its message.
        assertEquals(1, follows.getChildCount());
        assertTrue(names(follows).isEmpty());
        assertEquals("还没有关注任何人", ((TextView) follows.getChildAt(0).findViewById(R.id.empty_tv)).getText().toString());
    }
}

/*
 * Checks the visitors screen end to end against the stub server. Before the screen opens, one user
 * records a visit to the signed-in user, and the signed-in user records a visit to another, both
 * through the addUserVisit call. Each of the pager's two tabs must list exactly one row naming the
 * right user. Tapping the incoming row must start UserDetailActivity with that visitor's uid.
 * ChatEnv is started inside the test and stopped in tearDown.
 */
package com.live.android.erliaorio.activity.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.StubServer;
import server.User;

/**
 * The visitors screen (visitListUrl 2014): "谁看过我" lists who visited my profile, "我看过谁"
 * whose profile I visited; a row opens that user's profile.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitorActivityTest {

    @After
    public void tearDown() {
        // Stops the chat environment that ChatEnv.start opened, so the next test begins without
        // it.
        ChatEnv.stop();
    }

    @Test
    public void bothDirectionsOfVisits() {
        StubServer server = TestEnv.server();
        User lucy = server.createUser("13800000002", 2, "小红");
        User amy = server.createUser("13800000003", 2, "小兰");
        User me = ChatEnv.start(server, "13800000001", 1);
        // Direction matters here: amy acting on me fills the first tab, and me acting on lucy
        // fills the second.
        ChatEnv.as(amy, "api/user/addUserVisit", "tid", me.uid);
        ChatEnv.as(me, "api/user/addUserVisit", "tid", lucy.uid);

        VisitorActivity activity = Robolectric.buildActivity(VisitorActivity.class).setup().get();
        ChatEnv.settle();
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals("谁看过我", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("我看过谁", pager.getAdapter().getPageTitle(1).toString());

        // Pages are counted only after the main looper has run 100 ms ahead, so both pager pages
        // must be attached by then.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(2, pager.getChildCount());
        RecyclerView visitedMe = pager.getChildAt(0).findViewById(R.id.rv);
        assertEquals(1, visitedMe.getAdapter().getItemCount());
        View row = ChatEnv.row(visitedMe, 0);
        assertEquals("小兰", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        RecyclerView iVisited = pager.getChildAt(1).findViewById(R.id.rv);
        assertEquals(1, iVisited.getAdapter().getItemCount());
        assertEquals("小红", ((TextView) ChatEnv.row(iVisited, 0).findViewById(R.id.tv_name)).getText().toString());

        row.performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), profile.getComponent().getClassName());
        // The default of 0 makes a missing uid extra fail the comparison instead of throwing.
        assertEquals(amy.uid, profile.getLongExtra("uid", 0));
    }
}

/*
 * Runs one search screen through three queries in order: an empty field, an unknown id and a real
 * user's short id. After each, it presses the title's right button and waits for replies. The
 * toast, the result card and the no-data view are checked after every press. The final card's
 * click must open the user's page with the uid, and the @After hook settles the main screens so
 * nothing carries over.
 */
package com.live.android.erliaorio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.me.UserDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import server.User;

/**
 * Search a user by id or phone (searchUserUrl 2058): an empty field is refused before any
 * request, an unknown one shows no card, a found one shows the card that opens the user's page.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchUserActivityTest {

    @After
    public void settle() {
        MainScreens.settle();
    }

    @Test
    public void searchFindsAUserAndOpensTheirPage() {
        StubServer server = TestEnv.server();
        TestEnv.signIn(server, "13800000071", 1);
        User mei = server.createUser("13800000072", 2, "小美");
        SearchUserActivity activity = Robolectric.buildActivity(SearchUserActivity.class).setup().get();
        EditText search = activity.findViewById(R.id.et_search);
        View go = activity.findViewById(R.id.title_right_tv);
        View card = activity.findViewById(R.id.content_ll);

        go.performClick();
        MainScreens.awaitReplies();
        assertEquals("请输入用户id或者手机号", ShadowToast.getTextOfLatestToast());
        // No search request reached the stub server, so the empty field is rejected on the client.
        assertTrue(server.requests("api/user/searchUser").isEmpty());

        search.setText("999999");
        go.performClick();
        MainScreens.awaitReplies();
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, card.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_data).getVisibility());

        // The short id, not the uid, is what this search matches, and the card then shows the
        // user's name.
        search.setText(String.valueOf(mei.shortId));
        go.performClick();
        MainScreens.awaitReplies();
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_data).getVisibility());
        assertEquals("小美", ((TextView) activity.findViewById(R.id.name_tv)).getText().toString());
        card.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the found user's uid as a long extra named uid.
        assertEquals(mei.uid, detail.getLongExtra("uid", 0));
    }
}

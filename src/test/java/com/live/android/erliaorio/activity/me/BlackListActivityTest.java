/*
 * Checks the blacklist screen, reached from SettingActivity, against two users the stub server has
 * blocked for the signed-in user. UserInfoEditActivityTest.layout lays the list out before each
 * read of its rows. The row order is not assumed, so the test learns which user comes first from
 * its name and removes that one. Edit mode, switched by the title's right text, shows the per-row
 * remove button; removing both users leaves a single empty row and hides the edit button.
 */
package com.live.android.erliaorio.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;
import server.User;

/**
 * The blacklist from the settings: the blocked users (1034), edit mode and removing one
 * (1033) until the list is empty.
 */
@RunWith(RobolectricTestRunner.class)
public class BlackListActivityTest {

    @Test
    public void blockedUsersAreListedAndRemoved() {
        StubServer server = TestEnv.server();
        User me = TestEnv.signIn(server, "13800000581", 1);
        User a = server.createUser("13800000582", 2, "拉黑甲");
        User b = server.createUser("13800000583", 2, "拉黑乙");
        server.block(me.uid, a.uid);
        server.block(me.uid, b.uid);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.black_ll).performClick();
        BlackListActivity list = Robolectric.buildActivity(BlackListActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        TestEnv.awaitReplies();
        RecyclerView rv = list.findViewById(R.id.rv);
        UserInfoEditActivityTest.layout(rv);
        assertEquals(2, rv.getAdapter().getItemCount());
        String first = ((TextView) rv.getChildAt(0).findViewById(R.id.name_tv)).getText().toString();
        // Which user is removed depends on the first row's name: if 拉黑乙 comes first, b is removed
        // and a is kept.
        User removed = first.equals(a.name) ? a : b;
        User kept = removed == a ? b : a;
        // Outside edit mode, each row's remove button is hidden.
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.black_tv).getVisibility());

        TextView edit = list.findViewById(R.id.title_right_tv);
        edit.performClick();
        // Runs whatever the title click posted to the paused main looper before the title's text
        // is read.
        ShadowLooper.idleMainLooper();
        assertEquals("完成", edit.getText().toString());
        UserInfoEditActivityTest.layout(rv);
        rv.getChildAt(0).findViewById(R.id.black_tv).performClick();
        TestEnv.awaitReplies();
        assertFalse(server.isBlack(me.uid, removed.uid));
        assertTrue(server.isBlack(me.uid, kept.uid));
        // The list is laid out again because removing a row changes its children.
        UserInfoEditActivityTest.layout(rv);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(kept.name, ((TextView) rv.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());

        rv.getChildAt(0).findViewById(R.id.black_tv).performClick();
        TestEnv.awaitReplies();
        assertFalse(server.isBlack(me.uid, kept.uid));
        // the empty row and no edit button
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(View.GONE, edit.getVisibility());
    }
}

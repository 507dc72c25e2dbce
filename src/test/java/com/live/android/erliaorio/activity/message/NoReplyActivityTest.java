/*
 * Checks that a signed-in woman's not-replied list shows only the men whose messages she has not
 * answered, and that the list's greet button opens the chat with that man. The test seeds messages
 * through ChatEnv and opens the contact fragment, then clicks the entry. Robolectric only records
 * the intent the click starts, so the test builds NoReplyActivity from that intent itself. It then
 * clicks through to the conversation and reads its target from the intent's data Uri.
 */
package com.live.android.erliaorio.activity.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.FakeConversationActivity;
import com.live.android.erliaorio.fragment.ContactFragment;
import com.live.android.erliaorio.fragment.ContactFragmentTest;
import com.live.android.erliaorio.im.ChatEnv;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;
import server.User;

/**
 * A woman's "not replied" entry on the messages tab lists the men who wrote to her and got
 * no answer yet (noReplyChatListUrl 2077); the greet button opens the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class NoReplyActivityTest {

    @After
    public void tearDown() {
        // Runs even when an assertion fails midway, so the IM session that ChatEnv.start opened
        // never carries over to another test.
        ChatEnv.stop();
    }

    private static void write(User from, User to) {
        // Posts a text message through the IM send call. It authenticates with the sender's
        // imToken and targets a one-to-one conversation (conversationType 1) with the receiver's
        // uid.
        ChatEnv.as(from, "im/send", "token", from.imToken, "conversationType", 1, "targetId", String.valueOf(to.uid),
                "objectName", "RC:TxtMsg", "content", "{\"content\":\"你好\"}");
    }

    @Test
    public void listsTheMenWaitingForAnAnswer() {
        StubServer server = TestEnv.server();
        User tom = server.createUser("13800000001", 1, "阿强");
        User jim = server.createUser("13800000003", 1, "阿杰");
        User me = ChatEnv.start(server, "13800000002", 2);
        // Both men write to her and she answers only jim, so tom is the only one left waiting;
        // that is why the list must hold exactly one row.
        write(tom, me);
        write(jim, me);
        write(me, jim);

        ContactFragment contact = ContactFragmentTest.open();
        View entry = contact.conversationFragment.getView().findViewById(R.id.ll_not_reply);
        assertEquals(View.VISIBLE, entry.getVisibility());
        ChatEnv.click(entry);
        Intent opened = shadowOf(contact.getActivity()).getNextStartedActivity();
        assertEquals(NoReplyActivity.class.getName(), opened.getComponent().getClassName());

        // The recorded intent is replayed by hand because Robolectric does not launch started
        // activities.
        NoReplyActivity activity = Robolectric.buildActivity(NoReplyActivity.class, opened).setup().get();
        // Lets the list's server request and adapter update finish, so the item count is not read
        // before the rows arrive.
        ChatEnv.settle();
        RecyclerView list = activity.findViewById(R.id.recycler);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = ChatEnv.row(list, 0);
        assertEquals("阿强", ((TextView) row.findViewById(R.id.tv_username)).getText().toString());

        row.findViewById(R.id.iv_greet).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(FakeConversationActivity.class.getName(), chat.getComponent().getClassName());
        // The chat target travels as the targetId query parameter of the intent's data Uri, not as
        // an extra.
        assertEquals(String.valueOf(tom.uid), chat.getData().getQueryParameter("targetId"));
    }
}

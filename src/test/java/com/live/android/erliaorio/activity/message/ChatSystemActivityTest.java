/*
 * Checks the system notice and assistant screens against IM history. ChatEnv starts the IM client
 * for the signed-in user, and the stub pushes three text messages from two system senders. The
 * test waits until the unread count for system conversations reaches three. It then opens
 * ChatSystemActivity with type 3002 and 3003 and checks that each lists only its own sender's
 * messages. A notice whose extra carries a button gets that label appended as a clickable span,
 * which opens a conversation with the uid from its jumpUrl.
 */
package com.live.android.erliaorio.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.FakeConversationActivity;
import com.live.android.erliaorio.im.ChatEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import server.StubServer;
import server.User;

/**
 * The system notices (10001) and the assistant (10002) screens list the IM history of their
 * system conversation; a notice's button opens a chat with the user it names.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSystemActivityTest {

    private StubServer server;
    private User me;

    @Before
    public void setUp() {
        server = TestEnv.server();
        me = ChatEnv.start(server, "13800000001", 1);
    }

    @After
    public void tearDown() {
        // Stops the IM environment so messages from one test don't carry into the next.
        ChatEnv.stop();
    }

    private void notice(String from, String content) {
        // Pushes one RC:TxtMsg from the given sender id to me, with content as the message's JSON
        // body.
        server.pushToUser(String.valueOf(me.uid), from, 6, "RC:TxtMsg", content);
    }

    /**
     * Reads the unread count across all SYSTEM conversations. The one-element array lets the
     * callback write the result; -1 stays if onError runs or no answer arrives before settle
     * returns.
     */
    private int unread(String target) {
        final int[] count = {-1};
        RongIMClient.getInstance().getUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer n) {
                count[0] = n;
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        }, Conversation.ConversationType.SYSTEM);
        // The callback is answered later, so settle runs before the value is read.
        ChatEnv.settle();
        return count[0];
    }

    private ChatSystemActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatSystemActivity.class).putExtra("type", type);
        ChatSystemActivity activity = Robolectric.buildActivity(ChatSystemActivity.class, intent).setup().get();
        ChatEnv.settle();
        return activity;
    }

    @Test
    public void noticesAndTheirButton() {
        User lucy = server.createUser("13800000002", 2, "小红");
        notice("10001", "{\"content\":\"欢迎来到二聊\"}");
        // extra is itself a JSON string nested inside content, hence the double escaping; its
        // button label and jumpUrl uid drive the clickable part.
        notice("10001", "{\"content\":\"有人在等你回复，\",\"extra\":\"{\\\"button\\\":\\\"去聊天\\\",\\\"jumpUrl\\\":{\\\"uid\\\":"
                + lucy.uid + ",\\\"name\\\":\\\"小红\\\"}}\"}");
        notice("10002", "{\"content\":\"小秘书提醒你完善资料\"}");
        // Three counts every pushed message, the assistant's included, because the count covers
        // all SYSTEM conversations.
        ChatEnv.await(() -> unread("10001") == 3);

        ChatSystemActivity system = open(3002);
        assertEquals("系统通知", ((TextView) system.findViewById(R.id.title_tv)).getText().toString());
        RecyclerView list = system.findViewById(R.id.message_rv);
        // Only the two 10001 notices belong here; the assistant's message is left out.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(ChatEnv.textsOf(ChatEnv.row(list, 0)).contains("欢迎来到二聊"));

        TextView withButton = ChatEnv.row(list, 1).findViewById(R.id.msg_text_tv);
        // The button label follows the notice text directly, with no separator.
        assertEquals("有人在等你回复，去聊天", withButton.getText().toString());
        Spanned text = (Spanned) withButton.getText();
        ClickableSpan[] button = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("去聊天", text.subSequence(text.getSpanStart(button[0]), text.getSpanEnd(button[0])).toString());
        button[0].onClick(withButton);
        Intent chat = shadowOf(system).getNextStartedActivity();
        assertEquals(FakeConversationActivity.class.getName(), chat.getComponent().getClassName());
        // The target reaches the intent as the targetId query parameter of its data URI, carrying
        // the uid from jumpUrl.
        assertEquals(String.valueOf(lucy.uid), chat.getData().getQueryParameter("targetId"));

        ChatSystemActivity assistant = open(3003);
        assertEquals("官方小秘书", ((TextView) assistant.findViewById(R.id.title_tv)).getText().toString());
        RecyclerView assistantList = assistant.findViewById(R.id.message_rv);
        assertEquals(1, assistantList.getAdapter().getItemCount());
        assertTrue(ChatEnv.textsOf(ChatEnv.row(assistantList, 0)).contains("小秘书提醒你完善资料"));
    }
}

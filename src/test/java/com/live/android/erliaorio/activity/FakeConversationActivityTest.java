package com.live.android.erliaorio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.im.ChatEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.model.UIMessage;
import io.rong.message.TextMessage;
import server.StubServer;
import server.User;

@RunWith(RobolectricTestRunner.class)
public class FakeConversationActivityTest {

    private StubServer server;
    private User me;
    private User other;

    @Before
    public void setUp() {
        server = TestEnv.server();
        other = server.createUser("13800000002", 2, "小红");
        me = ChatEnv.start(server, "13800000001", 1);
    }

    @After
    public void tearDown() {
        ChatEnv.stop();
    }

    private FakeConversationActivity open() {
        FakeConversationActivity activity = Robolectric.buildActivity(FakeConversationActivity.class,
                ChatEnv.conversationIntent(other)).setup().get();
        TestEnv.awaitReplies();
        return activity;
    }

    private List<UIMessage> messages(FakeConversationActivity activity) {
        ConversationFragment fragment = (ConversationFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.conversation);
        return fragment.getMessages();
    }

    /** J29: a text goes out after the chatAddUrl check, and the peer's answer shows in the chat. */
    @Test
    public void sendsAndReceivesText() {
        FakeConversationActivity activity = open();
        ((EditText) activity.findViewById(R.id.message_et)).setText("你好");
        activity.findViewById(R.id.btn_send_msg).performClick();
        TestEnv.awaitReplies();
        ChatEnv.await(() -> !server.pendingMessages(other.uid).isEmpty());

        assertEquals(1, server.requests("api/chat/add").size());
        JsonObject sent = server.pendingMessages(other.uid).get(0);
        assertEquals("RC:TxtMsg", sent.get("objectName").getAsString());
        assertTrue(sent.get("content").getAsString().contains("你好"));

        server.pushToUser(String.valueOf(me.uid), String.valueOf(other.uid), 1, "RC:TxtMsg", "{\"content\":\"在的\"}");
        ChatEnv.await(() -> messages(activity).size() == 2);
        assertEquals("在的", ((TextMessage) messages(activity).get(1).getContent()).getContent());
    }
}

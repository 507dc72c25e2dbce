/*
 * Each test signs in a user through ChatEnv against a stub server, then checks which screen a
 * tapped push opens. `tapped` is the shared path: it builds a push message, broadcasts the push
 * SDK's click action to this package, lets ChatEnv settle, and takes the next activity the
 * application started. Because each call takes one queued intent, the calls in a test are checked
 * in order. The last test skips the broadcast: it builds JudgeNotificationMessageActivity directly
 * and reads what that activity starts. `tearDown` stops ChatEnv to end the chat that `setUp`
 * began.
 */
package com.live.android.erliaorio.im.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.FakeConversationActivity;
import com.live.android.erliaorio.activity.MainActivity;
import com.live.android.erliaorio.activity.MainScreens;
import com.live.android.erliaorio.activity.message.ChatSystemActivity;
import com.live.android.erliaorio.activity.message.JudgeNotificationMessageActivity;
import com.live.android.erliaorio.bean.MessageInfo;
import com.live.android.erliaorio.im.ChatEnv;
import com.live.android.erliaorio.im.IMUtil;
import com.live.android.erliaorio.widget.nav.BottomNavigationViewEx;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;
import server.StubServer;
import server.User;

/**
 * A tapped push notification reaches the app through the receiver its manifest declares
 * (MyPushMessageReceiverd): a chat message opens the chat with its sender, a system notice the
 * notice screen; a notification of the app's own push opens JudgeNotificationMessageActivity,
 * which hands the message to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPushMessageReceiverdTest {

    private StubServer server;
    private User me;
    /**
     * The Robolectric application is both where the broadcasts are sent and where the queue of
     * started activities is read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = TestEnv.server();
        // `me` is the signed-in chat user, and its uid is the recipient of the pushed message in
        // the unread test.
        me = ChatEnv.start(server, "13800000001", 1);
    }

    @After
    public void tearDown() {
        ChatEnv.stop();
    }

    /** The push SDK's broadcast for a tapped notification. */
    private Intent tapped(String senderId, String senderName) {
        PushNotificationMessage message = new PushNotificationMessage();
        message.setSenderId(senderId);
        message.setSenderName(senderName);
        message.setPushContent("你好");
        // `setPackage` limits delivery to receivers in this app, so only the receiver the manifest
        // declares can react to the click.
        Intent intent = new Intent(PushMessageReceiver.ACTION_MESSAGE_CLICKED).setPackage(app.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_PUSH_TYPE, "RONG");
        intent.putExtra(PushMessageReceiver.EXTRA_MESSAGE, message);
        app.sendBroadcast(intent);
        // The receiver's work runs on the looper, so it must settle before the started-activity
        // queue is read, or the queue could still be empty.
        ChatEnv.settle();
        // `getNextStartedActivity` removes and returns the oldest started intent, or null when
        // nothing was started; the empty-sender assertion depends on that null.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void tappedPushesOpenTheirScreens() {
        User lucy = server.createUser("13800000002", 2, "小红");
        Intent chat = tapped(String.valueOf(lucy.uid), "小红");
        assertEquals(FakeConversationActivity.class.getName(), chat.getComponent().getClassName());
        // The conversation target and title travel as query parameters of the intent's data URI,
        // not as extras.
        assertEquals(String.valueOf(lucy.uid), chat.getData().getQueryParameter("targetId"));
        assertEquals("小红", chat.getData().getQueryParameter("title"));

        // Each sender id gets its own screen: lucy's uid opens a conversation, 10001 opens
        // ChatSystemActivity with type 3002, and 10002 gives type 3003.
        Intent notices = tapped("10001", "系统通知");
        assertEquals(ChatSystemActivity.class.getName(), notices.getComponent().getClassName());
        assertEquals(3002, notices.getIntExtra("type", 0));
        assertEquals(3003, tapped("10002", "官方小秘书").getIntExtra("type", 0));

        // without a sender there is nothing to open
        assertNull(tapped("", ""));
    }

    /** The main screen shows the newest unread sender, a user without a head picture, on the message tab. */
    @Test
    public void mainScreenWithUnreadFromAUserWithoutHead() {
        User lucy = server.createUser("13800000002", 2, "小红");
        // her info as the message tab caches it (1010): the server's empty head
        IMUtil.refreshUserInfo(lucy.uid, lucy.name, lucy.head);
        // The server pushes one text message from lucy to `me`, and `awaitDelivered` blocks until
        // it reaches the client, so the main screen starts with an unread message.
        server.pushToUser(String.valueOf(me.uid), String.valueOf(lucy.uid), 1, "RC:TxtMsg", "{\"content\":\"你好\"}");
        ChatEnv.awaitDelivered(server, me);
        BottomNavigationViewEx nav = MainScreens.startMain().findViewById(R.id.bottom_nav);
        // The label may change only after asynchronous loading, so the test polls with
        // `awaitUntil` instead of asserting once; the small label at index 2 must end up GONE.
        MainScreens.awaitUntil(() -> nav.getSmallLabelAt(2).getVisibility() == View.GONE);
    }

    @Test
    public void appPushOpensTheMainScreenWithTheMessage() {
        MessageInfo info = new MessageInfo();
        info.setFromUid(20009);
        // The intent carries a MessageInfo with sender 20009 and the `fromUm` flag, which the
        // judge activity must copy onto the MainActivity intent.
        Intent push = new Intent(app, JudgeNotificationMessageActivity.class)
                .putExtra("messageInfo", info).putExtra("fromUm", true);
        JudgeNotificationMessageActivity judge = Robolectric.buildActivity(JudgeNotificationMessageActivity.class, push)
                .setup().get();
        // The shadow of the judge activity holds what it started itself; the test reads that
        // instead of the application's queue.
        Intent main = shadowOf(judge).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(20009, ((MessageInfo) main.getSerializableExtra("messageInfo")).getFromUid());
        assertEquals(true, main.getBooleanExtra("fromUm", false));
        // After forwarding, the judge activity finishes, so it never stays on the back stack.
        assertEquals(true, judge.isFinishing());
    }
}

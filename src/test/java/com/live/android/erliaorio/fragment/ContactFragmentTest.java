/*
 * Tests the messages tab inside FragmentHost, driven the way the main screen drives it. open
 * builds the fragment, then calls in order what MainActivity runs on tab selection, settling the
 * IM and server work before and after. row and chooseInLatestDialog reach the IM kit's list rows
 * and the option dialogs their long press or the header menu opens. say pushes text messages from
 * another user through the StubServer, so conversations appear as they would from the IM. ChatEnv
 * starts the chat setup for me in setUp and stops it in tearDown.
 */
package com.live.android.erliaorio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.FakeConversationActivity;
import com.live.android.erliaorio.activity.FriendAskListActivity;
import com.live.android.erliaorio.activity.MyWatchActivity;
import com.live.android.erliaorio.activity.me.VisitorActivity;
import com.live.android.erliaorio.activity.message.ChatSystemActivity;
import com.live.android.erliaorio.im.ChatEnv;
import com.live.android.erliaorio.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.UIConversation;
import server.StubServer;
import server.User;

/**
 * The messages tab (ContactFragment): its three pages (conversations, friends, call records),
 * the conversation list with its online status query and its pin / close / delete menu, the
 * mark-all menu, and the header entries.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactFragmentTest {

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

    /** The fragment in a stand-in of the main screen's page; selecting the tab does what MainActivity does. */
    public static ContactFragment open() {
        // FragmentHost builds the fragment class named in the extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentHost.class)
                .putExtra("fragment", ContactFragment.class.getName());
        FragmentHost host = Robolectric.buildActivity(FragmentHost.class, intent).setup().get();
        ChatEnv.settle();
        ContactFragment contact = (ContactFragment) host.fragment;
        // These calls follow MainActivity's tab selection in order: title, user info, the two
        // header badges read from shared preferences (0 when unset), the list refresh with its
        // status query, then checkWish and refreshConversations.
        contact.updateMessageTabTitle(0);
        contact.requestUserInfo();
        contact.setAddFriendUnreadCount((int) SharedPreferencesUtil.getData(host, "addFriendUnread", 0));
        contact.setVisitUnreadCount((int) SharedPreferencesUtil.getData(host, "visitUnread", 0));
        contact.refreshConversationList();
        contact.checkWish();
        contact.refreshConversations();
        // Settles again so the requests those calls made have answered before the test reads the
        // views.
        ChatEnv.settle();
        return contact;
    }

    static List<UIConversation> conversations(ContactFragment contact) {
        return contact.conversationFragment.conversationListFragment.getConversations();
    }

    /** The row's view, as the list draws it. */
    static View row(ContactFragment contact, int position) {
        ConversationListFragment list = contact.conversationFragment.conversationListFragment;
        ListView listView = ChatEnv.findFirst(list.getView(), ListView.class);
        // A null convertView makes the adapter build a new view for the position, so clicks on it
        // run the list's own handlers.
        return listView.getAdapter().getView(position, null, listView);
    }

    static void chooseInLatestDialog(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView options = ChatEnv.findFirst(dialog.getWindow().getDecorView(), ListView.class);
        // Clicks the option at that position in the dialog's list, then settles for the IM work
        // the option starts.
        options.performItemClick(null, position, position);
        ChatEnv.settle();
    }


    private void say(User from, String text) {
        server.pushToUser(String.valueOf(me.uid), String.valueOf(from.uid), 1, "RC:TxtMsg", "{\"content\":\"" + text + "\"}");
    }

    @Test
    public void conversationListWithStatusAndMenu() {
        say(other, "在吗");
        ContactFragment contact = open();
        TabLayout tabs = contact.getView().findViewById(R.id.tl_tab);
        assertEquals(3, tabs.getTabCount());
        assertEquals("我的好友", tabs.getTabAt(1).getText().toString());
        assertEquals("通话记录", tabs.getTabAt(2).getText().toString());
        // The row shows the sender's name from the user info lookup and her last text.
        ChatEnv.await(() -> conversations(contact).size() == 1
                && "小红".equals(conversations(contact).get(0).getUIConversationTitle()));
        assertEquals("在吗", conversations(contact).get(0).getConversationContent().toString());

        // the main screen's tab selection asks for the peers' online status
        contact.refreshConversationList();
        ChatEnv.settle();
        List<StubServer.Logged> status = server.requests("api/user/getOnlineStatus");
        // The uids param can come back as a JSON string; backslashes and the outer quotes are
        // stripped so it compares as ["uid"].
        assertEquals("[\"" + other.uid + "\"]", status.get(status.size() - 1).params.get("uids").toString()
                .replace("\\", "").replaceAll("^\"|\"$", ""));

        // long press: pin, then unpin-and-delete, then close
        row(contact, 0).performLongClick();
        // Option 0 pins, with a toast.
        chooseInLatestDialog(0);
        assertEquals("置顶成功", ShadowToast.getTextOfLatestToast());
        ChatEnv.await(() -> conversations(contact).get(0).isTop());

        row(contact, 0).performLongClick();
        // Option 2 unpins and clears the messages, leaving an empty preview.
        chooseInLatestDialog(2);
        ChatEnv.await(() -> !conversations(contact).get(0).isTop()
                && conversations(contact).get(0).getConversationContent().length() == 0);

        row(contact, 0).performLongClick();
        // Option 1 closes the conversation, removing it from the list.
        chooseInLatestDialog(1);
        ChatEnv.await(() -> conversations(contact).isEmpty());

        // a new message brings it back; a tap opens the chat
        say(other, "还在吗");
        // The conversation returns only because a new message arrived.
        ChatEnv.await(() -> conversations(contact).size() == 1);
        row(contact, 0).performClick();
        Intent chat = shadowOf(contact.getActivity()).getNextStartedActivity();
        // the IM kit's rong:// intent, routed by the manifest
        assertEquals(FakeConversationActivity.class.getName(), contact.getActivity().getPackageManager()
                .resolveActivity(chat, 0).activityInfo.name);
        // The chat's target is the peer's uid, passed in the data's query.
        assertEquals(String.valueOf(other.uid), chat.getData().getQueryParameter("targetId"));
    }

    /** "一键已读" marks every conversation read; "删除全部会话" empties them. */
    @Test
    public void markAllReadAndDeleteAll() {
        User third = server.createUser("13800000003", 2, "小兰");
        say(other, "一");
        say(third, "二");
        ContactFragment contact = open();
        // Both conversations are listed and the first shows one unread message before the menu is
        // used.
        ChatEnv.await(() -> conversations(contact).size() == 2
                && conversations(contact).get(0).getUnReadMessageCount() == 1);

        // The header menu: option 0 marks every conversation read, option 2 deletes all messages.
        contact.getView().findViewById(R.id.iv_unread).performClick();
        chooseInLatestDialog(0);
        ChatEnv.await(() -> conversations(contact).get(0).getUnReadMessageCount() == 0
                && conversations(contact).get(1).getUnReadMessageCount() == 0);

        contact.getView().findViewById(R.id.iv_unread).performClick();
        chooseInLatestDialog(2);
        ChatEnv.await(() -> conversations(contact).get(0).getConversationContent().length() == 0
                && conversations(contact).get(1).getConversationContent().length() == 0);
    }

    /** The friends page lists friends (friendListUrl), the calls page the call records (callRecordsUrl). */
    @Test
    public void friendsAndCallRecordsPages() {
        server.addJewel(me.uid, 100);
        ChatEnv.as(me, "api/relation/friendApply", "tid", other.uid);
        // Accepting with type 1 makes them friends; state true confirms it.
        assertTrue(ChatEnv.as(other, "api/relation/updateFriend", "tid", me.uid, "type", 1).get("state").getAsBoolean());
        server.addJewel(me.uid, 100);
        // A callType 0 call asked, accepted and disconnected leaves exactly one call record.
        long callId = ChatEnv.as(me, "api/call/ask", "toUid", other.uid, "callType", 0).get("callId").getAsLong();
        ChatEnv.as(other, "api/call/accept", "callId", callId);
        ChatEnv.as(me, "api/call/disconnect", "callId", callId);

        ContactFragment contact = open();
        // Both pages load on open; each RecyclerView holds one item, and the friend row shows her
        // name.
        RecyclerView friends = ChatEnv.findFirst(contact.friendFragment.getView(), RecyclerView.class);
        assertEquals(1, friends.getAdapter().getItemCount());
        RecyclerView calls = ChatEnv.findFirst(contact.callFragment.getView(), RecyclerView.class);
        assertEquals(1, calls.getAdapter().getItemCount());
        assertTrue(ChatEnv.textsOf(contact.friendFragment.getView()).contains("小红"));
    }

    /** The header entries open their screens; the visitor badge counts the stored unread visits. */
    @Test
    public void headerEntries() {
        // Stored before open, which reads visitUnread into the badge: 2 shows as "+2".
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "visitUnread", 2);
        ContactFragment contact = open();
        View header = contact.conversationFragment.getView();
        assertEquals("+2", ((TextView) header.findViewById(R.id.tv_new_vistor_num)).getText().toString());

        ChatEnv.click(header.findViewById(R.id.ll_vistor));
        assertEquals(VisitorActivity.class.getName(), nextStarted(contact));
        // Opening visitors hides the badge and stores 0; the default -1 proves the key was
        // written, not just missing.
        assertEquals(View.INVISIBLE, header.findViewById(R.id.tv_new_vistor_num).getVisibility());
        assertEquals(0, SharedPreferencesUtil.getData(RuntimeEnvironment.getApplication(), "visitUnread", -1));

        assertEquals(View.VISIBLE, header.findViewById(R.id.ll_ask).getVisibility());
        ChatEnv.click(header.findViewById(R.id.ll_ask));
        assertEquals(FriendAskListActivity.class.getName(), nextStarted(contact));

        assertEquals(View.VISIBLE, header.findViewById(R.id.ll_watch).getVisibility());
        ChatEnv.click(header.findViewById(R.id.ll_watch));
        assertEquals(MyWatchActivity.class.getName(), nextStarted(contact));

        // a system notice's conversation opens the notice screen, not a chat
        server.pushToUser(String.valueOf(me.uid), "10001", 6, "RC:TxtMsg", "{\"content\":\"欢迎\"}");
        // Pushed from 10001 with 6 where say passes 1, and the IM lists it as a conversation.
        ChatEnv.await(() -> conversations(contact).size() == 1);
        row(contact, 0).performClick();
        Intent notices = shadowOf(contact.getActivity()).getNextStartedActivity();
        assertEquals(ChatSystemActivity.class.getName(), notices.getComponent().getClassName());
        // The notice screen gets type 3002, not a chat intent.
        assertEquals(3002, notices.getIntExtra("type", 0));
    }


    private static String nextStarted(ContactFragment contact) {
        // Takes the next started activity from the queue, so each check sees only the screen its
        // click opened.
        Intent next = shadowOf(contact.getActivity()).getNextStartedActivity();
        assertNotNull(next);
        return next.getComponent().getClassName();
    }

}

/*
 * Drives FriendAskListActivity against a stub server. Each test creates the requesting users,
 * signs in "me" with ChatEnv.start, and has the others send friend requests through ChatEnv.as. It
 * then opens the screen and clicks row buttons and dialog buttons, and checks row status texts,
 * toasts and balances on the server. The helpers open and answer call ChatEnv.settle after acting,
 * so server replies are applied before anything is asserted. ChatEnv.stop in tearDown ends the
 * session each test started.
 */
package com.live.android.erliaorio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import server.User;

/**
 * The friend requests screen lists the requests made to me (2062); a man accepts at the
 * friend price (2060, too little balance is refused), a woman accepts after the server's price
 * text (2081); a refusal is shown as such.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendAskListActivityTest {

    @After
    public void tearDown() {
        // Ends the session that every test opens with ChatEnv.start, so the next test starts
        // without it.
        ChatEnv.stop();
    }

    private static FriendAskListActivity open() {
        FriendAskListActivity activity = Robolectric.buildActivity(FriendAskListActivity.class).setup().get();
        // Lets the list request come back before the caller reads the adapter's item count.
        ChatEnv.settle();
        return activity;
    }

    private static View row(FriendAskListActivity activity, int position) {
        // Looks the row up again on each call, so each assert reads what the list shows after the
        // latest settle.
        return ChatEnv.row((RecyclerView) activity.findViewById(R.id.recycler), position);
    }

    private static void answer(int button) {
        // Answers whichever dialog opened last, so the caller's click must have just opened the
        // one meant.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        ChatEnv.settle();
    }

    @Test
    public void manAcceptsAtTheFriendPrice() {
        StubServer server = TestEnv.server();
        User lucy = server.createUser("13800000002", 2, "小红");
        User me = ChatEnv.start(server, "13800000001", 1);
        ChatEnv.as(lucy, "api/relation/friendApply", "tid", me.uid);

        FriendAskListActivity activity = open();
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter().getItemCount());
        assertTrue(ChatEnv.textsOf(row(activity, 0)).contains("小红"));

        row(activity, 0).findViewById(R.id.iv_greet).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("添加对方为好友需要花费20钻石，好友间发文字消息钻石消耗永久免费",
                ((TextView) dialog.findViewById(R.id.dialog_text)).getText().toString());
        // No jewels were added to me yet, so accepting at the price of 20 is refused and the toast
        // below appears.
        answer(R.id.btn_dialog2);
        assertTrue(ShadowToast.showedToast("钻石不足"));

        // Adding exactly the price lets the second accept succeed, leaving 20 - 20 = 0, as
        // asserted below.
        server.addJewel(me.uid, 20);
        row(activity, 0).findViewById(R.id.iv_greet).performClick();
        answer(R.id.btn_dialog2);
        assertEquals(0, server.user(me.uid).jewel);
        assertEquals("已同意", ((TextView) row(activity, 0).findViewById(R.id.tv_status)).getText().toString());
        // Confirms the friendship on the server from my side, not only in the row's status text.
        assertTrue(ChatEnv.as(me, "api/relation/friendList").get("data").toString().contains("小红"));
    }

    @Test
    public void womanAcceptsOneAndRefusesAnother() {
        StubServer server = TestEnv.server();
        User tom = server.createUser("13800000001", 1, "阿强");
        User jim = server.createUser("13800000003", 1, "阿杰");
        server.addJewel(tom.uid, 20);
        server.addJewel(jim.uid, 20);
        User me = ChatEnv.start(server, "13800000002", 2);
        ChatEnv.as(tom, "api/relation/friendApply", "tid", me.uid);
        ChatEnv.as(jim, "api/relation/friendApply", "tid", me.uid);

        FriendAskListActivity activity = open();
        // The second request sits in row 0, so the list shows the newest request first.
        assertTrue(ChatEnv.textsOf(row(activity, 0)).contains("阿杰"));
        row(activity, 0).findViewById(R.id.tv_reject).performClick();
        ChatEnv.settle();
        assertEquals("已拒绝", ((TextView) row(activity, 0).findViewById(R.id.tv_status)).getText().toString());

        // For a woman, the click first fetches the price text from the server, so settle before
        // reading the dialog.
        row(activity, 1).findViewById(R.id.iv_greet).performClick();
        ChatEnv.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("添加好友需要20钻石", ((TextView) dialog.findViewById(R.id.dialog_text)).getText().toString());
        answer(R.id.btn_dialog2);
        assertEquals("已同意", ((TextView) row(activity, 1).findViewById(R.id.tv_status)).getText().toString());
        // Her accepting costs the requester his 20 jewels (20 → 0), while the refused requester
        // keeps all 20.
        assertEquals(0, server.user(tom.uid).jewel);
        assertEquals(20, server.user(jim.uid).jewel);
    }
}

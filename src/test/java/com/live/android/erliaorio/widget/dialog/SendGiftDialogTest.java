/*
 * Exercises the chat's gift sheet end to end. openChat starts a private conversation through
 * IMUtil and builds the activity from the intent it fires. openGifts taps the gift button and lays
 * out the sheet, and send taps send and confirms the reminder. The tests then check balances,
 * scores and backpack counts on the stub server. latest and packPage pick the right dialog or
 * pager page among others the chat creates, and each helper waits for server replies before
 * returning.
 */
package com.live.android.erliaorio.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.FakeConversationActivity;
import com.live.android.erliaorio.activity.me.RechargeMainActivity;
import com.live.android.erliaorio.activity.me.UserDetailActivityTest;
import com.live.android.erliaorio.activity.me.UserInfoEditActivityTest;
import com.live.android.erliaorio.adapter.GiftListAdapter;
import com.live.android.erliaorio.im.IMUtil;
import com.shehuan.nicedialog.BaseNiceDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import io.rong.imlib.model.Conversation;
import server.StubServer;
import server.User;

/**
 * Sending a gift from the chat: SendGiftDialog / ScrollSendGiftView (giftListUrl 1700,
 * giftSendUrl 1800, backpackSendUrl 2066); a balance too low (600) offers the recharge.
 */
@RunWith(RobolectricTestRunner.class)
public class SendGiftDialogTest {

    /**
     * System config is loaded first because it holds the sendGiftRemind setting that send's
     * confirmation step relies on. IMUtil only fires an intent, so the test reads it from the
     * shadow application and builds FakeConversationActivity from it by hand.
     */
    private static FakeConversationActivity openChat(User other) {
        UserDetailActivityTest.loadSystemConfig();
        IMUtil.startConversation(RuntimeEnvironment.getApplication(), Conversation.ConversationType.PRIVATE,
                String.valueOf(other.uid), other.name, null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FakeConversationActivity chat = Robolectric.buildActivity(FakeConversationActivity.class, intent).setup().get();
        TestEnv.awaitReplies();
        return chat;
    }

    /** Opens the gift sheet from the chat's gift button and waits for the gift list. */
    private static Dialog openGifts(FakeConversationActivity chat) {
        chat.findViewById(R.id.send_gift_img).performClick();
        TestEnv.awaitReplies();
        Dialog dialog = latest(SendGiftDialog.class);
        // Lays out the sheet's decor view so that pager pages and grid cells exist before the
        // tests look them up by child index.
        UserInfoEditActivityTest.layout(dialog.getWindow().getDecorView());
        return dialog;
    }

    /** The last dialog of this kind shown (the chat may show others of its own meanwhile). */
    private static Dialog latest(Class<? extends Dialog> type) {
        // found is overwritten on every match, so the last shown dialog of the type wins, not the
        // first.
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d)) {
                found = d;
            }
        }
        // Fails unless a match exists and is still on screen.
        assertTrue(found != null && found.isShowing());
        return found;
    }

    /** Taps send and confirms the reminder (the config's sendGiftRemind). */
    private static void send(FakeConversationActivity chat, Dialog gifts) {
        gifts.findViewById(R.id.send_tv).performClick();
        // Idling the main looper lets the reminder dialog be added before the fragment list is
        // scanned.
        ShadowLooper.idleMainLooper();
        for (Fragment f : chat.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseNiceDialog) {
                // Only a nice dialog that contains tv_choose_pic is confirmed. Other nice dialogs
                // are passed over, and if no reminder shows nothing is clicked.
                View confirm = ((BaseNiceDialog) f).getDialog().findViewById(R.id.tv_choose_pic);
                if (confirm != null) {
                    confirm.performClick();
                }
            }
        }
        TestEnv.awaitReplies();
    }

    /** The pager page holding the backpack gifts (their count is known, a bought gift's is not). */
    private static GridView packPage(ViewPager pager) {
        // A page counts as the backpack page when its first gift has a count above zero, since
        // bought gifts have no count. get(0) assumes every grid holds at least one gift.
        for (int i = 0; i < pager.getChildCount(); i++) {
            GridView grid = pager.getChildAt(i).findViewById(R.id.mygridview);
            if (grid != null && ((GiftListAdapter) grid.getAdapter()).getGifts().get(0).getNum() > 0) {
                return grid;
            }
        }
        throw new AssertionError("no backpack page");
    }

    @Test
    public void giftIsPaidFromTheBalanceAndALowBalanceOffersRecharge() {
        StubServer server = TestEnv.server();
        User me = TestEnv.signIn(server, "13800000571", 1);
        User her = server.createUser("13800000572", 2, "收礼");
        // Starting from 100, one send leaves 99 and raises her score to 1, so the first gift costs
        // one jewel.
        server.addJewel(me.uid, 100);
        FakeConversationActivity chat = openChat(her);

        Dialog gifts = openGifts(chat);
        assertEquals("100", ((TextView) gifts.findViewById(R.id.diamond_tv)).getText().toString());
        send(chat, gifts);
        assertEquals(99, server.user(me.uid).jewel);
        assertEquals(1, server.user(her.uid).score);
        // The sheet's own diamond_tv already shows the new balance without being reopened.
        assertEquals("99", ((TextView) gifts.findViewById(R.id.diamond_tv)).getText().toString());

        // Brings the balance from 99 down to 0. The next send cannot be paid, the balance stays 0,
        // and the recharge CommDialog appears instead.
        server.addJewel(me.uid, -99);
        gifts = openGifts(chat);
        send(chat, gifts);
        assertEquals(0, server.user(me.uid).jewel);
        Dialog recharge = latest(CommDialog.class);
        // Drops activities started earlier so that the next one read is the one started by the
        // recharge button.
        shadowOf(chat).clearNextStartedActivities();
        recharge.findViewById(R.id.btn_dialog2).performClick();
        assertEquals(RechargeMainActivity.class.getName(),
                shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backpackGiftIsSentFromTheFreeGiftPage() {
        StubServer server = TestEnv.server();
        User me = TestEnv.signIn(server, "13800000573", 2);
        User him = server.createUser("13800000574", 1, "男士");
        // Puts 3 of gift 1 in her backpack. After one send the count read back is 2.
        server.addToBackpack(me.uid, 1, 3);
        FakeConversationActivity chat = openChat(him);

        Dialog gifts = openGifts(chat);
        // a woman's sheet opens on the backpack page; its first cell is the free gift
        GridView packGrid = packPage((ViewPager) gifts.findViewById(R.id.view_paper));
        // The grid is laid out so the first cell exists before the click, and again after it,
        // before send.
        UserInfoEditActivityTest.layout(packGrid);
        packGrid.getChildAt(0).findViewById(R.id.gift_ll).performClick();
        UserInfoEditActivityTest.layout(packGrid);
        send(chat, gifts);
        // addToBackpack returns the resulting count, so adding 0 reads the count without changing
        // it.
        assertEquals(2, server.addToBackpack(me.uid, 1, 0));
        assertEquals(1, server.user(him.uid).score);
    }

    @Test
    public void freeGiftTabWithAnEmptyBackpackTurnsToTheEmptyPage() {
        StubServer server = TestEnv.server();
        TestEnv.signIn(server, "13800000575", 2);
        FakeConversationActivity chat = openChat(server.createUser("13800000576", 1, "男士"));

        Dialog gifts = openGifts(chat);
        ViewPager pager = (ViewPager) gifts.findViewById(R.id.view_paper);
        // With an empty backpack, the free-gift tab moves the pager to its last page: for a pager
        // of 3 pages that is index 2.
        gifts.findViewById(R.id.tv_free_gift).performClick();
        assertEquals(pager.getAdapter().getCount() - 1, pager.getCurrentItem());
    }
}

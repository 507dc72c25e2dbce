/*
 * Exercises the wish screens and dialogs against the stub server, reading each wish straight from
 * its store through server.wishes. makeWishOfTwo is shared: it builds a fresh MyWishActivity,
 * opens the dialog from the last cell of its list and commits, so repeated calls stack wishes on
 * the same account. Users are switched by signing in again on the same server, which lets one user
 * make a wish and another fulfil it. Diamonds are added on the server between attempts, moving
 * from a refused gift to a granted one.
 */
package com.live.android.erliaorio.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.MainActivity;
import com.live.android.erliaorio.widget.dialog.CallRechargeDialog;
import com.live.android.erliaorio.widget.wishdialog.TaWishDialog;
import com.live.android.erliaorio.widget.wishdialog.WishCenterDialog;
import com.live.android.erliaorio.widget.wishdialog.WishDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import server.StubServer;
import server.User;

/**
 * Wishes: the wish wall offered on the message tab (WishCenterDialog, 900018), making wishes
 * in MyWishActivity (90004 / 90001 / 90003), and fulfilling someone's wish from her profile
 * (TaWishDialog, 90005), first without enough diamonds.
 */
@RunWith(RobolectricTestRunner.class)
public class MyWishActivityTest {

    /** Opens MyWishActivity and makes a wish of two of the first gift offered. */
    static MyWishActivity makeWishOfTwo() {
        // A new activity on each call, so its list is loaded after all wishes made so far.
        MyWishActivity screen = Robolectric.buildActivity(MyWishActivity.class).setup().get();
        TestEnv.awaitReplies();
        RecyclerView rv = screen.findViewById(R.id.rv);
        UserInfoEditActivityTest.layout(rv);
        // The last child of the list is the cell that opens the wish dialog, as asserted below.
        rv.getChildAt(rv.getChildCount() - 1).performClick();
        TestEnv.awaitReplies();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WishDialog);
        // tv_add raises the count from its starting 1 to 2 before committing.
        dialog.findViewById(R.id.tv_add).performClick();
        dialog.findViewById(R.id.tv_commit).performClick();
        TestEnv.awaitReplies();
        return screen;
    }

    @Test
    public void wishWallOnTheMessageTabOpensMyWishes() {
        StubServer server = TestEnv.server();
        TestEnv.signIn(server, "13800000561", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestEnv.awaitReplies();
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.tab_message);
        TestEnv.awaitReplies();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WishCenterDialog);
        dialog.findViewById(R.id.tv_commit).performClick();
        assertEquals(MyWishActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wishesAreMadeUpToThree() {
        StubServer server = TestEnv.server();
        User me = TestEnv.signIn(server, "13800000562", 2);
        MyWishActivity screen = makeWishOfTwo();
        RecyclerView rv = screen.findViewById(R.id.rv);
        UserInfoEditActivityTest.layout(rv);
        assertEquals("玫瑰", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_txt)).getText().toString());
        // 0/2 reads as none given out of the two wished.
        assertEquals("0/2", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_num)).getText().toString());
        List<JsonObject> wishes = server.wishes(me.uid);
        assertEquals(1, wishes.size());
        assertEquals(2, wishes.get(0).get("giftNum").getAsInt());

        // Two more calls, each on a new activity, bring the account to three wishes.
        makeWishOfTwo();
        screen = makeWishOfTwo();
        assertEquals(3, server.wishes(me.uid).size());
        // three wishes: the add cell is gone
        rv = screen.findViewById(R.id.rv);
        UserInfoEditActivityTest.layout(rv);
        // Child 3 is the add cell after the three wishes; at three it is hidden, so no fourth wish
        // can be started from here.
        assertEquals(View.GONE, rv.getChildAt(3).getVisibility());
    }

    /** A wish at the dialog's starting count asks for one gift. */
    @Test
    public void aWishOfOneGift() {
        StubServer server = TestEnv.server();
        User me = TestEnv.signIn(server, "13800000565", 2);
        MyWishActivity screen = Robolectric.buildActivity(MyWishActivity.class).setup().get();
        TestEnv.awaitReplies();
        RecyclerView rv = screen.findViewById(R.id.rv);
        UserInfoEditActivityTest.layout(rv);
        rv.getChildAt(rv.getChildCount() - 1).performClick();
        TestEnv.awaitReplies();
        // Committing without tapping tv_add sends the dialog's starting count.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit).performClick();
        TestEnv.awaitReplies();
        assertEquals(1, server.wishes(me.uid).get(0).get("giftNum").getAsInt());
    }

    @Test
    public void herWishIsFulfilledOnceTheDiamondsSuffice() {
        StubServer server = TestEnv.server();
        User her = TestEnv.signIn(server, "13800000563", 2);
        makeWishOfTwo();
        // Signing in again switches the session to a second user, who gets 1 diamond, not enough
        // for two gifts.
        User me = TestEnv.signIn(server, "13800000564", 1);
        server.addJewel(me.uid, 1);

        UserDetailActivity detail = UserDetailActivityTest.openProfile(her);
        RecyclerView wishes = detail.findViewById(R.id.detail_rv);
        UserInfoEditActivityTest.layout(wishes);
        wishes.getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TaWishDialog);
        RecyclerView choices = dialog.findViewById(R.id.rv);
        UserInfoEditActivityTest.layout(choices);
        // The first choice is taken and the count raised to 2.
        choices.getChildAt(0).performClick();
        dialog.findViewById(R.id.tv_add).performClick();
        assertEquals("2", ((TextView) dialog.findViewById(R.id.tv_value)).getText().toString());
        dialog.findViewById(R.id.tv_commit).performClick();
        TestEnv.awaitReplies();
        // The main looper is idled so that work posted after the reply has run before the recharge
        // dialog is looked for.
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CallRechargeDialog);
        // The refusal leaves the wish untouched: none of the two gifts given.
        assertEquals(0, server.wishes(her.uid).get(0).get("giveNum").getAsInt());

        // Topping up to 1 + 9 = 10 diamonds, the same tap and commit now go through.
        server.addJewel(me.uid, 9);
        UserInfoEditActivityTest.layout(wishes);
        wishes.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit).performClick();
        TestEnv.awaitReplies();
        JsonObject wish = server.wishes(her.uid).get(0);
        // Both gifts are given, the wish's state turns to 1, and 10 - 2 = 8 diamonds remain, one
        // per gift.
        assertEquals(2, wish.get("giveNum").getAsInt());
        assertEquals(1, wish.get("state").getAsInt());
        assertEquals(8, server.user(me.uid).jewel);
    }
}

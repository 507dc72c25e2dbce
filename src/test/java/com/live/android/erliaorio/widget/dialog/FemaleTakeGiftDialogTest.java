/*
 * Checks a woman's daily free gift. Opening the message tab, page 2, makes the main screen show
 * the gift dialog. The gift is already in her backpack before she taps, because the grant happens
 * with the request made when the dialog opens. The tap only closes the dialog with a toast. Moving
 * between tabs and starting the main screen again must not show the dialog, and the server must
 * see exactly one grant request.
 */
package com.live.android.erliaorio.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.MainActivity;
import com.live.android.erliaorio.activity.MainScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import server.User;

/**
 * A woman's daily free gift: opening the message tab shows FemaleTakeGiftDialog, which takes
 * the gift (everydayGiftUrl 2074) into her backpack; it is offered once a day.
 */
@RunWith(RobolectricTestRunner.class)
public class FemaleTakeGiftDialogTest {

    @After
    public void settle() {
        MainScreens.settle();
    }

    @Test
    public void messageTabGivesTheDailyGiftOnce() {
        StubServer server = TestEnv.server();
        User me = TestEnv.signIn(server, "13800000111", 2);
        MainActivity activity = MainScreens.startMain();
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        // Idling first lets the tab's page attach, and waiting lets the gift request finish before
        // the dialog is looked up.
        MainScreens.awaitReplies();
        FemaleTakeGiftDialog dialog = MainScreens.fragment(activity.getSupportFragmentManager(), FemaleTakeGiftDialog.class);
        assertNotNull(dialog);
        assertEquals("玫瑰 x3", ((TextView) dialog.getView().findViewById(R.id.tv_gift_name)).getText().toString());
        // The backpack already holds 3 before the tap, so the grant came from opening the dialog
        // and not from the tap.
        assertEquals(3, server.backpack(me.uid, 1));

        dialog.getView().findViewById(R.id.iv_get).performClick();
        // Idling runs the tap's toast and the dialog's dismissal.
        ShadowLooper.idleMainLooper();
        assertEquals("每日免费礼物领取成功，快点去赠送吧~~", ShadowToast.getTextOfLatestToast());
        assertNull(MainScreens.fragment(activity.getSupportFragmentManager(), FemaleTakeGiftDialog.class));

        // not offered again, nor after the next start (the detail no longer offers it)
        pager.setCurrentItem(0);
        // Leaving and returning to the tab runs its show logic again, and it still shows nothing.
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        assertNull(MainScreens.fragment(activity.getSupportFragmentManager(), FemaleTakeGiftDialog.class));
        // A fresh main screen reads the detail from the server again, which now says the gift is
        // taken.
        MainActivity again = MainScreens.startMain();
        ((ViewPager) again.findViewById(R.id.pager)).setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        MainScreens.awaitReplies();
        assertNull(MainScreens.fragment(again.getSupportFragmentManager(), FemaleTakeGiftDialog.class));
        assertEquals(1, server.requests("api/gift/giveEverydayGift").size());
    }
}

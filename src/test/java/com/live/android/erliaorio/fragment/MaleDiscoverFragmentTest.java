/*
 * Runs a gender-1 user through the male discover tab of MainActivity against the StubServer, with
 * two gender-2 users to list. setUp signs in, opens pager page 1 and keeps the fragment's list.
 * Each test then taps rows found by their name text, waits for replies and checks the server's
 * queues, balances and the screens started. The first test greets with a greeting set, the second
 * shows the two refusals, and the third follows the match entry into FemaleMatcherActivity.
 */
package com.live.android.erliaorio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.MainActivity;
import com.live.android.erliaorio.activity.MainScreens;
import com.live.android.erliaorio.activity.SearchUserActivity;
import com.live.android.erliaorio.activity.discover.FemaleMatcherActivity;
import com.live.android.erliaorio.activity.me.UserDetailActivity;
import com.live.android.erliaorio.activity.me.RechargeMainActivity;
import com.live.android.erliaorio.activity.discover.SayHiEditMainActivity;
import com.live.android.erliaorio.widget.dialog.CommDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.StubServer;
import server.User;

/**
 * A man's discover tab lists women (2023); "搭讪" greets one (2001) and turns into "私聊"
 * (the chat); without a greeting set the user is sent to set one (620); a greeting he cannot pay
 * leads to the recharge prompt; the search button opens the search, the match entry the women to
 * meet (chargeUserListUrl 2021).
 */
@RunWith(RobolectricTestRunner.class)
public class MaleDiscoverFragmentTest {

    /**
     * Runs after every test, failed ones too.
     */
    @After
    public void settle() {
        MainScreens.settle();
    }

    /**
     * Built afresh by setUp before each test.
     */
    private StubServer server;
    private User me;
    private User mei;
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        server = TestEnv.server();
        me = TestEnv.signIn(server, "13800000041", 1);
        // mei is kept to check what reaches her; the other woman only fills the list.
        mei = server.createUser("13800000042", 2, "小美");
        server.createUser("13800000043", 2, "小丽");
        activity = MainScreens.startMain();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        MaleDiscoverFragment discover = MainScreens.fragment(activity.getSupportFragmentManager(), MaleDiscoverFragment.class);
        list = discover.getView().findViewById(R.id.recycler);
    }

    /**
     * Finds the row again on each call, so a row view is never reused after the list changed.
     */
    private View row(String name) {
        return MainScreens.row(list, R.id.name_tv, name);
    }

    @Test
    public void greetingAWomanThenChatting() {
        List<String> names = MainScreens.texts(list, R.id.name_tv);
        assertTrue(names.toString(), names.contains("小美") && names.contains("小丽"));
        // A greeting exists before the first tap, so the greet goes straight through instead of
        // asking for one.
        server.addTextGreeting(me.uid, "你好");

        TextView button = row("小美").findViewById(R.id.tv_say_hi_text);
        assertEquals("搭讪", button.getText().toString());
        row("小美").findViewById(R.id.card_say_hi).performClick();
        MainScreens.awaitReplies();
        assertEquals("打招呼成功", ShadowToast.getTextOfLatestToast());
        // Exactly one message waits for mei after one greet.
        assertEquals(1, server.pendingMessages(mei.uid).size());
        assertEquals("私聊", ((TextView) row("小美").findViewById(R.id.tv_say_hi_text)).getText().toString());

        row("小美").findViewById(R.id.card_say_hi).performClick();
        Intent chat = MainScreens.nextStarted(activity);
        assertTrue(chat.getData().toString(), chat.getData().toString().contains(String.valueOf(mei.uid)));

        // Here the search button is found through the activity rather than through the fragment's
        // view.
        activity.findViewById(R.id.tv_search).performClick();
        assertEquals(SearchUserActivity.class.getName(),
                MainScreens.nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void greetingNeedsAGreetingAndTheDiamondsItCosts() {
        row("小美").findViewById(R.id.card_say_hi).performClick();
        MainScreens.awaitReplies();
        CommDialog setUp = MainScreens.commDialog("你还没有设置打招呼内容，设置后即可打招呼");
        assertNotNull(setUp);
        setUp.findViewById(R.id.btn_dialog2).performClick();
        assertEquals(SayHiEditMainActivity.class.getName(),
                MainScreens.nextStarted(activity).getComponent().getClassName());

        // Greeting price 10 against a balance of 5: 5 < 10, so the tap below ends at the recharge
        // prompt.
        server.addTextGreeting(me.uid, "你好");
        server.setGreetPrice(10);
        server.addJewel(me.uid, 5);
        row("小美").findViewById(R.id.card_say_hi).performClick();
        MainScreens.awaitReplies();
        CommDialog recharge = MainScreens.commDialog("余额不足是否前往充值");
        assertNotNull(recharge);
        // A refused greet sends nothing and leaves the balance at its 5.
        assertTrue(server.pendingMessages(mei.uid).isEmpty());
        assertEquals(5, server.user(me.uid).jewel);
        recharge.findViewById(R.id.btn_dialog2).performClick();
        assertEquals(RechargeMainActivity.class.getName(),
                MainScreens.nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void matchEntryListsWomenToMeet() {
        // setUp keeps no reference to the fragment, so it is found again.
        MainScreens.fragment(activity.getSupportFragmentManager(), MaleDiscoverFragment.class)
                .getView().findViewById(R.id.fl_match).performClick();
        Intent next = MainScreens.nextStarted(activity);
        assertEquals(FemaleMatcherActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric only records started activities, so the matcher is built from the recorded
        // intent and run through setup.
        FemaleMatcherActivity matcher = Robolectric.buildActivity(FemaleMatcherActivity.class, next).setup().get();
        MainScreens.awaitReplies();
        RecyclerView rows = matcher.findViewById(R.id.rv);
        // Two rows: both gender-2 users from setUp.
        assertEquals(2, rows.getAdapter().getItemCount());
        MainScreens.texts(rows, R.id.rv);
        // Tapping the first row opens that user's detail screen.
        rows.getChildAt(0).performClick();
        assertEquals(UserDetailActivity.class.getName(),
                MainScreens.nextStarted(matcher).getComponent().getClassName());
    }
}

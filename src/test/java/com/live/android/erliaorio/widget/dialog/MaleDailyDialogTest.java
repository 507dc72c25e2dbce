/*
 * Checks the daily dialog that the main screen opens for a man, through its sign-in page and its
 * task page. list idles the looper and waits for replies so that a page's list is loaded, then
 * returns the page's RecyclerView. It is called again after actions that reopen or rebuild a page.
 * Rows are found by their visible text with MainScreens.row. The balance follows the rewards:
 * signing in on the first day gives 10, and the profile task adds 20, for 30 in all. Each reward
 * must be sent to the server only once.
 */
package com.live.android.erliaorio.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.MainActivity;
import com.live.android.erliaorio.activity.MainScreens;
import com.live.android.erliaorio.fragment.MeFragment;
import com.live.android.erliaorio.fragment.daily.MaleDailyJobFragment;
import com.live.android.erliaorio.fragment.daily.MaleSignInFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import server.User;

/**
 * A man's daily dialog on the main screen: sign in for today (2056/2057) and take the
 * reward of a finished task (2024/2025); an unfinished task leads to where it is done.
 */
@RunWith(RobolectricTestRunner.class)
public class MaleDailyDialogTest {

    @After
    public void settle() {
        MainScreens.settle();
    }

    /**
     * The page fragment is looked up after waiting, so its view exists and its rows are bound.
     */
    private static RecyclerView list(MainActivity activity, Class<? extends android.support.v4.app.Fragment> page) {
        ShadowLooper.idleMainLooper();
        MainScreens.awaitReplies();
        return MainScreens.fragment(activity.getSupportFragmentManager(), page).getView().findViewById(R.id.rv);
    }

    @Test
    public void signInAndTasks() {
        StubServer server = TestEnv.server();
        User me = TestEnv.signIn(server, "13800000101", 1);
        MainActivity activity = MainScreens.startMain();
        assertNotNull(MainScreens.fragment(activity.getSupportFragmentManager(), MaleDailyDialog.class));

        RecyclerView signIns = list(activity, MaleSignInFragment.class);
        // Seven day rows, one for each day of the week.
        assertEquals(7, MainScreens.texts(signIns, R.id.tv_day).size());
        MainScreens.row(signIns, R.id.tv_day, "第2天").findViewById(R.id.iv_sign_status).performClick();
        // A future day is refused before any request is sent.
        assertEquals("时间未到", ShadowToast.getTextOfLatestToast());
        MainScreens.row(signIns, R.id.tv_day, "第1天").findViewById(R.id.iv_sign_status).performClick();
        MainScreens.awaitReplies();
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        // The first day's sign-in is sent with id 1 and credits 10 jewels.
        assertEquals(1, server.requests("api/task/signInNew").get(0).params.get("id").getAsInt());
        assertEquals(10, server.user(me.uid).jewel);
        // Tapping the day already signed shows a refusal, and the request count stays at 1.
        MainScreens.row(signIns, R.id.tv_day, "第1天").findViewById(R.id.iv_sign_status).performClick();
        MainScreens.awaitReplies();
        assertEquals("已签到", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.requests("api/task/signInNew").size());

        // an unfinished task closes the dialog and leads to the home tab to greet
        RecyclerView tasks = list(activity, MaleDailyJobFragment.class);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(3);
        MainScreens.row(tasks, R.id.tv_name, "打个招呼").findViewById(R.id.iv_progress).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("开始搭讪吧~~~", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        assertNull(MainScreens.fragment(activity.getSupportFragmentManager(), MaleDailyDialog.class));

        // with a head picture the profile task is done; its reward is taken once
        server.user(me.uid).head = server.getBaseUrl() + "files/head.png";
        // Reopening the dialog from the me tab's daily entry fetches the tasks again, so the new
        // head picture counts.
        MeFragment meTab = MainScreens.fragment(activity.getSupportFragmentManager(), MeFragment.class);
        meTab.getView().findViewById(R.id.ll_daily_job).performClick();
        tasks = list(activity, MaleDailyJobFragment.class);
        View profile = MainScreens.row(tasks, R.id.tv_name, "完善资料");
        assertEquals("可领取20钻", ((TextView) profile.findViewById(R.id.tv_profit)).getText().toString());
        profile.findViewById(R.id.iv_progress).performClick();
        MainScreens.awaitReplies();
        assertEquals("领取奖励成功", ShadowToast.getTextOfLatestToast());
        // 10 from signing in plus the 20-jewel task reward makes 30.
        assertEquals(30, server.user(me.uid).jewel);
        // The row is looked up again because the list is rebound after the claim.
        profile = MainScreens.row(tasks, R.id.tv_name, "完善资料");
        assertEquals("已领取20钻", ((TextView) profile.findViewById(R.id.tv_profit_status)).getText().toString());
        profile.findViewById(R.id.iv_progress).performClick();
        MainScreens.awaitReplies();
        assertEquals("已完成任务", ShadowToast.getTextOfLatestToast());
        // The repeat tap is refused, and only one updateTask request reaches the server.
        assertEquals(1, server.requests("api/task/updateTask").size());
    }
}

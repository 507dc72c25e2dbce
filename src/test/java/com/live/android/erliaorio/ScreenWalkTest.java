/*
 * Drives the app from a fresh start through the agreement dialog, introduction, login guide and
 * code login, then signs in once per gender and visits every main tab and the settings. Every
 * touch goes through touch(View, View). It first runs check over the whole window, then scrolls
 * the target in. Next, usable confirms the target has a size, lies in the window and gets the
 * touch at its centre, and only then are a down and an up dispatched. check walks the view tree,
 * skipping hidden views, other pager pages and anything under a scrolling container. next follows
 * each screen change by building the activity the previous one started.
 */
package com.live.android.erliaorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.live.android.erliaorio.activity.MainActivity;
import com.live.android.erliaorio.activity.MainScreens;
import com.live.android.erliaorio.activity.SplashActivity;
import com.live.android.erliaorio.activity.me.SettingActivity;
import com.live.android.erliaorio.activity.unlogin.IntroduceActivity;
import com.live.android.erliaorio.activity.unlogin.LoginCodeActivity;
import com.live.android.erliaorio.activity.unlogin.LoginGuideActivity;
import com.live.android.erliaorio.activity.SplashActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.StubServer;

/**
 * A walk by touch from the start on a phone of 360 by 740 dp: on each screen every shown control
 * outside a scrolling list has a size, lies on the screen and takes a touch at its centre, and the
 * walk goes on by touching them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    @Test
    public void walkFromTheStart() {
        StubServer server = TestEnv.server();
        MainScreens.enableClicks();

        // first start: the agreement, the introduction, the login guide and the code login form
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The agreement dialog is the latest one shown; after tv_sure is touched, two idle seconds
        // let delayed posts on the main looper run before the started intent is read.
        Dialog agree = ShadowDialog.getLatestDialog();
        touch(agree.getWindow().getDecorView(), R.id.tv_sure);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Activity introduce = next(splash, IntroduceActivity.class);
        ViewPager pager = introduce.findViewById(R.id.vp_introduce);
        // The pager jumps to its last page before btn_enter is touched, because touch asserts the
        // button is shown.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        Activity guide = next(touch(introduce, R.id.btn_enter), LoginGuideActivity.class);
        touch(guide, R.id.cb_agree);
        Activity login = next(touch(guide, R.id.btn_code_login), LoginCodeActivity.class);
        check(login.getWindow().getDecorView());

        // signed in as a man, then as a woman: the main screen's dialogs and four tabs, then the
        // settings from the last
        for (int gender = 1; gender <= 2; gender++) {
            // Phone numbers end in the gender, 13800000031 for the man and 13800000032 for the
            // woman, so each pass signs in a separate user.
            TestEnv.signIn(server, "1380000003" + gender, gender);
            MainScreens.freshEventBus();
            splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            TestEnv.awaitReplies();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            MainActivity main = (MainActivity) next(splash, MainActivity.class);
            MainScreens.awaitReplies();
            // Dialogs still showing are checked as windows of their own, then dismissed; ones
            // already closed are skipped.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    check(dialog.getWindow().getDecorView());
                    dialog.dismiss();
                }
            }
            // The tab buttons are the children of the BottomNavigationMenuView inside bottom_nav,
            // in order, so touching tab i must leave the pager on page i.
            ViewGroup tabs = MainScreens.find(main.findViewById(R.id.bottom_nav), BottomNavigationMenuView.class);
            ViewPager pages = main.findViewById(R.id.pager);
            for (int i = 0; i < tabs.getChildCount(); i++) {
                touch(main, tabs.getChildAt(i));
                MainScreens.awaitReplies();
                assertEquals(i, pages.getCurrentItem());
                check(main.getWindow().getDecorView());
            }
            check(next(touch(main, R.id.setting_ll), SettingActivity.class).getWindow().getDecorView());
        }
        MainScreens.settle();
    }

    /** The screen the activity started, of this class, set up and laid out. */
    private static Activity next(Activity from, Class<? extends Activity> type) {
        // The intent comes from what the given activity started; when none is recorded there, the
        // splash screen's awaited start is used instead.
        Intent intent = MainScreens.nextStarted(from);
        if (intent == null) {
            intent = SplashActivityTest.awaitStarted();
        }
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static Activity touch(Activity activity, int id) {
        touch(activity.getWindow().getDecorView(), id);
        return activity;
    }

    private static void touch(View root, int id) {
        View view = root.findViewById(id);
        // isShown needs the view and all its ancestors visible, so a control in a hidden container
        // fails here, before usable runs.
        assertTrue(name(view) + " is not shown", view.isShown());
        touch(root, view);
    }

    private static void touch(Activity activity, View view) {
        touch(activity.getWindow().getDecorView(), view);
    }

    /** Checks the window, scrolls the view in, then touches its centre as a finger would. */
    private static void touch(View root, View view) {
        // The whole window is checked before every touch, so a screen is checked again for each
        // control touched on it.
        check(root);
        // With immediate set to true, scrolling parents bring the view into sight without
        // animation before its position is read.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        ShadowLooper.idleMainLooper();
        usable(root, view);
        int[] at = center(view);
        int[] origin = new int[2];
        root.getLocationOnScreen(origin);
        long now = SystemClock.uptimeMillis();
        // Coordinates are relative to root: a centre at 540,1200 on screen with root at 0,72 gives
        // 540,1128. The up follows 50 ms later, so it reads as a tap.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] - origin[0], at[1] - origin[1], 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] - origin[0], at[1] - origin[1], 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        // Idling lets work the click posted, such as starting an activity, run before the caller
        // looks for it.
        ShadowLooper.idleMainLooper();
    }

    /** Every shown, clickable view of the window outside a scrolling list and another tab's page. */
    private static void check(View root) {
        ShadowLooper.idleMainLooper();
        check(root, root, false);
    }

    private static void check(View root, View view, boolean scrolled) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only the page whose left edge equals the pager's scrollX is walked, so with scrollX 720
        // only the child at left 720 is checked.
        if (view instanceof ViewPager) {
            ViewPager pager = (ViewPager) view;
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                    check(root, pager.getChildAt(i), scrolled);
                }
            }
            return;
        }
        // Only clickable views with an id are held to usable; others are walked but not tested.
        if (!scrolled && view.isClickable() && view.getId() != View.NO_ID) {
            usable(root, view);
        }
        if (view instanceof ViewGroup) {
            // Once a scrolling container is met the flag stays set for all descendants. Class
            // names containing Scroll catch containers such as NestedScrollView that do not extend
            // ScrollView.
            boolean scrolls = scrolled || view instanceof ScrollView || view instanceof AbsListView
                    || view instanceof RecyclerView || view.getClass().getSimpleName().contains("Scroll");
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                check(root, ((ViewGroup) view).getChildAt(i), scrolls);
            }
        }
    }

    /** Has a size, lies inside the window and a touch at its centre reaches it. */
    private static void usable(View root, View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        int[] origin = new int[2];
        root.getLocationOnScreen(origin);
        // Size is tested first, so a 0 px view fails with its size rather than as off the screen.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            fail(name(view) + " is 0 px: " + view.getWidth() + "x" + view.getHeight());
        }
        if (at[0] < origin[0] || at[1] < origin[1] || at[0] + view.getWidth() > origin[0] + root.getWidth()
                || at[1] + view.getHeight() > origin[1] + root.getHeight()) {
            fail(name(view) + " is off the screen at " + at[0] + "," + at[1]);
        }
        // The centre uses integer halves: a 101 by 49 view at 10,20 is tested at 60,44.
        View hit = hit(root, at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
        // The touch counts when it lands on the view or on a clickable descendant, found by
        // walking up from the hit view.
        for (View v = hit; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == view) {
                return;
            }
        }
        fail(name(view) + " does not take a touch: " + (hit == null ? "nothing" : name(hit)) + " does");
    }

    private static int[] center(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new int[]{at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2};
    }

    /** The view that a touch at this point goes to: the last drawn clickable one under it. */
    private static View hit(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Bounds are half-open: a view at x 0 that is 100 px wide holds x 99 but not x 100.
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1]
                || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            // Children are tried last to first, so a later sibling drawn over an earlier one wins.
            // A non-clickable child covering the point does not end the search, which moves on to
            // earlier siblings and then the group.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View hit = hit(((ViewGroup) view).getChildAt(i), x, y);
                if (hit != null) {
                    return hit;
                }
            }
        }
        // A view with no hit child is the target only if clickable; otherwise null tells the
        // parent to keep looking.
        return view.isClickable() ? view : null;
    }

    private static String name(View view) {
        return view.getId() == View.NO_ID ? view.getClass().getSimpleName()
                : RuntimeEnvironment.getApplication().getResources().getResourceEntryName(view.getId());
    }
}

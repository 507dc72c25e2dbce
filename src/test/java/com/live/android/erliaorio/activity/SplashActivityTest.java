/*
 * Exercises SplashActivity's branches against a fresh stub server per test. agreed stores the
 * agreement flag so the dialog is skipped, while startFirstRun leaves it unset so the dialog
 * shows. startSignedIn builds the splash, waits for the check reply and confirms the stored uid
 * was sent. awaitStarted polls the app for the next started screen when that screen comes from
 * other threads or after the splash delay. Tests idle the main looper by set amounts to step
 * through delays and the countdown, and drain waits out replies after each test.
 */
package com.live.android.erliaorio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.unlogin.IntroduceActivity;
import com.live.android.erliaorio.activity.unlogin.LoginGuideActivity;
import com.live.android.erliaorio.activity.unlogin.SelectGenderActivity;
import com.live.android.erliaorio.bean.ForbidInfo;
import com.live.android.erliaorio.bean.UserDetailInfo;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.utils.SharedPreferencesUtil;
import com.live.android.erliaorio.widget.dialog.AgreeDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.concurrent.TimeUnit;

import server.StubServer;
import server.User;

/**
 * The first start shows the agreement dialog; agreeing stores the choice and goes on to the
 * introduction, refusing ends the app. A stored session is checked (userCheckUrl 1003) and opens
 * the main page, gender selection, the login guide with the ban, or the maintenance dialog; a
 * cached ad counts down 5 s with a skip button.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestEnv.server();
    }

    /** Replies still on their way would stay counted for the next test. */
    @After
    public void drain() {
        TestEnv.awaitReplies();
    }

    /**
     * 1 marks the agreement as accepted; the tests read -1 as never answered.
     */
    private static void agreed() {
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "SHOW_AGREE_DIALOG", 1);
    }

    /** The next screen started, waiting for the SDK threads and the splash delay when needed. */
    public static Intent awaitStarted() {
        // Each round moves the main looper 100 ms and sleeps 10 ms of real time so work on other
        // threads can post back. After 500 rounds, about 50 s of looper time, it gives up and
        // returns null, leaving the caller's assertion to fail.
        try {
            for (int round = 0; round < 500; round++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null) {
                    return next;
                }
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return null;
    }

    private SplashActivity startSignedIn(User user) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestEnv.awaitReplies();
        // get(0) reads the earliest check request on the server, so calling this twice in one test
        // works only because the same user is checked both times.
        assertEquals(String.valueOf(user.uid), server.requests("api/user/check").get(0).params.get("uid").getAsString());
        return splash;
    }

    private Dialog startFirstRun(ActivityController<SplashActivity> controller) {
        // With no stored flag, setup shows the agreement dialog, which must be the latest dialog
        // and showing.
        controller.setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreeDialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void agreeingStoresTheChoiceAndOpensTheIntroduction() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        Dialog dialog = startFirstRun(controller);

        dialog.findViewById(R.id.tv_sure).performClick();
        // Agreeing writes 1 under the flag at once, but the introduction starts only after the
        // looper is moved 2 s.
        assertEquals(1, SharedPreferencesUtil.getData(controller.get(), "SHOW_AGREE_DIALOG", -1));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(IntroduceActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    @SuppressWarnings("removal")
    public void refusingEndsTheApp() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        Dialog dialog = startFirstRun(controller);
        // The previous manager is kept so the finally block can restore it whatever happens.
        SecurityManager previous = System.getSecurityManager();
        // Exit is intercepted: checkExit throws instead of letting System.exit stop the test JVM.
        // checkPermission is left empty so every other check passes, including the one for
        // restoring the old manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.findViewById(R.id.tv_quit).performClick();
            fail("refusing did not end the app");
        } catch (SecurityException e) {
            // The message shows the app asked to exit with status 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // Refusing never stores the choice, so the flag still reads its default of -1.
        assertEquals(-1, SharedPreferencesUtil.getData(controller.get(), "SHOW_AGREE_DIALOG", -1));
    }

    /** The introduction is shown once and leads to the login guide; later starts try one-key login. */
    @Test
    public void introductionOnceThenOneKeyLogin() {
        agreed();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent intro = awaitStarted();
        assertEquals(IntroduceActivity.class.getName(), intro.getComponent().getClassName());
        IntroduceActivity introduce = Robolectric.buildActivity(IntroduceActivity.class, intro).setup().get();
        View enter = introduce.findViewById(R.id.btn_enter);
        // The enter button stays invisible until the pager reaches its last page.
        assertEquals(View.INVISIBLE, enter.getVisibility());
        android.support.v4.view.ViewPager pager = introduce.findViewById(R.id.vp_introduce);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        assertEquals(LoginGuideActivity.class.getName(),
                shadowOf(introduce).getNextStartedActivity().getComponent().getClassName());

        // second start: no introduction; one-key login finds no carrier SIM and hands over to the guide
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = awaitStarted();
        assertEquals(LoginGuideActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A stored session is checked (1003) and opens the main page, or gender selection while asked. */
    @Test
    public void storedSessionOpensMainOrGenderSelection() {
        User user = TestEnv.signIn(server, "13800000001", 1);
        SplashActivity splash = startSignedIn(user);
        // Right after the check nothing has started; the main page follows only once the 2 s
        // splash delay has run.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // With the ask flag set on the user, the check sends the splash straight to gender
        // selection and passes the user details under userInfo.
        server.user(user.uid).ask = true;
        splash = startSignedIn(user);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SelectGenderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(user.uid, ((UserDetailInfo) next.getSerializableExtra("userInfo")).getUser().getUid());
    }

    /** A refused session signs out; a banned one opens the login guide with the ban. */
    @Test
    public void refusedAndBannedSessions() {
        User user = TestEnv.signIn(server, "13800000002", 2);
        // Overwriting the stored loginKey makes the check fail. The splash then shows a toast,
        // finishes, clears the stored uid and starts nothing.
        UserInfoSharedPreference.saveUserInfoString(RuntimeEnvironment.getApplication(), "loginKey", "stale");
        SplashActivity splash = startSignedIn(user);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        assertEquals(0L, UserInfoSharedPreference.getUserInfoLong(splash, "uid", 0L));
        assertNull(shadowOf(splash).getNextStartedActivity());

        user = TestEnv.signIn(server, "13800000002", 2);
        // A ban on the server makes the check open the login guide with a ForbidInfo carrying the
        // reason and the uid. The stored uid is still cleared.
        server.ban(user.uid, "发布违规内容");
        splash = startSignedIn(user);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginGuideActivity.class.getName(), next.getComponent().getClassName());
        ForbidInfo info = (ForbidInfo) next.getSerializableExtra("forbidInfo");
        assertEquals("发布违规内容", info.getForbid_reason());
        assertEquals(user.uid, info.getForbid_id());
        assertEquals(0L, UserInfoSharedPreference.getUserInfoLong(splash, "uid", 0L));
    }

    /** During server maintenance (144) the splash stays under a dialog whose only way is to quit. */
    @Test
    public void maintenanceShowsTheDialog() {
        User user = TestEnv.signIn(server, "13800000003", 1);
        server.setMaintenance("服务器维护中");
        SplashActivity splash = startSignedIn(user);
        assertFalse(splash.isFinishing());
        Fragment dialog = null;
        // The last DialogFragment among the splash's fragments is taken as the maintenance dialog.
        for (Fragment f : splash.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                dialog = f;
            }
        }
        assertNotNull(dialog);
        assertTrue(((DialogFragment) dialog).getDialog().isShowing());
        assertNotNull(((DialogFragment) dialog).getDialog().findViewById(R.id.tv_quit));
        // Five more seconds pass with no screen started, so the dialog holds the splash.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /**
     * The start ad the server lists (bootimgs), cached by the main page, counts down from 5
     * with a skip button that opens the main page at once.
     */
    @Test
    public void cachedAdCountsDownAndSkips() {
        User user = TestEnv.signIn(server, "13800000004", 1);
        // The boot image points at a file served from the stub server's own base url.
        server.setBootImages(server.getBaseUrl() + "files/ad.png");
        // the main page caches the ad; its permission requests are no screen of the splash's
        assertNull(MainScreens.nextStarted(MainScreens.startMain()));
        SplashActivity splash = startSignedIn(user);
        Button skip = splash.findViewById(R.id.btn_count_down);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // The countdown starts at 5 and drops by one per second, so 2 s later it reads 3 and
        // nothing has opened yet.
        assertEquals("5 | 跳过", skip.getText().toString());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("3 | 跳过", skip.getText().toString());
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // Skipping opens the main page before the count ends.
        skip.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // left alone, the count reaches 0 and the main page opens
        splash = startSignedIn(user);
        // After 3 s the count has not reached 0; after 3 more it has, so the button is hidden and
        // the main page opens.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.GONE, splash.findViewById(R.id.btn_count_down).getVisibility());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}

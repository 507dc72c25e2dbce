/*
 * Follows a man who signs in with a code after a long absence, and checks that the come-back
 * reward is granted once and never offered again. logInAndOpenDiscover drives LoginCodeActivity
 * from start to finish, builds MainActivity from the intent that login started, and moves the
 * pager to the discover tab, which shows the dialog. The test sets the user's last login far back,
 * takes the reward, checks that a quick repeat tap is refused locally, and then signs in again to
 * see that nothing is offered.
 */
package com.live.android.erliaorio.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.MainActivity;
import com.live.android.erliaorio.activity.MainScreens;
import com.live.android.erliaorio.activity.unlogin.LoginCodeActivity;
import com.live.android.erliaorio.im.IMUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import server.StubServer;
import server.User;

/**
 * A man who signs in after a week away gets the come-back reward on the discover tab
 * (comeBackAwardUrl 2035); a second tap is refused with "请勿重复领取", and it is not offered again.
 */
@RunWith(RobolectricTestRunner.class)
public class BackHomeRewardDialogTest {

    @After
    public void settle() {
        MainScreens.settle();
    }

    private static MainActivity logInAndOpenDiscover(StubServer server, String phone) {
        // Types the phone number, requests a code, reads the code the stub server issued for that
        // number, and logs in, waiting for replies after each request.
        LoginCodeActivity login = Robolectric.buildActivity(LoginCodeActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_code).performClick();
        MainScreens.awaitReplies();
        ((EditText) login.findViewById(R.id.et_code)).setText(server.lastCode(phone));
        login.findViewById(R.id.login_btn).performClick();
        MainScreens.awaitReplies();
        // The login screen must have started MainActivity, and that same intent is used to build
        // it.
        Intent main = MainScreens.nextStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        MainScreens.awaitReplies();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void comeBackRewardIsTakenOnce() {
        StubServer server = TestEnv.server();
        User me = server.createUser("13800000121", 1, "老王");
        // 10 × 86,400,000 ms puts the last login ten days before now, which is longer than a week.
        me.lastLogin = System.currentTimeMillis() - 10 * 86400000L;

        MainActivity activity = logInAndOpenDiscover(server, "13800000121");
        BackHomeRewardDialog dialog = MainScreens.fragment(activity.getSupportFragmentManager(), BackHomeRewardDialog.class);
        assertNotNull(dialog);
        View reward = dialog.getView().findViewById(R.id.siv_get_reward);
        // taps closer than a second apart count as one
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        reward.performClick();
        MainScreens.awaitReplies();
        // The reward takes the fresh user's balance to 50.
        assertEquals(50, server.user(me.uid).jewel);
        // At 1100 ms the second tap falls outside the one-second window and counts as a real
        // repeat, which is refused without a request, so the request count stays at 1.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        reward.performClick();
        assertEquals("请勿重复领取", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.requests("api/user/comeBackAward").size());
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.iv_received).getVisibility());
        // the received mark shows, then the dialog closes
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(MainScreens.fragment(activity.getSupportFragmentManager(), BackHomeRewardDialog.class));

        // the next sign-in offers nothing; the first screen's IM session ends first, as signing
        // out does, or the sign-in of the same account kicks it to the login guide
        IMUtil.imLogout();
        // A second full sign-in makes the server decide again, and the unchanged balance of 50
        // confirms that no second grant was made.
        MainActivity again = logInAndOpenDiscover(server, "13800000121");
        assertNull(MainScreens.fragment(again.getSupportFragmentManager(), BackHomeRewardDialog.class));
        assertEquals(50, server.user(me.uid).jewel);
    }
}

/*
 * Drives the post-login recommendation dialog on the main screen against a stub server. setUp
 * signs in one account and creates two others for the server to recommend. Each test starts the
 * main screen, finds the shown RegisterRecommendDialog and taps its operation button, then checks
 * what the server recorded. MainScreens.settle runs after every test, whatever its result.
 */
package com.live.android.erliaorio.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.MainActivity;
import com.live.android.erliaorio.activity.MainScreens;
import com.live.android.erliaorio.activity.me.RechargeMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.StubServer;
import server.User;

/**
 * After login the main screen shows the recommended users (recommendListUrl 1602); greeting
 * them (greetUrl 1603) closes the dialog, a refused greeting leads to the recharge prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterRecommendDialogTest {

    @After
    public void settle() {
        MainScreens.settle();
    }

    /**
     * The stub server and three accounts: me is signed in, and mei and li are the candidates the
     * dialog is expected to list.
     */
    private StubServer server;
    private User me;
    private User mei;
    private User li;

    @Before
    public void setUp() {
        server = TestEnv.server();
        // Me is signed in with 1, and the two candidates are created with 2, the value the
        // gift-sheet test treats as a woman's.
        me = TestEnv.signIn(server, "13800000091", 1);
        mei = server.createUser("13800000092", 2, "小美");
        li = server.createUser("13800000093", 2, "小丽");
    }

    @Test
    public void greetingTheRecommendedUsers() {
        MainScreens.startMain();
        RegisterRecommendDialog dialog = MainScreens.shownDialog(RegisterRecommendDialog.class);
        assertNotNull(dialog);
        // Collects the name_tv text of every row in the dialog's list. The list is also the
        // assertion message, so a failure shows which names were found.
        List<String> names = MainScreens.texts((RecyclerView) dialog.findViewById(R.id.rv), R.id.name_tv);
        assertTrue(names.toString(), names.contains("小美") && names.contains("小丽"));

        // One tap greets every listed user at once.
        dialog.findViewById(R.id.operation_btn).performClick();
        MainScreens.awaitReplies();
        // Each candidate gets exactly one pending message, so nobody is skipped or greeted twice.
        assertEquals(1, server.pendingMessages(mei.uid).size());
        assertEquals(1, server.pendingMessages(li.uid).size());
        // The first recorded greet call must carry remind=1. Params are JSON elements, hence
        // getAsInt.
        assertEquals(1, server.requests("api/user/greet").get(0).params.get("remind").getAsInt());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aRefusedGreetingLeadsToRecharge() {
        // The test expects this greeting to be refused: afterwards nothing is pending for mei and
        // the balance is still 10, so a refused greeting charges nothing.
        server.setGreetPrice(10);
        server.addJewel(me.uid, 10);
        MainActivity activity = MainScreens.startMain();
        RegisterRecommendDialog dialog = MainScreens.shownDialog(RegisterRecommendDialog.class);
        dialog.findViewById(R.id.operation_btn).performClick();
        MainScreens.awaitReplies();
        assertTrue(server.pendingMessages(mei.uid).isEmpty());
        assertEquals(10, server.user(me.uid).jewel);
        // The recharge prompt is found by its message text. Its btn_dialog2 must start
        // RechargeMainActivity, which is read as the next activity started from the main activity.
        CommDialog recharge = MainScreens.commDialog("余额不足是否前往充值");
        assertNotNull(recharge);
        recharge.findViewById(R.id.btn_dialog2).performClick();
        assertEquals(RechargeMainActivity.class.getName(),
                MainScreens.nextStarted(activity).getComponent().getClassName());
    }
}

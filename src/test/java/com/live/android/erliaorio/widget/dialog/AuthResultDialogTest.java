/*
 * Checks how the main screen reports a woman's anchor review, first while it runs and then after
 * it is decided. setUp marks the face check as passed and the review as submitted on the stub
 * server. Each test opens MainActivity directly and then calls awaitDialog, which idles the main
 * looper and sleeps in short rounds until a dialog of the wanted type shows on the wanted
 * activity. Polling is needed because the decision arrives later through IM delivery, not as the
 * reply to a request. shown reads a dialog's texts for the assertions, and click-started intents
 * are found by draining the shadow activity's queue until the expected class appears.
 */
package com.live.android.erliaorio.widget.dialog;

import static com.live.android.erliaorio.activity.me.RechargeMainActivityTest.click;
import static com.live.android.erliaorio.activity.me.RechargeMainActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.MainActivity;
import com.live.android.erliaorio.activity.me.UserInfoEditActivity;
import com.live.android.erliaorio.activity.me.work.WorkStationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.StubServer;
import server.User;

/**
 * The main screen tells a woman about her anchor review: while it runs, VerifyDialog with
 * the reviewer's text; when it is decided, the server's command 3013 (passed) or 3014 (refused,
 * with the reason) shows AuthResultDialog, on the main screen and on an open workstation.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthResultDialogTest {

    private StubServer server;
    private User me;

    @Before
    public void setUp() {
        server = TestEnv.server();
        me = TestEnv.signIn(server, "13800007001", 2);
        // face check passed and the anchor review submitted
        server.user(me.uid).certifyState = 2;
        server.user(me.uid).anchorStatus = 1;
    }

    /**
     * setup runs the activity to resumed. Awaiting replies lets the startup requests finish before
     * any dialog is looked for.
     */
    private MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestEnv.awaitReplies();
        return main;
    }

    /** The IM stand-in delivers on the main thread what it polls from the server. */
    private static <T extends Dialog> T awaitDialog(Class<T> type, Activity owner) throws InterruptedException {
        // Up to 500 rounds with a 10 ms sleep each, so the wait is at least five seconds before
        // the AssertionError. Each round first idles the main looper so that deliveries posted to
        // it run.
        for (int round = 0; round < 500; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // The owner check matters because the same dialog type can show on both the main
                // screen and the workstation, and the second test needs the one on the
                // workstation.
                if (type.isInstance(dialog) && dialog.isShowing() && activityOf(dialog) == owner) {
                    return type.cast(dialog);
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no " + type.getSimpleName() + " on " + owner);
    }

    /**
     * Dialogs usually hold a wrapper around their activity, so base contexts are unwrapped until
     * an Activity is found. A chain that ends without one stops the loop, and the cast then fails
     * or returns null.
     */
    private static Activity activityOf(Dialog dialog) {
        Context context = dialog.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    private static List<String> shown(Dialog dialog) {
        List<String> texts = texts(dialog.getWindow().getDecorView());
        // Turns no-break spaces into ordinary ones so the texts can be compared with strings
        // written with plain spaces, as in the refusal reason.
        texts.replaceAll(t -> t.replace('\u00a0', ' '));
        return texts;
    }

    @Test
    public void theReviewIsShownWhileItRuns() throws InterruptedException {
        MainActivity main = openMain();
        VerifyDialog verify = awaitDialog(VerifyDialog.class, main);
        List<String> texts = shown(verify);
        assertTrue(texts.toString(), texts.contains("资料正在审核中") && texts.contains("资料正在审核中，请耐心等待"));

        // This button must open the profile edit screen with the request extra set to true.
        click(verify.findViewById(R.id.btn_dialog2));
        Intent edit = shadowOf(main).getNextStartedActivity();
        // Startup may have queued other intents first, so the queue is drained until the edit
        // screen is found. A null means it was never started, and assertNotNull then fails.
        while (edit != null && !UserInfoEditActivity.class.getName().equals(edit.getComponent().getClassName())) {
            edit = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull(edit);
        assertTrue(edit.getBooleanExtra("request", false));
    }

    @Test
    public void theDecisionComesAsAnImCommand() throws InterruptedException {
        MainActivity main = openMain();
        // The pending-review dialog shows first and is closed, so that the decision dialog is the
        // one left showing.
        awaitDialog(VerifyDialog.class, main).dismiss();

        // Refuses the review with a reason. true means the stub server took the decision and will
        // push the command.
        assertTrue(server.reviewAnchor(me.uid, false, "照片不清晰"));
        AuthResultDialog refused = awaitDialog(AuthResultDialog.class, main);
        List<String> texts = shown(refused);
        assertTrue(texts.toString(), texts.contains("真人认证失败") && texts.contains("原因: 照片不清晰")
                && texts.contains("重新认证"));
        click(refused.findViewById(R.id.operation_btn));
        Intent work = shadowOf(main).getNextStartedActivity();
        // Skips any earlier intents until the refusal button's workstation intent is reached.
        while (!WorkStationActivity.class.getName().equals(work.getComponent().getClassName())) {
            work = shadowOf(main).getNextStartedActivity();
        }

        // submitted again and passed, while the workstation is open
        WorkStationActivity station = Robolectric.buildActivity(WorkStationActivity.class, work).setup().get();
        TestEnv.awaitReplies();
        // Marks the review as submitted again, as setUp does, so that the server can pass it.
        server.user(me.uid).anchorStatus = 1;
        assertTrue(server.reviewAnchor(me.uid, true, null));
        // The decision must appear over the open workstation, not over the main screen.
        AuthResultDialog passed = awaitDialog(AuthResultDialog.class, station);
        texts = shown(passed);
        assertTrue(texts.toString(), texts.contains("真人认证通过") && texts.contains("进入主播工作站"));
        // Passing leaves the stored status at 3.
        assertEquals(3, server.user(me.uid).anchorStatus);
    }
}

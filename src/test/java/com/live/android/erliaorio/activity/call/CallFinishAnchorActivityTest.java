/*
 * Plays a whole call from the answering side. The caller's ask is made through the server, the
 * signed-in woman accepts on CallMainActivity, and 30 seconds of main-looper time pass before her
 * hang-up goes through the confirmation dialog. Ending the call makes the app start
 * CallFinishAnchorActivity. That intent is popped with waitForStarted and built through the shared
 * CallTestSupport, so the summary reads the call the server holds. Her rating is then checked
 * against the stars stored on that same server call record.
 */
package com.live.android.erliaorio.activity.call;

import static com.live.android.erliaorio.activity.call.CallTestSupport.click;
import static com.live.android.erliaorio.activity.call.CallTestSupport.commands;
import static com.live.android.erliaorio.activity.call.CallTestSupport.params;
import static com.live.android.erliaorio.activity.call.CallTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.CallApi;
import server.StubServer;
import server.User;

/**
 * The answering woman's side of hanging up: the warning the server config gives for an
 * early hang-up, and her summary (CallFinishAnchorActivity) with her income and rating (1904).
 */
@RunWith(RobolectricTestRunner.class)
public class CallFinishAnchorActivityTest {

    /**
     * Helper through which every screen in this test is started; its tearDown runs after each
     * test.
     */
    private final CallTestSupport env = new CallTestSupport();
    private StubServer server;

    @Before
    public void setUp() {
        server = TestEnv.server();
        CallTestSupport.grantMedia();
    }

    @After
    public void tearDown() {
        env.tearDown();
    }

    /**
     * After 30 s her hang-up asks with the configured warning; confirmed, the call ends
     * (1903, his signal 20006) and her summary shows the income; a star opens the rating, which
     * is sent.
     */
    @Test
    public void herHangUpWarnsThenSummaryAndRating() {
        User woman = TestEnv.signIn(server, "13800000002", 2);
        User man = server.createUser("13800000001", 1, "大壮");
        // The caller needs a balance for the ask to pass; 100 is more than the one minute charged
        // when she accepts.
        server.addJewel(man.uid, 100);
        env.startMain();
        server.requestAs(man.uid, "api/call/ask", params("toUid", woman.uid));
        CallMainActivity call = env.start(CallMainActivity.class, waitForStarted(CallMainActivity.class)).get();
        click(call.acceptTv);
        // Advances the paused main looper by 30 s of call time, so the hang-up falls inside the
        // window where the confirmation warns about lost income.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        click(call.findViewById(R.id.quit_img));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("通话不满10分钟主动挂断会影响您的收益，确定挂断吗？",
                ((TextView) confirm.findViewById(R.id.dialog_text)).getText().toString());
        assertEquals("仍要挂断", ((TextView) confirm.findViewById(R.id.btn_dialog2)).getText().toString());
        click(confirm.findViewById(R.id.btn_dialog2));
        // The server record is read only after the confirm, so its ENDED state and the single
        // 20006 command to him show that the hang-up reached the server before the summary opened.
        CallApi.Call c = server.lastCall(man.uid);
        assertEquals(CallApi.ENDED, c.state);
        assertEquals(1, commands(server, man.uid, "20006").size());

        CallFinishAnchorActivity summary = env.start(CallFinishAnchorActivity.class,
                waitForStarted(CallFinishAnchorActivity.class)).get();
        // One minute was charged when she accepted, so her income reads 30.
        assertEquals("30", summary.incomeTv.getText().toString());
        assertEquals("大壮", summary.nameTv.getText().toString());
        // The rating area stays hidden until a star is picked. The fifth star both shows it and
        // sets its label.
        assertEquals(View.GONE, summary.bottomLl.getVisibility());
        click(summary.starImg5);
        assertEquals(View.VISIBLE, summary.bottomLl.getVisibility());
        assertEquals("非常满意", summary.scoreTv.getText().toString());
        click(summary.findViewById(R.id.commit_btn));
        // stars is keyed by the rater's uid, so her rating is looked up under her own uid on the
        // same call object read earlier.
        assertEquals(Integer.valueOf(5), c.stars.get(woman.uid));
        assertTrue(summary.isFinishing());
    }
}

/*
 * Covers the paying man's end of a call. connectedCall places his call, accepts it as her through
 * the server and waits for the chatting layout, and then each test ends the call from one side.
 * Either way the app starts CallFinishUserActivity, whose intent is popped with waitForStarted and
 * built through CallTestSupport. On the summary, the chosen star selects which label list shows.
 * The commit sends the stars and the chosen label ids, which are read back from the server's call
 * record. A commit without a star stores nothing and still closes the page.
 */
package com.live.android.erliaorio.activity.call;

import static com.live.android.erliaorio.activity.call.CallTestSupport.callIntent;
import static com.live.android.erliaorio.activity.call.CallTestSupport.click;
import static com.live.android.erliaorio.activity.call.CallTestSupport.commands;
import static com.live.android.erliaorio.activity.call.CallTestSupport.params;
import static com.live.android.erliaorio.activity.call.CallTestSupport.row;
import static com.live.android.erliaorio.activity.call.CallTestSupport.rows;
import static com.live.android.erliaorio.activity.call.CallTestSupport.waitFor;
import static com.live.android.erliaorio.activity.call.CallTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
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

import java.util.Arrays;

import server.CallApi;
import server.StubServer;
import server.User;

/**
 * Hanging up a video call (1903) and rating it on the paying man's summary
 * (CallFinishUserActivity: labels by star 1605, evaluation 1904).
 */
@RunWith(RobolectricTestRunner.class)
public class CallFinishUserActivityTest {

    /**
     * Helper through which every screen is started; its tearDown runs after each test.
     */
    private final CallTestSupport env = new CallTestSupport();
    private StubServer server;
    private User man;
    private User woman;

    @Before
    public void setUp() {
        server = TestEnv.server();
        CallTestSupport.grantMedia();
        man = TestEnv.signIn(server, "13800000001", 1);
        woman = server.createUser("13800000002", 2, "小美");
        server.addJewel(man.uid, 100);
        env.startMain();
    }

    @After
    public void tearDown() {
        env.tearDown();
    }

    /**
     * Returns only once the call is connected, since the hang-up paths and the summary need a call
     * past ringing. waitFor fails with the quoted description if the chatting view never shows.
     */
    private CallMainActivity connectedCall() {
        CallMainActivity call = env.start(CallMainActivity.class, callIntent(CallMainActivity.class, woman)).get();
        // The accept is made as her through the server, which signals his app. The activity's own
        // callId ties the request to this call.
        server.requestAs(woman.uid, "api/call/accept", params("callId", call.callId));
        waitFor(() -> call.chattingRl.getVisibility() == View.VISIBLE, "the call to connect");
        return call;
    }

    /**
     * He confirms the hang-up, the call ends for both (her signal 20006) and his summary
     * opens; a star picks its label group, and the rating with a chosen label goes to the server.
     */
    @Test
    public void hangUpThenRateWithALabel() {
        CallMainActivity call = connectedCall();
        click(call.findViewById(R.id.quit_img));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否结束视频通话？", ((TextView) confirm.findViewById(R.id.dialog_text)).getText().toString());
        click(confirm.findViewById(R.id.btn_dialog2));
        // lastCall for his uid is the call just ended. The same object is checked again after the
        // rating, because the server writes the stars and labels onto it.
        CallApi.Call c = server.lastCall(man.uid);
        assertEquals(CallApi.ENDED, c.state);
        assertEquals(1, commands(server, woman.uid, "20006").size());
        assertTrue(call.isFinishing());

        Intent open = waitForStarted(CallFinishUserActivity.class);
        CallFinishUserActivity summary = env.start(CallFinishUserActivity.class, open).get();
        assertEquals("小美", summary.nameTv.getText().toString());
        // The label lists are requested exactly once as the summary opens, before any star is
        // picked.
        assertEquals(1, server.requests("api/userLabel/getListByStar").size());
        click(summary.starImg4);
        assertEquals(Arrays.asList("颜值高", "声音好听"), rows(summary.rv));
        // Selects the tag in the second row of the fourth star's list. The server stores the
        // chosen ids as the text "[8]".
        click(row(summary.rv, 1).findViewById(R.id.tag_tv));
        click(summary.findViewById(R.id.commit_btn));
        // stars is keyed by the rater's uid, so his rating of 4 is found under his uid.
        assertEquals(Integer.valueOf(4), c.stars.get(man.uid));
        assertEquals("[8]", c.labelIds);
        assertTrue(summary.isFinishing());
    }

    /**
     * When she hangs up, his summary opens from her signal (20006); sending it without a
     * star is refused and the page closes without a rating.
     */
    @Test
    public void herHangUpOpensHisSummaryAndNoStarIsRefused() {
        CallMainActivity call = connectedCall();
        // The disconnect is sent as her, so his app learns of the end only from the 20006 signal
        // and not from a request of its own.
        server.requestAs(woman.uid, "api/call/disconnect", params("callId", call.callId));
        Intent open = waitForStarted(CallFinishUserActivity.class);
        CallFinishUserActivity summary = env.start(CallFinishUserActivity.class, open).get();
        // No main-looper time was advanced after connecting, so the call length reads zero.
        assertEquals("00:00", summary.timeTv.getText().toString());
        click(summary.findViewById(R.id.commit_btn));
        CallApi.Call c = server.lastCall(man.uid);
        // Without a star the commit is refused and nothing is stored on the call, yet the page
        // still finishes.
        assertTrue(c.stars.isEmpty());
        assertTrue(summary.isFinishing());
    }
}

/*
 * Drives the voice call screen end to end against the StubServer. Each test signs one user in,
 * creates the other on the server and plays that side through server requests made as that uid. It
 * then checks the screen's views, its rtcEngine flags, the commands and IM messages the server
 * queued for each uid, and the jewel balance. CallTestSupport owns every activity a test starts
 * and closes them in tearDown. Clock-driven behaviour runs by advancing the paused main looper
 * with idleFor, while waitFor polls for results that arrive from other threads.
 */
package com.live.android.erliaorio.activity.voice;

import static com.live.android.erliaorio.activity.call.CallTestSupport.callIntent;
import static com.live.android.erliaorio.activity.call.CallTestSupport.click;
import static com.live.android.erliaorio.activity.call.CallTestSupport.commands;
import static com.live.android.erliaorio.activity.call.CallTestSupport.messages;
import static com.live.android.erliaorio.activity.call.CallTestSupport.niceDialog;
import static com.live.android.erliaorio.activity.call.CallTestSupport.params;
import static com.live.android.erliaorio.activity.call.CallTestSupport.waitFor;
import static com.live.android.erliaorio.activity.call.CallTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.call.CallFinishUserActivity;
import com.live.android.erliaorio.activity.call.CallTestSupport;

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
 * The voice call screen (activity/voice/VoiceMainActivity) against the server stand-in, the
 * other user played through the server.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceMainActivityTest {

    /**
     * Holds every screen a test starts; its tearDown must run after each test so no call screen
     * outlives it.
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
     * A man's voice call from her profile (1901, callType 1) rings her; her accept connects it without video
     * at the voice price; the clock runs, mute and hands-free act on the engine, and the confirmed
     * hang-up (1903) leads to his summary. Without diamonds for a minute the call is refused (601)
     * and the screen offers a recharge; declining it closes the screen.
     */
    @Test
    public void voiceCallPlacedAnsweredAndHungUp() {
        User man = TestEnv.signIn(server, "13800000001", 1);
        User woman = server.createUser("13800000002", 2, "小美");
        // 100 jewels cover the 20-per-minute voice price, so the call is allowed; the balance
        // checks below count down from this figure.
        server.addJewel(man.uid, 100);
        env.startMain();
        VoiceMainActivity call = env.start(VoiceMainActivity.class,
                env.callFromProfile(woman, R.id.voice_call_img, VoiceMainActivity.class)).get();
        // The server's own call object: its state is read again after hang-up without fetching it
        // anew, so server updates show on it.
        CallApi.Call c = server.lastCall(man.uid);
        assertEquals(1, c.callType);
        // The first 20000 command queued for her carries callType 1, the type the call was placed
        // with.
        assertEquals(1, commands(server, woman.uid, "20000").get(0).get("callType").getAsInt());
        assertEquals("小美", call.nameTv.getText().toString());
        assertEquals("20钻石/分钟", call.tvVideoPrice.getText().toString());
        // Until she accepts, only the waiting layout is shown.
        assertEquals(View.VISIBLE, call.waitingRl.getVisibility());

        // Her accept is a server request made as her uid; the screen hears of it on another
        // thread, hence the waitFor.
        server.requestAs(woman.uid, "api/call/accept", params("callId", c.callId));
        waitFor(() -> call.chattingRl.getVisibility() == View.VISIBLE, "the call to connect");
        // The channel name is built from the call id, e.g. call 7 joins "room-7", and the engine
        // stays audio only.
        assertEquals("room-" + c.callId, call.rtcEngine.getChannelName());
        assertFalse(call.rtcEngine.isVideoEnabled());
        // Connecting charges the first minute at once: 100 − 20 = 80.
        assertEquals(80, server.user(man.uid).jewel);
        // Advancing the paused main looper 3.5 s runs the clock's ticks; the display shows whole
        // seconds, so 3.5 s reads 00:03.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("00:03", call.callTimeTv.getText().toString());

        // Muting sets both the engine's local audio flag and the button's selected state.
        click(call.llMuteVoice);
        assertTrue(call.rtcEngine.isLocalAudioMuted());
        assertTrue(call.voiceImg.isSelected());
        click(call.llHandsFree);
        assertFalse(call.rtcEngine.isSpeakerphoneEnabled());

        // Hang-up asks first; nothing ends until the dialog's second button is pressed.
        click(call.llHangUp);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否结束语音通话？", ((TextView) confirm.findViewById(R.id.dialog_text)).getText().toString());
        // Confirming ends the call on the server (state ENDED), queues one 20006 command for her
        // and opens his summary carrying this call id.
        click(confirm.findViewById(R.id.btn_dialog2));
        assertEquals(CallApi.ENDED, c.state);
        assertEquals(1, commands(server, woman.uid, "20006").size());
        Intent summary = waitForStarted(CallFinishUserActivity.class);
        assertEquals(c.callId, summary.getLongExtra("callId", 0));

        // 80 − 70 leaves 10 jewels, less than one minute's 20, so the next call is refused with a
        // recharge offer.
        server.addJewel(man.uid, -70);
        VoiceMainActivity poor = env.start(VoiceMainActivity.class, callIntent(VoiceMainActivity.class, woman)).get();
        // No new call was created: the last call recorded for him is still the ended one.
        assertEquals(c, server.lastCall(man.uid));
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("余额不足是否前往充值", ((TextView) refused.findViewById(R.id.dialog_text)).getText().toString());
        // The first button declines the recharge, and declining finishes the screen.
        click(refused.findViewById(R.id.btn_dialog1));
        assertTrue(poor.isFinishing());
    }

    /**
     * A connected voice call is started (1912) and reports its status (1908) as a video call
     * does, so the server charges the second minute; a gift sent in it is paid and reaches her IM
     * (APP:GifMsg) with the call; when he can no longer pay, the answer -1 hangs up (1903).
     */
    @Test
    public void voiceCallBilledEachMinuteWithGiftAndEndsWhenBalanceRunsOut() {
        User man = TestEnv.signIn(server, "13800000001", 1);
        User woman = server.createUser("13800000002", 2, "小美");
        server.addJewel(man.uid, 100);
        env.startMain();
        VoiceMainActivity call = env.start(VoiceMainActivity.class,
                env.callFromProfile(woman, R.id.voice_call_img, VoiceMainActivity.class)).get();
        CallApi.Call c = server.lastCall(man.uid);
        server.requestAs(woman.uid, "api/call/accept", params("callId", c.callId));
        waitFor(() -> call.chattingRl.getVisibility() == View.VISIBLE, "the call to connect");

        // Opens the gift panel, sends, and confirms in the follow-up dialog; the gift costs 1
        // jewel: 80 − 1 = 79.
        click(call.sendGiftImg);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.send_tv));
        click(niceDialog(call).findViewById(R.id.tv_choose_pic));
        assertEquals(79, server.user(man.uid).jewel);
        // The gift message reaches her IM on another thread and carries this call's id.
        waitFor(() -> messages(server, woman.uid, "APP:GifMsg").size() == 1, "the gift message");
        assertEquals(c.callId, messages(server, woman.uid, "APP:GifMsg").get(0).get("callId").getAsLong());

        // Moves the server's call clock past the first minute (61 s), then runs 31 s of looper
        // time so the screen's status report fires once.
        server.passCallTime(c.callId, 61000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        waitFor(() -> server.requests("api/call/reportStatus").size() == 1, "the first status report");
        // That report charges the second minute: 79 − 20 = 59.
        assertEquals(59, server.user(man.uid).jewel);

        // 59 − 50 leaves 9, below the 20 the next minute costs; after another minute the report is
        // answered -1, and the screen hangs up by itself, opens the summary and finishes.
        server.addJewel(man.uid, -50);
        server.passCallTime(c.callId, 60000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Intent summary = waitForStarted(CallFinishUserActivity.class);
        assertEquals(c.callId, summary.getLongExtra("callId", 0));
        assertEquals(CallApi.ENDED, c.state);
        assertTrue(call.isFinishing());
    }

    /**
     * His voice call reaches her app as 20000 with callType 1, which VideoAskBroadcast opens
     * on the voice screen; accepting (1900) connects it; a second call she refuses (1907) reaches
     * him as 20002. His gift in the call shows on her screen.
     */
    @Test
    public void incomingVoiceCallAcceptedOrRefused() {
        User woman = TestEnv.signIn(server, "13800000002", 2);
        User man = server.createUser("13800000001", 1, "大壮");
        // 40 jewels are enough for his call to be placed.
        server.addJewel(man.uid, 40);
        env.startMain();
        // He calls her through the server; her app, with no call screen open, starts
        // VoiceMainActivity from the pushed command.
        server.requestAs(man.uid, "api/call/ask", params("toUid", woman.uid, "callType", 1));
        // The launch intent is captured, then started through env, so env owns the screen and
        // closes it later.
        Intent open = waitForStarted(VoiceMainActivity.class);
        assertEquals(1, open.getIntExtra("callType", -1));
        VoiceMainActivity call = env.start(VoiceMainActivity.class, open).get();
        assertEquals("大壮", call.nameTv.getText().toString());
        // The callee sees the accept button and not the price shown to a caller.
        assertEquals(View.VISIBLE, call.acceptTv.getVisibility());
        assertEquals(View.GONE, call.flVideoPrice.getVisibility());
        // No waitFor follows: the connected state and his 20003 command are checked right after
        // the click.
        click(call.acceptTv);
        assertEquals(View.VISIBLE, call.chattingRl.getVisibility());
        CallApi.Call c = server.lastCall(man.uid);
        assertEquals(CallApi.CONNECTED, c.state);
        assertEquals(1, commands(server, man.uid, "20003").size());
        // his gift in the call shows on her screen
        server.pushToUser(String.valueOf(woman.uid), String.valueOf(man.uid), 1, "APP:GifMsg",
                "{\"name\":\"玫瑰\",\"callId\":" + c.callId + "}");
        // The gift animation's dec_tv shows the pushed gift's name once the IM message is handled.
        TextView giftName = call.giftAnimationView.findViewById(R.id.dec_tv);
        waitFor(() -> "玫瑰".equals(giftName.getText().toString()), "his gift to show");
        // His disconnect through the server finishes her screen.
        server.requestAs(man.uid, "api/call/disconnect", params("callId", c.callId));
        waitFor(call::isFinishing, "his hang-up to end her call");

        // Clears the finished first screen from env before the second call opens a new one.
        env.closeFinished();
        server.requestAs(man.uid, "api/call/ask", params("toUid", woman.uid, "callType", 1));
        VoiceMainActivity second = env.start(VoiceMainActivity.class, waitForStarted(VoiceMainActivity.class)).get();
        // Refusing finishes her screen and queues one 20002 command for him.
        click(second.rejectTv);
        assertTrue(second.isFinishing());
        assertEquals(1, commands(server, man.uid, "20002").size());

    }
}

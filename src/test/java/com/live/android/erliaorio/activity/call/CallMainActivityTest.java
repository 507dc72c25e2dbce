/*
 * Runs CallMainActivity against the test server, with the other user of each call driven through
 * server requests. This lets the tests check both the signals the app receives and the requests it
 * sends. The helpers put one side signed in with the main screen running. A test then places a
 * call (placeCall), receives one through the IM signal (incomingCall), or brings a placed call to
 * connected with remote video (connectedCall). Timed behaviour is reached by advancing the paused
 * main looper by hand, and waitFor or TestEnv.awaitReplies let asynchronous replies land before
 * the assertions. Balances follow the 30-diamond-per-minute price, charged at the start of each
 * minute.
 */
package com.live.android.erliaorio.activity.call;

import static com.live.android.erliaorio.activity.call.CallTestSupport.callIntent;
import static com.live.android.erliaorio.activity.call.CallTestSupport.chooseOption;
import static com.live.android.erliaorio.activity.call.CallTestSupport.click;
import static com.live.android.erliaorio.activity.call.CallTestSupport.commands;
import static com.live.android.erliaorio.activity.call.CallTestSupport.messages;
import static com.live.android.erliaorio.activity.call.CallTestSupport.niceDialog;
import static com.live.android.erliaorio.activity.call.CallTestSupport.row;
import static com.live.android.erliaorio.activity.call.CallTestSupport.rows;
import static com.live.android.erliaorio.activity.call.CallTestSupport.params;
import static com.live.android.erliaorio.activity.call.CallTestSupport.waitFor;
import static com.live.android.erliaorio.activity.call.CallTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.im.ChatEnv;
import com.google.gson.JsonObject;
import com.live.android.erliaorio.activity.me.RechargeMainActivity;
import com.live.android.erliaorio.activity.me.ReportActivity;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.db.AppConfigSharedPreferences;
import com.live.android.erliaorio.widget.dialog.CallRechargeDialog;
import com.live.android.erliaorio.widget.dialog.InputDialog;
import com.live.android.erliaorio.widget.dialog.SendGiftDialog;
import com.live.android.erliaorio.widget.wishdialog.TaWishDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import io.agora.rtc.RtcEngine;
import server.CallApi;
import server.StubServer;
import server.User;

/**
 * The call screen (activity/call/CallMainActivity) against the server stand-in, with the other
 * user of each call played through the server.
 */
@RunWith(RobolectricTestRunner.class)
public class CallMainActivityTest {

    /**
     * Helper through which all screens here are started. closeFinished is called before each new
     * call screen, and tearDown runs after each test.
     */
    private final CallTestSupport env = new CallTestSupport();
    private StubServer server;
    private User man;
    private User woman;

    @Before
    public void setUp() {
        server = TestEnv.server();
        CallTestSupport.grantMedia();
    }

    @After
    public void tearDown() {
        env.tearDown();
    }

    /** The signed-in man with the main screen running, and the woman he calls. */
    private void manSignedIn(int jewel) {
        man = TestEnv.signIn(server, "13800000001", 1);
        woman = server.createUser("13800000002", 2, "小美");
        server.addJewel(man.uid, jewel);
        env.startMain();
    }

    /** The signed-in woman with the main screen running, and the man who calls her. */
    private void womanSignedIn() {
        woman = TestEnv.signIn(server, "13800000002", 2);
        man = server.createUser("13800000001", 1, "大壮");
        // The caller gets 100 so his ask passes the server's one-minute balance check.
        server.addJewel(man.uid, 100);
        env.startMain();
    }

    /** He calls her; her app opens the call screen from the signal. */
    private CallMainActivity incomingCall() {
        // Finished screens are cleared first, so a second incoming call in one test gets its own
        // screen from waitForStarted.
        env.closeFinished();
        server.requestAs(man.uid, "api/call/ask", params("toUid", woman.uid));
        Intent open = waitForStarted(CallMainActivity.class);
        // The default of true makes this fail if the extra is missing: an incoming call must be
        // opened with fromAsk explicitly false.
        assertFalse(open.getBooleanExtra("fromAsk", true));
        return env.start(CallMainActivity.class, open).get();
    }

    /** His call, accepted by her, with her video arrived. */
    private CallMainActivity connectedCall() {
        CallMainActivity call = placeCall();
        server.requestAs(woman.uid, "api/call/accept", params("callId", call.callId));
        waitFor(() -> call.chattingRl.getVisibility() == View.VISIBLE, "the call to connect");
        // simulateRemoteJoin reports her media arriving. idle runs the callbacks this posts on the
        // main looper, so her video is in place when the helper returns.
        RtcEngine.simulateRemoteJoin((int) woman.uid);
        shadowOf(Looper.getMainLooper()).idle();
        return call;
    }

    private CallMainActivity placeCall() {
        env.closeFinished();
        return env.start(CallMainActivity.class, callIntent(CallMainActivity.class, woman)).get();
    }

    /**
     * A man calls a woman from her profile: the ask (1901) rings her with the call signal
     * 20000 while his screen waits; her accept reaches him as 20003 and connects the call: he
     * joins the channel, her video arrives and the call is started (1912).
     */
    @Test
    public void placedCallRingsThePeerAndHerAcceptConnectsIt() {
        manSignedIn(100);
        // callFromProfile presses the video button on her profile and returns the intent it
        // produced, so the screen is built just as the profile starts it.
        CallMainActivity call = env.start(CallMainActivity.class,
                env.callFromProfile(woman, R.id.video_call_ll, CallMainActivity.class)).get();

        CallApi.Call c = server.lastCall(man.uid);
        assertEquals(woman.uid, c.toUid);
        assertEquals(CallApi.RINGING, c.state);
        assertEquals(c.callId, call.callId);
        // commands lists the IM commands the server pushed to her uid with this code; exactly one
        // ring went out.
        assertEquals(1, commands(server, woman.uid, "20000").size());
        assertEquals(View.VISIBLE, call.waitingRl.getVisibility());
        assertEquals(View.GONE, call.chattingRl.getVisibility());
        assertEquals(View.GONE, call.acceptTv.getVisibility());
        assertEquals("小美", call.nameTv.getText().toString());
        assertEquals("30钻石/分钟", call.tvVideoPrice.getText().toString());

        server.requestAs(woman.uid, "api/call/accept", params("callId", c.callId));
        waitFor(() -> call.chattingRl.getVisibility() == View.VISIBLE, "the call to connect");
        assertEquals(View.GONE, call.waitingRl.getVisibility());
        // The channel joined is the callId with the room- prefix, so both sides meet in a channel
        // unique to the call.
        assertEquals("room-" + c.callId, call.rtcEngine.getChannelName());
        assertEquals(1, server.requests("api/call/startingCall").size());
        // The first minute is charged when the call starts: 100 - 30 = 70.
        assertEquals(70, server.user(man.uid).jewel);

        RtcEngine.simulateRemoteJoin((int) woman.uid);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, call.loadingFl.getVisibility());
        // Her video is attached as the single child of the remote frame.
        assertEquals(1, call.remoteFl.getChildCount());
    }

    /**
     * While waiting the tip shows after 15 s and the button cancels the call (1902), which
     * reaches her as 20007; her refusal (20002) closes his screen; without diamonds for a minute
     * the ask is refused (601) and the screen offers a recharge.
     */
    @Test
    public void cancelRefusalAndTooLowBalance() {
        manSignedIn(100);
        CallMainActivity call = placeCall();
        // The tip appears only after 15 s on the paused main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(View.VISIBLE, call.tipTv.getVisibility());
        call.rejectTv.performClick();
        // Lets the cancel request reach the server and its reply be handled before the state
        // checks.
        TestEnv.awaitReplies();
        assertTrue(call.isFinishing());
        CallApi.Call first = server.lastCall(man.uid);
        assertEquals(CallApi.ENDED, first.state);
        assertEquals(1, commands(server, woman.uid, "20007").size());

        CallMainActivity second = placeCall();
        CallApi.Call c = server.lastCall(man.uid);
        server.requestAs(woman.uid, "api/call/reject", params("callId", c.callId));
        waitFor(second::isFinishing, "her refusal to close the screen");

        // The two earlier calls were never connected, so nothing was charged. This leaves 100 -
        // 100 = 0, below one minute's 30.
        server.addJewel(man.uid, -100);
        CallMainActivity poor = placeCall();
        // The refused ask creates no call record, so the latest call is still the one she refused.
        assertEquals(c, server.lastCall(man.uid));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("余额不足是否前往充值", ((TextView) dialog.findViewById(R.id.dialog_text)).getText().toString());
        // The dialog's confirm starts the recharge screen and finishes the call screen.
        dialog.findViewById(R.id.btn_dialog2).performClick();
        assertEquals(RechargeMainActivity.class.getName(),
                shadowOf(poor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(poor.isFinishing());
    }

    /**
     * His call reaches her app as the IM command 20000, which VideoAskBroadcast turns into
     * the call screen; accepting (1900) connects it, tells him (20003) and charges his first
     * minute.
     */
    @Test
    public void incomingCallOpensTheScreenAndAcceptingConnects() {
        womanSignedIn();
        CallMainActivity call = incomingCall();
        CallApi.Call c = server.lastCall(man.uid);
        assertEquals(c.callId, call.callId);
        assertEquals("大壮", call.nameTv.getText().toString());
        assertEquals(View.VISIBLE, call.acceptTv.getVisibility());
        assertEquals("拒绝", call.rejectTv.getText().toString());

        call.acceptTv.performClick();
        TestEnv.awaitReplies();
        assertEquals(View.VISIBLE, call.chattingRl.getVisibility());
        assertEquals("room-" + c.callId, call.rtcEngine.getChannelName());
        assertEquals(CallApi.CONNECTED, c.state);
        assertEquals(1, commands(server, man.uid, "20003").size());
        // One minute is charged on accept: he drops from 100 to 70 and her score gains the same
        // 30.
        assertEquals(70, server.user(man.uid).jewel);
        assertEquals(30, server.user(woman.uid).score);
    }

    /**
     * Refusing (1907) reaches him as 20002 and closes her screen; his cancel (20007) closes
     * it too.
     */
    @Test
    public void refusingAndTheCallersCancel() {
        womanSignedIn();
        CallMainActivity call = incomingCall();
        call.rejectTv.performClick();
        TestEnv.awaitReplies();
        assertTrue(call.isFinishing());
        assertEquals(CallApi.ENDED, server.lastCall(man.uid).state);
        assertEquals(1, commands(server, man.uid, "20002").size());

        CallMainActivity second = incomingCall();
        server.requestAs(man.uid, "api/call/cancel", params("callId", second.callId));
        waitFor(second::isFinishing, "his cancel to close her screen");
    }

    /**
     * An invitation (20001) accepted makes the invited man the caller: he asks (1901) and
     * waits; while his call screen is open another invitation is not shown; a refused invitation
     * goes back as 1914 and reaches her as 20008.
     */
    @Test
    public void invitationAcceptedCallsBackAndRefusedIsTold() {
        manSignedIn(100);
        CallApi.Call invite = server.inviteCall(woman.uid, man.uid, 0);
        // The invitation is pushed to his app through the server, and the screen it opens is
        // popped and built here.
        CallMainActivity call = env.start(CallMainActivity.class, waitForStarted(CallMainActivity.class)).get();
        call.acceptTv.performClick();
        TestEnv.awaitReplies();
        CallApi.Call c = server.lastCall(man.uid);
        // Accepting turns the invitation into a new call with him as the caller, and the
        // invitation itself ends.
        assertEquals(man.uid, c.fromUid);
        assertEquals(c.callId, call.callId);
        assertEquals(CallApi.ENDED, invite.state);
        assertEquals(1, commands(server, woman.uid, "20000").size());
        assertEquals(View.GONE, call.acceptTv.getVisibility());

        User other = server.createUser("13800000003", 2, "小丽");
        server.inviteCall(other.uid, man.uid, 0);
        ChatEnv.awaitDelivered(server, man);
        // Delivery is awaited and a second passes, so any start the second invitation triggers has
        // been queued. The loop then drains every queued start on the application, and none may be
        // another call screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next;
        while ((next = shadowOf(ErliaoApplication.getInstance()).getNextStartedActivity()) != null) {
            assertFalse(CallMainActivity.class.getName().equals(next.getComponent().getClassName()));
        }
        // His pending call is rejected so that the screen is free for the next invitation.
        call.rejectTv.performClick();
        TestEnv.awaitReplies();

        env.closeFinished();
        CallApi.Call second = server.inviteCall(woman.uid, man.uid, 0);
        CallMainActivity refused = env.start(CallMainActivity.class, waitForStarted(CallMainActivity.class)).get();
        refused.rejectTv.performClick();
        TestEnv.awaitReplies();
        assertTrue(refused.isFinishing());
        assertEquals(CallApi.ENDED, second.state);
        assertEquals(1, commands(server, woman.uid, "20008").size());
    }

    /**
     * Once started (1912) the call reports its status after 30 s and then every 60 s (1908),
     * while the server charges each started minute; when he can no longer pay, the answer -1
     * hangs up (1903) and leads to his summary.
     */
    @Test
    public void statusReportsChargeEachMinuteAndMinusOneHangsUp() {
        manSignedIn(100);
        CallMainActivity call = connectedCall();
        CallApi.Call c = server.lastCall(man.uid);
        // Moves the server's call clock 61 s, past the first minute. The first report therefore
        // charges the second minute: 70 - 30 = 40.
        server.passCallTime(c.callId, 61000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // The first report is due 30 s after the start; the longer limit of 35 gives its
        // asynchronous reply room to land.
        waitFor(() -> server.requests("api/call/reportStatus").size() == 1, "the first status report", 35);
        assertEquals(40, server.user(man.uid).jewel);
        assertEquals(CallApi.CONNECTED, c.state);

        // Leaves him 10, less than a minute. The server clock then reaches 121 s, inside a third
        // minute he cannot pay.
        server.addJewel(man.uid, -30);
        server.passCallTime(c.callId, 60000);
        // The next report, 90 s after the start, is answered with -1. The app then sends the
        // disconnect itself, and the 10 left are not charged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Intent summary = waitForStarted(CallFinishUserActivity.class);
        assertEquals(c.callId, summary.getLongExtra("callId", 0));
        assertEquals(2, server.requests("api/call/reportStatus").size());
        assertEquals(1, server.requests("api/call/disconnect").size());
        assertEquals(CallApi.ENDED, c.state);
        assertEquals(10, server.user(man.uid).jewel);
        assertEquals(1, commands(server, woman.uid, "20006").size());
        assertTrue(call.isFinishing());
    }

    /**
     * In the call MainActivity's network check shows its ping; mute, camera switch, swapping the two
     * videos and the camera cover (1910 / 1911) act on the RTC engine, the views and the server.
     */
    @Test
    public void callControls() {
        manSignedIn(100);
        CallMainActivity call = placeCall();
        // no network check result yet: the screen shows none until MainActivity's next check
        AppConfigSharedPreferences.setAppInfoInt(call, "network_type", -3);
        server.requestAs(woman.uid, "api/call/accept", params("callId", call.callId));
        waitFor(() -> call.chattingRl.getVisibility() == View.VISIBLE, "the call to connect");
        RtcEngine.simulateRemoteJoin((int) woman.uid);
        // Waits, with a limit of 12, for MainActivity's next network check to fill the ping view.
        waitFor(() -> call.ping_value_tv.getVisibility() == View.VISIBLE, "the network check", 12);

        click(call.voiceImg);
        assertTrue(call.rtcEngine.isLocalAudioMuted());
        click(call.voiceImg);
        assertFalse(call.rtcEngine.isLocalAudioMuted());
        click(call.cameraImg);
        assertFalse(call.rtcEngine.isFrontCamera());

        // Tapping the small local frame moves her remote surface into localFl2, and tapping that
        // moves it back. The same SurfaceView object is checked in both places, so it is moved,
        // not recreated.
        click(call.localFl);
        assertEquals(View.VISIBLE, call.localFl2.getVisibility());
        assertSame(call.remoteSurfaceView, call.localFl2.getChildAt(0));
        click(call.localFl2);
        assertEquals(View.GONE, call.localFl2.getVisibility());
        assertSame(call.remoteSurfaceView, call.remoteFl.getChildAt(0));

        // Each toggle of the cover sends controlBlurring: openFlag 1 when the cover goes on and 0
        // when it comes off, in that order.
        click(call.blurTv);
        assertEquals("开启摄像头", call.blurTv.getText().toString());
        assertEquals(View.VISIBLE, call.blurSmallImg.getVisibility());
        click(call.blurTv);
        assertEquals("关闭摄像头", call.blurTv.getText().toString());
        assertEquals(View.GONE, call.blurSmallImg.getVisibility());
        assertEquals(1, server.requests("api/call/controlBlurring").get(0).params.get("openFlag").getAsInt());
        assertEquals(0, server.requests("api/call/controlBlurring").get(1).params.get("openFlag").getAsInt());
    }

    /**
     * On her side the beauty panel opens; when his media leaves the channel the call is
     * checked (callCheckUrl) and ends with her summary (CallFinishAnchorActivity).
     */
    @Test
    public void beautyAndThePeerLeaving() {
        womanSignedIn();
        CallMainActivity call = incomingCall();
        click(call.acceptTv);
        RtcEngine.simulateRemoteJoin((int) man.uid);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, call.beautyImg.getVisibility());
        click(call.beautyImg);
        assertTrue(call.beautyManager.isShowing());

        // When his media leaves, her side asks the server to check the call. That ends the call
        // and starts her summary with the same callId.
        RtcEngine.simulateRemoteLeave((int) man.uid);
        Intent summary = waitForStarted(CallFinishAnchorActivity.class);
        assertEquals(1, server.requests("api/call/check").size());
        assertEquals(CallApi.ENDED, server.lastCall(man.uid).state);
        assertEquals(call.callId, summary.getLongExtra("callId", 0));
    }

    /**
     * A chat line typed in the call goes to her over IM (APP:RoomTextMsg) and shows with his
     * name; her line shows with hers, a line of another call does not.
     */
    @Test
    public void chatInTheCallGoesBothWays() {
        manSignedIn(100);
        CallMainActivity call = connectedCall();
        click(call.messageImg);
        // The input dialog is looked up by an empty tag.
        InputDialog input = (InputDialog) call.getFragmentManager().findFragmentByTag("");
        ((EditText) input.getView().findViewById(R.id.message_et)).setText("你好");
        click(input.getView().findViewById(R.id.btn_send_msg));
        // rows gives each row's text. His own line appears as his display name, a colon and the
        // text.
        waitFor(() -> rows(call.rv).contains("user0001:你好"), "the line to be sent");
        assertEquals("你好", messages(server, woman.uid, "APP:RoomTextMsg").get(0).get("content").getAsString());

        JsonObject other = new JsonObject();
        other.addProperty("content", "别的通话");
        other.addProperty("name", "小美");
        // A line carrying the next callId must be dropped. It is pushed before her real line, so
        // once her line shows, the foreign one has already arrived and was ignored.
        other.addProperty("callId", call.callId + 1);
        server.pushToUser(String.valueOf(man.uid), String.valueOf(woman.uid), 1, "APP:RoomTextMsg", other.toString());
        JsonObject line = new JsonObject();
        line.addProperty("content", "你好呀");
        line.addProperty("name", "小美");
        line.addProperty("callId", call.callId);
        server.pushToUser(String.valueOf(man.uid), String.valueOf(woman.uid), 1, "APP:RoomTextMsg", line.toString());
        waitFor(() -> rows(call.rv).contains("小美:你好呀"), "her line");
        assertFalse(rows(call.rv).contains("小美:别的通话"));
    }

    /**
     * A gift sent in the call (callGiftSendUrl 1800) is paid, reaches her (APP:GifMsg) and
     * shows in the chat; helping her wish (90005) is paid and counted on the wish bar.
     */
    @Test
    public void giftAndWishInTheCall() {
        man = TestEnv.signIn(server, "13800000001", 1);
        woman = server.createUser("13800000002", 2, "小美");
        server.addJewel(man.uid, 100);
        // Her wish is 3 of gift code 2; it is set before the main screen starts.
        server.requestAs(woman.uid, "api/user/addWish", params("giftCode", 2, "giftNum", 3));
        env.startMain();
        CallMainActivity call = connectedCall();
        assertEquals("0/3", call.tvWish.getText().toString());

        click(call.sendGiftImg);
        Dialog gifts = ShadowDialog.getLatestDialog();
        assertTrue(gifts instanceof SendGiftDialog);
        click(gifts.findViewById(R.id.send_tv));
        click(niceDialog(call).findViewById(R.id.tv_choose_pic));
        // The gift costs 1: he goes from 70 to 69 and her score from 30 to 31.
        assertEquals(69, server.user(man.uid).jewel);
        assertEquals(31, server.user(woman.uid).score);
        assertFalse(gifts.isShowing());
        waitFor(() -> messages(server, woman.uid, "APP:GifMsg").size() == 1, "the gift message");
        assertEquals("玫瑰", messages(server, woman.uid, "APP:GifMsg").get(0).get("name").getAsString());
        assertTrue(rows(call.rv).get(rows(call.rv).size() - 1).contains("送给"));

        click(call.rlWish);
        TaWishDialog wish = (TaWishDialog) ShadowDialog.getLatestDialog();
        click(row((RecyclerView) wish.findViewById(R.id.rv), 0));
        click(wish.findViewById(R.id.tv_commit));
        // Helping the wish costs 10: 69 - 10 = 59, and the bar advances from 0/3 to 1/3.
        assertEquals(59, server.user(man.uid).jewel);
        assertEquals("1/3", call.tvWish.getText().toString());
    }

    /**
     * The recharge button opens the quick recharge sheet; a gift or a wish he cannot pay
     * (600) leads to the same sheet.
     */
    @Test
    public void rechargeSheetAndTooLowBalance() {
        man = TestEnv.signIn(server, "13800000001", 1);
        woman = server.createUser("13800000002", 2, "小美");
        // 30 pays exactly the first minute, so once connected he has 0 and every later paid action
        // is refused.
        server.addJewel(man.uid, 30);
        server.requestAs(woman.uid, "api/user/addWish", params("giftCode", 2, "giftNum", 3));
        env.startMain();
        CallMainActivity call = connectedCall();
        click(call.rechargeImg);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof CallRechargeDialog);
        assertTrue(sheet.isShowing());
        assertEquals(1, server.requests("api/charge/getCatalogList").size());
        sheet.dismiss();

        click(call.sendGiftImg);
        Dialog gifts = ShadowDialog.getLatestDialog();
        click(gifts.findViewById(R.id.send_tv));
        click(niceDialog(call).findViewById(R.id.tv_choose_pic));
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("余额不足是否前往充值", ((TextView) refused.findViewById(R.id.dialog_text)).getText().toString());
        click(refused.findViewById(R.id.btn_dialog2));
        assertFalse(gifts.isShowing());
        // The refusal's confirm reshows the same sheet object dismissed earlier, so isShowing on
        // the old reference proves it.
        assertTrue(sheet.isShowing());
        sheet.dismiss();

        click(call.rlWish);
        TaWishDialog wish = (TaWishDialog) ShadowDialog.getLatestDialog();
        click(row((RecyclerView) wish.findViewById(R.id.rv), 0));
        click(wish.findViewById(R.id.tv_commit));
        // A wish he cannot pay goes straight to the sheet, with no confirmation, and his balance
        // stays at 0.
        assertTrue(sheet.isShowing());
        assertEquals(0, server.user(man.uid).jewel);
    }

    /**
     * From the call he follows and unfollows her (1015 / 1016), blocks her after confirming
     * and unblocks her (1032 / 1033) from the more menu, whose report entry opens the report
     * screen for her.
     */
    @Test
    public void followBlockAndReportThePeer() {
        manSignedIn(100);
        CallMainActivity call = connectedCall();
        // The same button toggles following: the first click follows her and the second unfollows
        // her.
        click(call.followStateImg);
        assertTrue(server.isFollowing(man.uid, woman.uid));
        click(call.followStateImg);
        assertFalse(server.isFollowing(man.uid, woman.uid));

        click(call.findViewById(R.id.more_img));
        chooseOption(ShadowDialog.getLatestDialog(), "拉黑");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(R.id.content_text)).getText().toString().startsWith("拉黑后"));
        // Blocking takes effect only through the confirm dialog, while unblocking below needs no
        // confirmation.
        click(confirm.findViewById(R.id.btn_dialog2));
        assertTrue(server.isBlack(man.uid, woman.uid));
        click(call.findViewById(R.id.more_img));
        chooseOption(ShadowDialog.getLatestDialog(), "取消拉黑");
        assertFalse(server.isBlack(man.uid, woman.uid));

        click(call.findViewById(R.id.more_img));
        chooseOption(ShadowDialog.getLatestDialog(), "举报");
        Intent report = waitForStarted(ReportActivity.class);
        // The report screen receives her uid as tid and the type 1.
        assertEquals(woman.uid, report.getLongExtra("tid", 0));
        assertEquals(1, report.getIntExtra("type", 0));
    }
}

/*
 * Robolectric tests of the private chat screen. Each test has a stub server, a woman peer and a
 * man signed in through ChatEnv.start. open builds FakeConversationActivity from ChatEnv's
 * conversation intent and settles its startup requests. Tests drive the screen's views and then
 * check three things: the server's logged requests, the messages waiting for the peer, and the
 * conversation fragment's message list. Incoming messages are injected with server.pushToUser. The
 * helpers at the end draw list rows through the adapter, collect texts from dialogs and fragments,
 * and click inside NiceDialog fragments; tearDown stops what ChatEnv.start began.
 */
package com.live.android.erliaorio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.call.CallMainActivity;
import com.live.android.erliaorio.activity.me.ReportActivity;
import com.live.android.erliaorio.activity.voice.VoiceMainActivity;
import com.live.android.erliaorio.bean.MessageEvent;
import com.live.android.erliaorio.im.ChatEnv;
import com.live.android.erliaorio.im.plugin.GiftPlugin;
import com.live.android.erliaorio.im.plugin.MyExtensionModule;
import com.live.android.erliaorio.im.plugin.VideoPlugin;
import com.shehuan.nicedialog.BaseNiceDialog;

import org.greenrobot.eventbus.EventBus;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.imlib.model.Conversation;
import io.rong.imkit.model.UIMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import server.StubServer;
import server.User;

/**
 * The private chat (FakeConversationActivity) opened through IMUtil.startConversation: the
 * chatAddUrl (2016) check before each send, text and image out, text, image and voice in, and the
 * emoji panel; the chat's extras; the app's message kinds; voice messages.
 */
@RunWith(RobolectricTestRunner.class)
public class FakeConversationActivityTest {

    private StubServer server;
    private User me;
    private User other;

    @Before
    public void setUp() {
        server = TestEnv.server();
        // The peer is a woman named 小红. Her gender decides the labels "守护她" and "加好友|20钻石钻", and
        // her name appears in the guard invitation tip.
        other = server.createUser("13800000002", 2, "小红");
        // me is a man (gender 1); the friend and guard prices are charged to his balance.
        me = ChatEnv.start(server, "13800000001", 1);
    }

    @After
    public void tearDown() {
        ChatEnv.stop();
    }

    /**
     * The controller is kept so a test can pause and resume the screen (see the image test).
     */
    private ActivityController<FakeConversationActivity> controller;

    private FakeConversationActivity open() {
        // setup() runs the lifecycle through resume; settle then lets the screen's startup
        // requests and IM setup finish before the test touches it.
        controller = Robolectric.buildActivity(FakeConversationActivity.class, ChatEnv.conversationIntent(other)).setup();
        ChatEnv.settle();
        return controller.get();
    }

    static List<UIMessage> messages(FakeConversationActivity activity) {
        // The messages are read from the ConversationFragment in R.id.conversation, not from the
        // drawn rows.
        ConversationFragment fragment = (ConversationFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.conversation);
        return fragment.getMessages();
    }

    private void sendText(FakeConversationActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.message_et)).setText(text);
        activity.findViewById(R.id.btn_send_msg).performClick();
        // settle runs the 2016 check and the send that follows it, so callers can assert right
        // after.
        ChatEnv.settle();
    }

    @Test
    public void sendsAndReceivesText() {
        FakeConversationActivity activity = open();
        sendText(activity, "你好");
        // Delivery to the server happens on another thread, so the test waits until a message for
        // the peer is pending.
        ChatEnv.await(() -> !server.pendingMessages(other.uid).isEmpty());

        // Each send makes exactly one chat/add check.
        assertEquals(1, server.requests("api/chat/add").size());
        JsonObject sent = server.pendingMessages(other.uid).get(0);
        assertEquals("RC:TxtMsg", sent.get("objectName").getAsString());
        assertTrue(sent.get("content").getAsString().contains("你好"));
        // A successful send clears the input box; the refused send below keeps the text.
        assertEquals("", ((EditText) activity.findViewById(R.id.message_et)).getText().toString());

        // The reply is pushed to me as coming from the peer; the list then holds the sent message
        // and this reply, in that order.
        server.pushToUser(String.valueOf(me.uid), String.valueOf(other.uid), 1, "RC:TxtMsg", "{\"content\":\"在的\"}");
        ChatEnv.await(() -> messages(activity).size() == 2);
        assertEquals("在的", ((TextMessage) messages(activity).get(1).getContent()).getContent());
    }

    /** The peer has blocked me: the 2016 check refuses, nothing goes out and the text stays. */
    @Test
    public void refusedCheckSendsNothing() {
        FakeConversationActivity activity = open();
        // Acting as the peer through the API, the test blocks me, so the next 2016 check refuses.
        ChatEnv.as(other, "api/relation/pullblack", "tid", me.uid, "flag", 1);
        assertTrue(server.isBlack(other.uid, me.uid));

        sendText(activity, "你好");
        assertTrue(ShadowToast.showedToast("对方已将你拉黑"));
        // After a refusal the send button stays enabled, the text stays in the box, and neither
        // the server nor the list gets a message.
        assertTrue(activity.findViewById(R.id.btn_send_msg).isEnabled());
        assertEquals("你好", ((EditText) activity.findViewById(R.id.message_et)).getText().toString());
        assertTrue(server.pendingMessages(other.uid).isEmpty());
        assertTrue(messages(activity).isEmpty());
    }

    /** Images need the configured intimacy; then gallery → crop → an image message. */
    @Test
    public void sendsAnImageOnceIntimateEnough() throws Exception {
        // The storage permissions are granted up front so the picture path is not stopped by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        IntentFilter pick = new IntentFilter(Intent.ACTION_PICK);
        pick.addDataType("image/*");
        pick.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName gallery = new ComponentName("com.android.gallery", "Gallery");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(gallery, pick);

        FakeConversationActivity activity = open();
        activity.findViewById(R.id.send_pic_img).performClick();
        ChatEnv.settle();
        // At zero intimacy the first tap opens a NiceDialog; closing it with tv_do_not_show leads
        // to the toast naming the 1.0°c threshold.
        clickInNiceDialog(activity, R.id.tv_do_not_show);
        assertTrue(ShadowToast.showedToast("发送图片需要亲密达到1.0°c"));

        // a rose worth 10 diamonds makes the intimacy 1 (server rule); the chat reads it on resume
        server.addJewel(me.uid, 10);
        assertTrue(ChatEnv.as(me, "api/gift/user/send", "toUid", other.uid, "giftCode", 2).get("state").getAsBoolean());
        // Pausing and resuming makes the chat read the new intimacy again.
        controller.pause().resume();
        ChatEnv.settle();

        activity.findViewById(R.id.send_pic_img).performClick();
        ChatEnv.settle();
        // The picker is started for a result; its intent is needed to deliver the reply.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        File image = new File(activity.getCacheDir(), "photo.png");
        // A real 4x4 PNG is written to the cache directory so decoding and cropping have a valid
        // image.
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returning the file Uri makes the chat start the crop screen, passing the same file as
        // the "path" extra.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(image.getPath(), crop.getStringExtra("path"));
        // the crop screen answers with the cropped file
        shadowOf(activity).receiveResult(crop, 1310, new Intent().putExtra("info", image.getPath()));
        ChatEnv.settle();
        ChatEnv.await(() -> ChatEnv.pending(server, other, "RC:ImgMsg") != null);

        // The pending image message's content carries a "content" field, and the local list holds
        // an ImageMessage.
        assertTrue(ChatEnv.pending(server, other, "RC:ImgMsg").get("content").getAsString().contains("\"content\""));
        assertTrue(messages(activity).get(0).getContent() instanceof ImageMessage);
    }

    @Test
    public void receivesImageAndVoice() {
        FakeConversationActivity activity = open();
        server.pushToUser(String.valueOf(me.uid), String.valueOf(other.uid), 1, "RC:ImgMsg", "{\"content\":\"iVBORw0KGgo=\"}");
        server.pushToUser(String.valueOf(me.uid), String.valueOf(other.uid), 1, "RC:VcMsg", "{\"content\":\"AAAA\",\"duration\":3}");
        // Both pushes arrive in order, so the image is at index 0 and the voice message at 1 with
        // its duration of 3.
        ChatEnv.await(() -> messages(activity).size() == 2);
        assertTrue(messages(activity).get(0).getContent() instanceof ImageMessage);
        assertEquals(3, ((VoiceMessage) messages(activity).get(1).getContent()).getDuration());
    }

    /** The emoji panel puts the emoji's code, drawn as an image, into the text box; its last key deletes. */
    @Test
    public void emojiPanelWritesAndDeletes() {
        FakeConversationActivity activity = open();
        activity.findViewById(R.id.img_chat_face).performClick();
        // The panel opens after a short posted delay, so 100 ms of looper time passes before
        // checking.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.face_operation_rl).getVisibility());

        GridView grid = activity.findViewById(R.id.message_face_bar_gv_emotes);
        // Grid position 0 is the first emoji; performItemClick accepts a null view here.
        grid.performItemClick(null, 0, 0);
        EditText input = activity.findViewById(R.id.message_et);
        String text = input.getText().toString();
        // The emoji goes in as a bracketed code with exactly one ImageSpan drawing it, and the
        // send button becomes enabled.
        assertTrue(text, text.startsWith("[") && text.endsWith("]"));
        assertEquals(1, input.getText().getSpans(0, text.length(), ImageSpan.class).length);
        assertTrue(activity.findViewById(R.id.btn_send_msg).isEnabled());

        // The last grid item is the delete key, so the text gets shorter.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        assertTrue(input.getText().length() < text.length());

        // A second tap on the face icon hides the panel again.
        activity.findViewById(R.id.img_chat_face).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.face_operation_rl).getVisibility());
    }

    /** Following and unfollowing from the chat's top bar (followUrl 1015 / 1016). */
    @Test
    public void followsAndUnfollows() {
        FakeConversationActivity activity = open();
        click(activity, R.id.layout_follow);
        // the screen applies the result a second later
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(ShadowToast.showedToast("关注成功"));
        assertEquals("已关注", text(activity, R.id.tv_follow));
        // The follow state is checked on the server as well as in the label.
        assertTrue(server.isFollowing(me.uid, other.uid));

        click(activity, R.id.layout_follow);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(ShadowToast.showedToast("取消关注成功"));
        assertEquals("关注", text(activity, R.id.tv_follow));
        assertFalse(server.isFollowing(me.uid, other.uid));
    }

    /**
     * A man's friend request (friendApplyUrl) needs the friend price in his balance; the
     * woman's acceptance makes them friends and charges him.
     */
    @Test
    public void friendRequestFromTheMan() {
        FakeConversationActivity activity = open();
        assertEquals("加好友|20钻石钻", text(activity, R.id.tv_add_friend));
        click(activity, R.id.tv_add_friend);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("添加好友需要20钻石", ((TextView) dialog.findViewById(R.id.dialog_text)).getText().toString());
        // btn_dialog2 confirms the request; with a balance of 0 the server refuses and the toast
        // says diamonds are short.
        dialog.findViewById(R.id.btn_dialog2).performClick();
        ChatEnv.settle();
        assertTrue(ShadowToast.showedToast("钻石不足"));

        // Exactly 20, the friend price, is added, so his balance drops to 0 once she accepts.
        server.addJewel(me.uid, 20);
        click(activity, R.id.tv_add_friend);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog2).performClick();
        ChatEnv.settle();
        assertEquals("申请中", text(activity, R.id.tv_add_friend));
        // While the request is pending, a tap only shows the please-wait toast.
        click(activity, R.id.tv_add_friend);
        assertTrue(ShadowToast.showedToast("申请中，请耐心等待~~"));

        // The peer accepts through the API (type 1); the price is charged at that moment, not when
        // he asks.
        assertTrue(ChatEnv.as(other, "api/relation/updateFriend", "tid", me.uid, "type", 1).get("state").getAsBoolean());
        assertEquals(0, server.user(me.uid).jewel);
        // the main screen's IM listener posts event 4 on a friend notice
        EventBus.getDefault().post(new MessageEvent(4));
        ChatEnv.settle();
        // After the friend notice event the add-friend bar is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_add_friend).getVisibility());
    }

    /** The woman asked first; the man accepts in the chat and pays the price (updateFriendUrl 2060). */
    @Test
    public void manAcceptsTheWomansRequest() {
        // The peer applies before the chat opens, so the bar shows the accept label.
        ChatEnv.as(other, "api/relation/friendApply", "tid", me.uid);
        server.addJewel(me.uid, 20);
        FakeConversationActivity activity = open();
        assertEquals("同意|20钻石", text(activity, R.id.tv_add_friend));
        click(activity, R.id.tv_add_friend);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("添加对方为好友需要花费20钻石，好友间发文字消息钻石消耗永久免费",
                ((TextView) dialog.findViewById(R.id.dialog_text)).getText().toString());
        dialog.findViewById(R.id.btn_dialog2).performClick();
        ChatEnv.settle();
        // Accepting costs him the 20 he was given, leaving 0.
        assertEquals(0, server.user(me.uid).jewel);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_add_friend).getVisibility());
    }

    /** Guarding her: the guard cards (2082), the confirm dialog (80001), then addUserGuardByIdUrl; too little balance offers recharge. */
    @Test
    public void guardsHer() {
        FakeConversationActivity activity = open();
        assertEquals("守护她", text(activity, R.id.tv_watch));
        click(activity, R.id.layout_watch);
        Dialog cards = ShadowDialog.getLatestDialog();
        assertEquals("消耗520钻石", ((TextView) cards.findViewById(R.id.tv_four)).getText().toString());
        // The fourth card costs 520. With a balance of 0 this leads to a recharge prompt, which
        // texts() finds among the dialog's texts.
        cards.findViewById(R.id.layout_watch_four).performClick();
        ChatEnv.settle();
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("余额不足是否前往充值"));

        server.addJewel(me.uid, 600);
        // The recharge prompt is dismissed so the next latest dialog is the card dialog again.
        ShadowDialog.getLatestDialog().dismiss();
        click(activity, R.id.layout_watch);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_watch_four).performClick();
        ChatEnv.settle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(R.id.tv_content)).getText().toString().startsWith("确定要花费520钻石守护她"));
        confirm.findViewById(R.id.tv_sure).performClick();
        ChatEnv.settle();
        // The balance is 600 minus 520.
        assertEquals(80, server.user(me.uid).jewel);
        // Asked as the peer, the guard list now contains my uid.
        assertTrue(ChatEnv.as(other, "api/guard/guardList").get("data").toString().contains("\"uid\":" + me.uid));
    }

    /** The intimacy dialog, the call options and the report entry. */
    @Test
    public void intimacyCallOptionsAndReport() {
        FakeConversationActivity activity = open();
        // With no gifts sent the intimacy reads 0.0°c.
        assertEquals("0.0°c", text(activity, R.id.tv_intimacy_value));
        click(activity, R.id.ll_intimacy);
        // The intimacy explanation is a fragment, so its text is found by scanning the fragment
        // views, not dialogs.
        assertTrue(texts(activity).contains("送礼物可以增加亲密度"));

        // The camera and audio permissions are granted so both call options start their screens
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(activity, R.id.call_img);
        clickInNiceDialog(activity, R.id.fl_video_call);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(CallMainActivity.class.getName(), call.getComponent().getClassName());
        // A video call started from the chat is marked with fromAsk true.
        assertTrue(call.getBooleanExtra("fromAsk", false));
        click(activity, R.id.call_img);
        clickInNiceDialog(activity, R.id.fl_voice_call);
        assertEquals(VoiceMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        click(activity, R.id.tv_report);
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // The report screen gets the peer's uid as "tid".
        assertEquals(other.uid, report.getLongExtra("tid", 0));
    }

    /** The app's own message kinds arrive and are drawn by the providers IMUtil.initRongIM registers. */
    @Test
    public void customMessagesUseTheAppsProviders() {
        FakeConversationActivity activity = open();
        push("APP:TextMsg", "{\"content\":\"你好呀\",\"isSensitive\":0}");
        push("APP:ImageMsg", "{\"url\":\"http://127.0.0.1/none.png\"}");
        push("APP:VoiceMsg", "{\"duration\":5}");
        push("APP:GifMsg", "{\"url\":\"\",\"time\":1,\"icon\":\"\",\"name\":\"玫瑰\",\"fromRoom\":0}");
        push("APP:CallMsg", "{\"fromUid\":" + other.uid + ",\"toUid\":" + me.uid + ",\"fromContent\":\"通话时长 01:00\",\"toContent\":\"通话时长 01:00\",\"score\":\"0\"}");
        // Five app-defined kinds are pushed and the test waits for all of them; each row is then
        // drawn by its own provider.
        ChatEnv.await(() -> messages(activity).size() == 5);

        assertEquals("你好呀", text(row(activity, 0), R.id.msg_text_tv2));
        assertNotNull(row(activity, 1).findViewById(R.id.chat_img));
        // The voice row shows the duration as "5 “", formatted by the app's voice provider.
        assertEquals("5 “", text(row(activity, 2), R.id.voice_time_tv));
        assertEquals("玫瑰", text(row(activity, 3), R.id.gift_name_tv));
        assertEquals("通话时长 01:00", text(row(activity, 4), R.id.call_text_tv));

        // the input bar's plugins: the app's module replaces the default one, without files
        List<IPluginModule> plugins = null;
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            // No module may be exactly DefaultExtensionModule. The plugins are taken from
            // MyExtensionModule for private chats; if it were missing, plugins would stay null and
            // the next line would throw.
            assertFalse(module.getClass() == DefaultExtensionModule.class);
            if (module instanceof MyExtensionModule) {
                plugins = module.getPluginModules(Conversation.ConversationType.PRIVATE);
            }
        }
        // The gift and video plugins are the last two in the input bar, and no file plugin appears
        // anywhere.
        assertTrue(plugins.get(plugins.size() - 2) instanceof GiftPlugin);
        assertTrue(plugins.get(plugins.size() - 1) instanceof VideoPlugin);
        for (IPluginModule plugin : plugins) {
            assertFalse(plugin instanceof FilePlugin);
        }
    }

    /**
     * She invites him to guard her (addUserGuardByIdUrl); the tip in his chat offers to guard
     * (guardPriceUrl 2086, then addUserGuardUrl 2085) and shows the outcome; a refusal drops the
     * invitation.
     */
    @Test
    public void guardInvitationTip() {
        // The 600 is added before opening, so he can pay the 520 guard price when he accepts.
        server.addJewel(me.uid, 600);
        FakeConversationActivity activity = open();
        // The peer's invitation (id 1) arrives in the chat as a tip message row.
        ChatEnv.as(other, "api/guard/addUserGuardById", "tid", me.uid, "id", 1);
        ChatEnv.await(() -> messages(activity).size() == 1);
        View tip = row(activity, 0);
        assertEquals("小红邀请你守护她", text(tip, R.id.tv_watch_tips));
        assertEquals("暂不守护", text(tip, R.id.tv_watch_status));

        // Tapping tv_watch in the tip fetches the price and shows the confirm dialog.
        tip.findViewById(R.id.tv_watch).performClick();
        ChatEnv.settle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要花费520钻石守护她吗？", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        confirm.findViewById(R.id.tv_sure).performClick();
        ChatEnv.settle();
        assertTrue(ShadowToast.showedToast("守护成功"));
        // He is charged 520 of 600, leaving 80.
        assertEquals(80, server.user(me.uid).jewel);
        // The status text updates asynchronously; row() draws a fresh view on each call, so
        // polling sees the change.
        ChatEnv.await(() -> "已守护".equals(text(row(activity, 0), R.id.tv_watch_status)));

        // a second invitation, refused
        ChatEnv.as(other, "api/guard/addUserGuardById", "tid", me.uid, "id", 2);
        ChatEnv.await(() -> messages(activity).size() == 2);
        // Tapping the status of the second invitation refuses it; the balance stays at 80.
        row(activity, 1).findViewById(R.id.tv_watch_status).performClick();
        ChatEnv.settle();
        assertEquals("已拒绝", text(row(activity, 1), R.id.tv_watch_status));
        assertEquals(80, server.user(me.uid).jewel);
        // With the invitation dropped, a direct addUserGuard call by me returns state false.
        assertFalse(ChatEnv.as(me, "api/guard/addUserGuard", "tid", other.uid, "type", 1).get("state").getAsBoolean());
    }

    private void push(String objectName, String content) {
        // Every push is addressed to me as coming from the peer.
        server.pushToUser(String.valueOf(me.uid), String.valueOf(other.uid), 1, objectName, content);
    }

    /** The chat list's row as it is drawn. */
    static View row(FakeConversationActivity activity, int position) {
        // The first ListView under the fragment's view is used. getView with a null convertView
        // builds a new row, so each call shows the current message state.
        ListView list = ChatEnv.findFirst(activity.getSupportFragmentManager().findFragmentById(R.id.conversation).getView(), ListView.class);
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Hold the voice button for at least 2 s and let go: the recording goes out (after the
     * 2016 check) as a voice message carrying the audio; a shorter hold is refused.
     */
    @Test
    public void holdToRecordAVoiceMessage() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FakeConversationActivity activity = open();
        click(activity, R.id.img_chat_voice);
        View button = activity.findViewById(R.id.press_voice_tv);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.message_et).getVisibility());

        touch(button, MotionEvent.ACTION_DOWN);
        // Holding for one second is too short: the toast appears and no chat/add check is made.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        touch(button, MotionEvent.ACTION_UP);
        assertTrue(ShadowToast.showedToast("说话时间太短"));
        assertEquals(0, server.requests("api/chat/add").size());

        // the button refuses presses within 800 ms (wall clock) of the last release
        Thread.sleep(900);
        touch(button, MotionEvent.ACTION_DOWN);
        // While pressed, the button shows the release prompt.
        assertEquals("松开 结束", ((TextView) button).getText().toString());
        // The hold lasts 2.5 s of looper time, and the message that goes out reports a duration of
        // 2.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        touch(button, MotionEvent.ACTION_UP);
        ChatEnv.settle();
        ChatEnv.await(() -> ChatEnv.pending(server, other, "RC:VcMsg") != null);
        String content = ChatEnv.pending(server, other, "RC:VcMsg").get("content").getAsString();
        assertTrue(content, content.contains("\"duration\":2"));
        VoiceMessage sent = (VoiceMessage) messages(activity).get(0).getContent();
        // The sent message carries non-empty base64 audio.
        assertTrue(sent.getBase64().length() > 0);
    }

    private static void touch(View view, int action) {
        // The event uses down time 0, the current uptime as event time, and position (10, 10) with
        // no meta state; it is recycled after dispatch because obtain takes it from a pool.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // settle after each click lets requests and posted UI work started by the click finish.
        ChatEnv.settle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String texts(Dialog dialog) {
        // The texts are collected from the dialog's whole decor view.
        return ChatEnv.textsOf(dialog.getWindow().getDecorView());
    }

    static String texts(FakeConversationActivity activity) {
        StringBuilder all = new StringBuilder();
        // Only fragments that have a view are scanned; dialogs shown as fragments are included.
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null) {
                all.append(ChatEnv.textsOf(f.getView()));
            }
        }
        return all.toString();
    }

    static void clickInNiceDialog(FakeConversationActivity activity, int id) {
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The first NiceDialog fragment whose view contains the id is clicked, and the method
            // then settles and returns; if none has it, the test fails with an AssertionError.
            if (f instanceof BaseNiceDialog && f.getView() != null && f.getView().findViewById(id) != null) {
                f.getView().findViewById(id).performClick();
                ChatEnv.settle();
                return;
            }
        }
        throw new AssertionError("no dialog with the view");
    }
}

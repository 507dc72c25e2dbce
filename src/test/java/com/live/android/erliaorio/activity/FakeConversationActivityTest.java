package com.live.android.erliaorio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.im.ChatEnv;
import com.shehuan.nicedialog.BaseNiceDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.model.UIMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import server.StubServer;
import server.User;

/**
 * J29: the private chat (FakeConversationActivity) opened through IMUtil.startConversation: the
 * chatAddUrl (2016) check before each send, text and image out, text, image and voice in, and the
 * emoji panel.
 */
@RunWith(RobolectricTestRunner.class)
public class FakeConversationActivityTest {

    private StubServer server;
    private User me;
    private User other;

    @Before
    public void setUp() {
        server = TestEnv.server();
        other = server.createUser("13800000002", 2, "小红");
        me = ChatEnv.start(server, "13800000001", 1);
    }

    @After
    public void tearDown() {
        ChatEnv.stop();
    }

    private ActivityController<FakeConversationActivity> controller;

    private FakeConversationActivity open() {
        controller = Robolectric.buildActivity(FakeConversationActivity.class, ChatEnv.conversationIntent(other)).setup();
        TestEnv.awaitReplies();
        return controller.get();
    }

    static List<UIMessage> messages(FakeConversationActivity activity) {
        ConversationFragment fragment = (ConversationFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.conversation);
        return fragment.getMessages();
    }

    private void sendText(FakeConversationActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.message_et)).setText(text);
        activity.findViewById(R.id.btn_send_msg).performClick();
        TestEnv.awaitReplies();
    }

    @Test
    public void sendsAndReceivesText() {
        FakeConversationActivity activity = open();
        sendText(activity, "你好");
        ChatEnv.await(() -> !server.pendingMessages(other.uid).isEmpty());

        assertEquals(1, server.requests("api/chat/add").size());
        JsonObject sent = server.pendingMessages(other.uid).get(0);
        assertEquals("RC:TxtMsg", sent.get("objectName").getAsString());
        assertTrue(sent.get("content").getAsString().contains("你好"));
        assertEquals("", ((EditText) activity.findViewById(R.id.message_et)).getText().toString());

        server.pushToUser(String.valueOf(me.uid), String.valueOf(other.uid), 1, "RC:TxtMsg", "{\"content\":\"在的\"}");
        ChatEnv.await(() -> messages(activity).size() == 2);
        assertEquals("在的", ((TextMessage) messages(activity).get(1).getContent()).getContent());
    }

    /** The peer has blocked me: the 2016 check refuses, nothing goes out and the text stays. */
    @Test
    public void refusedCheckSendsNothing() {
        FakeConversationActivity activity = open();
        ChatEnv.as(other, "api/relation/pullblack", "tid", me.uid, "flag", 1);
        assertTrue(server.isBlack(other.uid, me.uid));

        sendText(activity, "你好");
        assertEquals("对方已将你拉黑", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.btn_send_msg).isEnabled());
        assertEquals("你好", ((EditText) activity.findViewById(R.id.message_et)).getText().toString());
        assertTrue(server.pendingMessages(other.uid).isEmpty());
        assertTrue(messages(activity).isEmpty());
    }

    /** Images need the configured intimacy; then gallery → crop → an image message. */
    @Test
    public void sendsAnImageOnceIntimateEnough() throws Exception {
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
        TestEnv.awaitReplies();
        clickInNiceDialog(activity, R.id.tv_do_not_show);
        assertEquals("发送图片需要亲密达到1.0°c", ShadowToast.getTextOfLatestToast());

        // a rose worth 10 diamonds makes the intimacy 1 (server rule); the chat reads it on resume
        server.addJewel(me.uid, 10);
        assertTrue(ChatEnv.as(me, "api/gift/user/send", "toUid", other.uid, "giftCode", 2).get("state").getAsBoolean());
        controller.pause().resume();
        TestEnv.awaitReplies();

        activity.findViewById(R.id.send_pic_img).performClick();
        TestEnv.awaitReplies();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        File image = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(image.getPath(), crop.getStringExtra("path"));
        // the crop screen answers with the cropped file
        shadowOf(activity).receiveResult(crop, 1310, new Intent().putExtra("info", image.getPath()));
        TestEnv.awaitReplies();
        ChatEnv.await(() -> ChatEnv.pending(server, other, "RC:ImgMsg") != null);

        assertTrue(ChatEnv.pending(server, other, "RC:ImgMsg").get("content").getAsString().contains("\"content\""));
        assertTrue(messages(activity).get(0).getContent() instanceof ImageMessage);
    }

    @Test
    public void receivesImageAndVoice() {
        FakeConversationActivity activity = open();
        server.pushToUser(String.valueOf(me.uid), String.valueOf(other.uid), 1, "RC:ImgMsg", "{\"content\":\"iVBORw0KGgo=\"}");
        server.pushToUser(String.valueOf(me.uid), String.valueOf(other.uid), 1, "RC:VcMsg", "{\"content\":\"AAAA\",\"duration\":3}");
        ChatEnv.await(() -> messages(activity).size() == 2);
        assertTrue(messages(activity).get(0).getContent() instanceof ImageMessage);
        assertEquals(3, ((VoiceMessage) messages(activity).get(1).getContent()).getDuration());
    }

    /** The emoji panel puts the emoji's code, drawn as an image, into the text box; its last key deletes. */
    @Test
    public void emojiPanelWritesAndDeletes() {
        FakeConversationActivity activity = open();
        activity.findViewById(R.id.img_chat_face).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.face_operation_rl).getVisibility());

        GridView grid = activity.findViewById(R.id.message_face_bar_gv_emotes);
        grid.performItemClick(null, 0, 0);
        EditText input = activity.findViewById(R.id.message_et);
        String text = input.getText().toString();
        assertTrue(text, text.startsWith("[") && text.endsWith("]"));
        assertEquals(1, input.getText().getSpans(0, text.length(), ImageSpan.class).length);
        assertTrue(activity.findViewById(R.id.btn_send_msg).isEnabled());

        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        assertTrue(input.getText().length() < text.length());

        activity.findViewById(R.id.img_chat_face).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.face_operation_rl).getVisibility());
    }

    static void clickInNiceDialog(FakeConversationActivity activity, int id) {
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseNiceDialog && f.getView() != null && f.getView().findViewById(id) != null) {
                f.getView().findViewById(id).performClick();
                TestEnv.awaitReplies();
                return;
            }
        }
        throw new AssertionError("no dialog with the view");
    }
}

/*
 * Drives SayHiEditMainActivity through a full greeting cycle against the stub server and reads the
 * stored settings back with getGreetings after each step. The text step builds the editor activity
 * by hand from the captured intent and hands its result back with receiveResult, because
 * Robolectric does not launch started activities. The voice step records against the main looper
 * clock and checks that the file reached the server and became the default way (1); deleting the
 * voice makes defaultWay 0 again.
 */
package com.live.android.erliaorio.activity.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.im.ChatEnv;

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

import java.util.concurrent.TimeUnit;

import server.StubServer;
import server.User;

/**
 * The say-hi editor (SayHiEditMainActivity, 2004/2006/2005): a text written in
 * EditTextMsgActivity (saved with saveGreetingsUrl) or a recorded voice (RecordVoiceDialog,
 * uploaded with the qiniuTokenUrl token) becomes the default greeting; deleting the voice falls
 * back to the text.
 */
@RunWith(RobolectricTestRunner.class)
public class SayHiEditMainActivityTest {

    private StubServer server;
    private User me;

    /**
     * Each test gets a fresh server with user 1 signed in, and the recording permissions are
     * granted up front.
     */
    @Before
    public void setUp() {
        server = TestEnv.server();
        me = ChatEnv.start(server, "13800000001", 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        ChatEnv.stop();
    }

    /**
     * Queries the server as the signed-in user, so the assertions check what was stored and not
     * only what the screen shows.
     */
    private JsonObject greetings() {
        return ChatEnv.as(me, "api/find/getGreetings");
    }

    /**
     * Clicks inside a dialog, then lets posted work and server replies finish.
     */
    private static void clickIn(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        ChatEnv.settle();
    }

    @Test
    public void textThenVoiceThenDeleteTheVoice() {
        ActivityController<SayHiEditMainActivity> controller = Robolectric.buildActivity(SayHiEditMainActivity.class).setup();
        SayHiEditMainActivity activity = controller.get();
        ChatEnv.settle();
        // With no text written yet, the empty placeholder is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edit_text_msg_empty_img).getVisibility());

        // choosing the text before writing one leads to the editor
        ChatEnv.click(activity.findViewById(R.id.left_select_img));
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(ChatEnv.textsOf(hint.getWindow().getDecorView()).contains("请先编辑消息内容后再选择"));
        clickIn(hint, R.id.btn_dialog2);
        {
            // The editor was started for a result; the test builds it itself from that intent.
            Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(EditTextMsgActivity.class.getName(), edit.getComponent().getClassName());
            EditTextMsgActivity editor = Robolectric.buildActivity(EditTextMsgActivity.class, edit).setup().get();
            // A save with an empty field must be refused with a toast.
            editor.findViewById(R.id.btn_save).performClick();
            assertTrue(ShadowToast.showedToast("请输入招呼语"));
            ((EditText) editor.findViewById(R.id.et_msg)).setText("你好呀");
            editor.findViewById(R.id.btn_save).performClick();
            ChatEnv.settle();
            assertTrue(editor.isFinishing());
            // Delivers the editor's result code and intent to the caller, as the system would.
            shadowOf(activity).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
            ChatEnv.settle();
        }
        assertEquals("你好呀", ((TextView) activity.findViewById(R.id.text_msg_tv)).getText().toString());
        assertEquals("你好呀", greetings().get("msgContent").getAsString());
        assertEquals(0, greetings().get("defaultWay").getAsInt());

        // record a voice of 2 s and save it
        ChatEnv.click(activity.findViewById(R.id.edit_voice_msg_empty_img));
        Dialog recorder = ShadowDialog.getLatestDialog();
        clickIn(recorder, R.id.record_img);
        // 2550 ms of looper time between start and stop is saved as 2 seconds, shown as "2″" and
        // stored as second 2.
        ShadowLooper.idleMainLooper(2550, TimeUnit.MILLISECONDS);
        clickIn(recorder, R.id.record_img);
        clickIn(recorder, R.id.right_tv);
        // Upload and save finish asynchronously, so the test waits for both the server state and
        // the visible voice view.
        ChatEnv.await(() -> greetings().get("voiceStatus").getAsInt() == 1
                && activity.findViewById(R.id.voice_msg_fl).getVisibility() == View.VISIBLE);
        ChatEnv.settle();
        assertEquals("2″", ((TextView) activity.findViewById(R.id.voice_msg_tv)).getText().toString());
        JsonObject saved = greetings();
        assertEquals(2, saved.get("second").getAsInt());
        assertEquals(1, saved.get("defaultWay").getAsInt());
        // Strips the server base and "files/" from voiceUrl to get the stored file name; the
        // uploaded bytes must not be empty.
        assertTrue(server.upload(saved.get("voiceUrl").getAsString().replace(server.getBaseUrl() + "files/", "")).length > 0);

        // delete it: the text is the default again
        ChatEnv.click(activity.findViewById(R.id.voice_msg_fl));
        Dialog player = ShadowDialog.getLatestDialog();
        clickIn(player, R.id.left_tv);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(ChatEnv.textsOf(confirm.getWindow().getDecorView()).contains("删除后将无法找回，是否删除"));
        clickIn(confirm, R.id.btn_dialog2);
        ChatEnv.settle();
        assertEquals(0, greetings().get("voiceStatus").getAsInt());
        assertEquals(0, greetings().get("defaultWay").getAsInt());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edit_voice_msg_empty_img).getVisibility());
    }
}

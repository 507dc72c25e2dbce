/*
 * Records a voice greeting in VoiceSayHiEditActivity, first too short and then long enough, names
 * it, and checks the list getVoiceGreetings returns. The screen's list always holds an add row, so
 * its count is the number of greetings plus one. A second instance of the screen reloads the list
 * from the server, and deleting the greeting there empties it on the server and in the list.
 */
package com.live.android.erliaorio.activity.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.im.ChatEnv;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import server.StubServer;
import server.User;

/**
 * Voice greetings (VoiceSayHiEditActivity): a recording must last 5 s (RecordVoiceDialog);
 * it is uploaded, named and added (addVoiceGreetingsUrl 2052); an existing one is deleted (2045).
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceSayHiEditActivityTest {

    @After
    public void tearDown() {
        ChatEnv.stop();
    }

    private static void clickIn(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        ChatEnv.settle();
    }

    /**
     * One recording: start, move the main looper clock by millis, stop, then confirm with
     * right_tv.
     */
    private static void record(Dialog recorder, long millis) {
        clickIn(recorder, R.id.record_img);
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        clickIn(recorder, R.id.record_img);
        clickIn(recorder, R.id.right_tv);
    }

    @Test
    public void recordsNamesAndDeletes() {
        StubServer server = TestEnv.server();
        User me = ChatEnv.start(server, "13800000002", 2);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VoiceSayHiEditActivity activity = Robolectric.buildActivity(VoiceSayHiEditActivity.class).setup().get();
        ChatEnv.settle();
        RecyclerView list = activity.findViewById(R.id.recycler);
        // The only row is the add row.
        assertEquals(1, list.getAdapter().getItemCount());

        // the add row opens the recorder; 3 s is too short
        ChatEnv.row(list, 0).performClick();
        Dialog recorder = ShadowDialog.getLatestDialog();
        // 3050 ms falls short of the 5 s minimum and brings the toast.
        record(recorder, 3050);
        assertTrue(ShadowToast.showedToast("请录制5s以上"));

        clickIn(recorder, R.id.left_tv);
        // After left_tv, 6550 ms is recorded; the server stores it as 5 seconds, as asserted
        // below.
        record(recorder, 6550);
        ChatEnv.settle();
        // Once the recording is accepted the name input appears; sending with an empty name is
        // refused.
        ChatEnv.await(() -> activity.findViewById(R.id.fl_input).getVisibility() == View.VISIBLE);
        ChatEnv.click(activity.findViewById(R.id.tv_send));
        assertTrue(ShadowToast.showedToast("请设置录音名称"));
        ((EditText) activity.findViewById(R.id.et_name)).setText("早安");
        ChatEnv.click(activity.findViewById(R.id.tv_send));

        JsonArray voices = ChatEnv.as(me, "api/find/getVoiceGreetings").getAsJsonArray("data");
        assertEquals(1, voices.size());
        JsonObject voice = voices.get(0).getAsJsonObject();
        assertEquals("早安", voice.get("name").getAsString());
        assertEquals(5, voice.get("second").getAsInt());
        // The content URL lies under the stub server's files path, which shows the upload went
        // there.
        assertTrue(voice.get("content").getAsString().startsWith(server.getBaseUrl() + "files/"));
        assertEquals(View.GONE, activity.findViewById(R.id.fl_input).getVisibility());

        // reopened, the greeting is listed; deleting it empties the list
        VoiceSayHiEditActivity again = Robolectric.buildActivity(VoiceSayHiEditActivity.class).setup().get();
        ChatEnv.settle();
        RecyclerView greets = again.findViewById(R.id.recycler);
        // Two rows: the saved greeting plus the add row.
        assertEquals(2, greets.getAdapter().getItemCount());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ChatEnv.row(greets, 0).performClick();
        Dialog player = ShadowDialog.getLatestDialog();
        clickIn(player, R.id.left_tv);
        clickIn(ShadowDialog.getLatestDialog(), R.id.btn_dialog2);
        assertEquals(0, ChatEnv.as(me, "api/find/getVoiceGreetings").getAsJsonArray("data").size());
        // Back to one row, only the add row, as at the start.
        assertEquals(1, greets.getAdapter().getItemCount());
    }
}

/*
 * Tests the voice greeting sheet that a chat opens for a woman who has not yet written to a man.
 * setUp creates him, starts chat support for her through ChatEnv, uploads an audio payload
 * straight to the stub, and registers it as her only greeting. The first test picks that greeting
 * and confirms it. It then stands in for the device download by writing the file and marking the
 * request successful, and waits for the voice message on the server. The other tests close the
 * sheet, or check that it is skipped once he has written first. tearDown always stops ChatEnv.
 */
package com.live.android.erliaorio.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.FakeConversationActivity;
import com.live.android.erliaorio.im.ChatEnv;
import com.shehuan.nicedialog.BaseNiceDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.io.OutputStream;

import server.StubServer;
import server.User;

/**
 * A woman opening a chat with a man she has not written to must greet him by voice first
 * (isNewChatUrl 2048): the voice greeting sheet lists her greetings (voiceGreetingsUrl 2044), the
 * chosen one is downloaded and goes out as a voice message; closing the sheet leaves the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceGreetBottomDialogTest {

    /**
     * Fixed payload uploaded as the greeting's audio and read back from the stub for the simulated
     * download.
     */
    private static final byte[] AUDIO = {'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0, 1, 2, 3};

    private StubServer server;
    private User me;
    private User man;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.server();
        man = server.createUser("13800000001", 1, "阿强");
        me = ChatEnv.start(server, "13800000002", 2);
        String url = rawUpload("greet-1.mp3");
        // Registers the uploaded file as a 3-second greeting; that 3 reappears as the duration in
        // the sent voice message.
        ChatEnv.as(me, "api/find/addVoiceGreetings", "content", url, "second", 3, "name", "早安");
    }

    @After
    public void tearDown() {
        ChatEnv.stop();
    }

    private String rawUpload(String key) throws Exception {
        // Posts the raw bytes to the stub's upload endpoint under key. The same key is then served
        // under files/, and that URL is returned.
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + "upload?key=" + key).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/octet-stream");
        try (OutputStream out = c.getOutputStream()) {
            out.write(AUDIO);
        }
        // Reading the response code completes the request, and it must be 200 before the URL is
        // used.
        assertEquals(200, c.getResponseCode());
        return server.getBaseUrl() + "files/" + key;
    }

    /**
     * Returns the first VoiceGreetBottomDialog among the activity's fragments, or null while none
     * is shown, so callers can poll on it.
     */
    private VoiceGreetBottomDialog sheet(FakeConversationActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof VoiceGreetBottomDialog) {
                return (VoiceGreetBottomDialog) f;
            }
        }
        return null;
    }

    /**
     * The send confirmation is a BaseNiceDialog in the sheet's child fragment manager. One without
     * a view yet is skipped, so null means "not ready" and callers keep polling.
     */
    private static android.view.View confirm(VoiceGreetBottomDialog sheet) {
        for (Fragment f : sheet.getChildFragmentManager().getFragments()) {
            if (f instanceof BaseNiceDialog && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    @Test
    public void sendsAChosenGreetingBeforeChatting() throws Exception {
        FakeConversationActivity activity = Robolectric.buildActivity(FakeConversationActivity.class,
                ChatEnv.conversationIntent(man)).setup().get();
        // the sheet opens on the 2048 reply and then loads the greetings
        ChatEnv.await(() -> sheet(activity) != null && sheet(activity).greetList != null);
        VoiceGreetBottomDialog sheet = sheet(activity);
        RecyclerView list = sheet.getView().findViewById(R.id.recycler);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(ChatEnv.textsOf(list).contains("早安"));

        // Taps the first row's ll_box to choose that greeting. The confirmation appears
        // asynchronously, hence the await that follows.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_box).performClick();
        ChatEnv.await(() -> confirm(sheet) != null);
        confirm(sheet).findViewById(R.id.tv_send).performClick();
        ChatEnv.settle();

        // the device's download service fetches the greeting for the chat
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager service = shadowOf(downloads);
        assertEquals(1, service.getRequestCount());
        DownloadManager.Request request = null;
        // The request id is unknown, so ids 0 to 99 are probed until one yields a request. With a
        // count of 1, the first hit is the only request.
        for (long id = 0; request == null && id < 100; id++) {
            request = service.getRequest(id);
        }
        assertEquals(server.getBaseUrl() + "files/greet-1.mp3", shadowOf(request).getUri().toString());
        File target = new File(shadowOf(request).getDestination().getPath());
        // The shadow download manager fetches nothing, so the test writes the uploaded bytes to
        // the request's destination, creating its folders first.
        target.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(target)) {
            out.write(server.upload("greet-1.mp3"));
        }
        // Marking the request successful is what lets the app go on and send the voice message.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);

        // Waits until an RC:VcMsg message is pending for him on the server.
        ChatEnv.await(() -> ChatEnv.pending(server, man, "RC:VcMsg") != null);
        JsonObject voice = ChatEnv.pending(server, man, "RC:VcMsg");
        assertTrue(voice.get("content").getAsString().contains("\"duration\":3"));
    }

    @Test
    public void closingTheSheetLeavesTheChat() {
        FakeConversationActivity activity = Robolectric.buildActivity(FakeConversationActivity.class,
                ChatEnv.conversationIntent(man)).setup().get();
        ChatEnv.await(() -> sheet(activity) != null && sheet(activity).getView() != null);
        sheet(activity).getView().findViewById(R.id.tv_close).performClick();
        ChatEnv.settle();
        // Closing the sheet must finish the chat activity, not just dismiss the sheet.
        assertTrue(activity.isFinishing());
    }

    /** Once he has written to her, the chat opens without the sheet. */
    @Test
    public void noSheetOnceTheyHaveChatted() {
        // He sends her a text message first, so the chat opens without asking her for a voice
        // greeting.
        ChatEnv.as(man, "im/send", "token", man.imToken, "conversationType", 1, "targetId", String.valueOf(me.uid),
                "objectName", "RC:TxtMsg", "content", "{\"content\":\"hi\"}");
        FakeConversationActivity activity = Robolectric.buildActivity(FakeConversationActivity.class,
                ChatEnv.conversationIntent(man)).setup().get();
        ChatEnv.settle();
        assertEquals(null, sheet(activity));
    }
}

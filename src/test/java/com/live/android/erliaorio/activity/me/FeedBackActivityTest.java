/*
 * Tests the feedback screen opened from SettingActivity, with photos picked through PhotoPick,
 * whose device set-up runs in setUp. photos lays the image grid out at a fixed size so its cells
 * are child views. addPhoto picks through the last cell, which is the add cell while fewer than
 * five images are held. The submitted feedback names its images as URLs whose keys the stub server
 * can look up among its uploads.
 */
package com.live.android.erliaorio.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import server.StubServer;
import server.User;

/**
 * Settings → feedback with up to five uploaded images (qiniuTokenUrl 1204 + upload,
 * feedbackUrl 1011).
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    private StubServer server;
    private User me;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.server();
        me = TestEnv.signIn(server, "13800000001", 1);
        PhotoPick.setUpDevice();
    }

    private FeedBackActivity openFromSettings() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.feed_back_ll).performClick();
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(FeedBackActivity.class, next).setup().get();
    }

    private static RecyclerView photos(Activity activity) {
        RecyclerView rv = activity.findViewById(R.id.rv);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1000);
        return rv;
    }

    private static void addPhoto(FeedBackActivity activity) throws Exception {
        RecyclerView rv = photos(activity);
        // The add cell comes after the images, so picking through the last child adds one image
        // while there is room.
        PhotoPick.pick(activity, rv.getChildAt(rv.getChildCount() - 1).findViewById(R.id.user_photo_img));
    }

    /** A text and an uploaded image are submitted; the success dialog closes the screen. */
    @Test
    public void feedbackWithAnUploadedImage() throws Exception {
        FeedBackActivity activity = openFromSettings();
        TextView save = activity.findViewById(R.id.save_btn);
        // Submitting stays off until the content field has text.
        assertFalse(save.isEnabled());

        addPhoto(activity);
        assertEquals(1, server.requests("api/qiniu/getToken").size());
        // One image plus the add cell.
        assertEquals(2, photos(activity).getChildCount());

        ((EditText) activity.findViewById(R.id.content_edit)).setText("聊天页面偶尔卡顿");
        ((EditText) activity.findViewById(R.id.contact_edit)).setText("13800000001");
        assertTrue(save.isEnabled());
        Clicks.click(save);
        TestEnv.awaitReplies();

        StubServer.Logged sent = server.requests("api/accusation/feedback").get(0);
        assertEquals("聊天页面偶尔卡顿", sent.params.get("suggestion").getAsString());
        assertEquals("13800000001", sent.params.get("contact").getAsString());
        assertEquals(me.uid, sent.uid);
        String url = sent.params.get("picture").getAsString();
        // The upload key is whatever follows "files/" in the URL: a URL ending in files/abc gives
        // abc, which must match an upload the stub server holds.
        String key = url.substring(url.indexOf("files/") + 6);
        assertNotNull(server.upload(key));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("提交成功！感谢您的反馈，\n客服会在24小时内处理问题。",
                ((TextView) dialog.findViewById(R.id.dialog_text)).getText().toString());
        // The dialog's second button closes the screen.
        dialog.findViewById(R.id.btn_dialog2).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Five images at most (the add cell goes away), a deleted image leaves the submission,
     * blank text disables submitting again.
     */
    @Test
    public void fiveImagesAtMostAndBlankTextCannotBeSent() throws Exception {
        FeedBackActivity activity = openFromSettings();
        for (int i = 0; i < 5; i++) {
            addPhoto(activity);
        }
        RecyclerView rv = photos(activity);
        // With five images held there is no add cell, and every cell has a delete button.
        assertEquals(5, rv.getChildCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(android.view.View.VISIBLE, rv.getChildAt(i).findViewById(R.id.delete_img).getVisibility());
        }

        // Deleting the first image brings the add cell back as the fifth child, the one without a
        // delete button.
        rv.getChildAt(0).findViewById(R.id.delete_img).performClick();
        rv = photos(activity);
        assertEquals(5, rv.getChildCount());
        assertEquals(android.view.View.GONE, rv.getChildAt(4).findViewById(R.id.delete_img).getVisibility());

        EditText content = activity.findViewById(R.id.content_edit);
        content.setText("闪退");
        // Text made only of spaces turns submitting off again, so the button follows the trimmed
        // content, not merely whether the field is empty.
        content.setText("   ");
        assertFalse(activity.findViewById(R.id.save_btn).isEnabled());
        content.setText("闪退");
        Clicks.click(activity.findViewById(R.id.save_btn));
        TestEnv.awaitReplies();
        // The picture param is a comma-joined list; four images remain after the deletion.
        String[] pictures = server.requests("api/accusation/feedback").get(0).params.get("picture").getAsString().split(",");
        assertEquals(4, pictures.length);
    }
}

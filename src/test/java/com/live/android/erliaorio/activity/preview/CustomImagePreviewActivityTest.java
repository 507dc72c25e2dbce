/*
 * Checks the say-hi bar in CustomImagePreviewActivity. The activity is opened through the
 * GPreviewBuilder chain the post list uses, with the post as JSON under "DATA". With a post, the
 * bar starts the conversation with the author; with an empty "DATA" it shows an error toast and
 * starts nothing. preview runs the builder from a bare host activity, takes the recorded intent
 * and builds the preview from it; sayHi finds the bar as the last child of the bottom container.
 */
package com.live.android.erliaorio.activity.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.FakeConversationActivity;
import com.live.android.erliaorio.bean.Circle;
import com.live.android.erliaorio.bean.CircleImage;
import com.live.android.erliaorio.im.ChatEnv;
import com.live.android.erliaorio.utils.GsonTools;
import com.previewlibrary.GPreviewBuilder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import server.StubServer;
import server.User;

/**
 * A post's photo preview (CustomImagePreviewActivity, opened the way the post list opens it
 * through com.previewlibrary with the post as "DATA") carries a say-hi bar that opens the chat
 * with the post's author; without the post it says so.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomImagePreviewActivityTest {

    @After
    public void tearDown() {
        // Only the first test starts ChatEnv, but stopping it after both keeps each test
        // independent.
        ChatEnv.stop();
    }

    /** The post list's call (widget/CircleListView) and the preview it opens. */
    private static CustomImagePreviewActivity preview(String data) {
        // Any Activity works as the caller, since only the intent it records is read afterwards.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // The chain is called exactly as the post list calls it, so the preview receives the same
        // extras. The chain ends by starting the preview, which is why the next line finds a
        // recorded intent.
        GPreviewBuilder.do__5(list)
                .do__6(CustomImagePreviewActivity.class)
                .do__7(Arrays.asList(new CircleImage("http://127.0.0.1/p1.png"), new CircleImage("http://127.0.0.1/p2.png")))
                .do__10(true)
                .do__8(1)
                .do__9(GPreviewBuilder.IndicatorType.Dot)
                .do__12("DATA", data);
        Intent opened = shadowOf(list).getNextStartedActivity();
        // Fails here, with a clear message, if the builder routed to another class.
        assertEquals(CustomImagePreviewActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(CustomImagePreviewActivity.class, opened).setup().get();
    }

    private static View sayHi(CustomImagePreviewActivity preview) {
        FrameLayout bottom = preview.findViewById(R.id.bottom_container);
        assertEquals(View.VISIBLE, bottom.getVisibility());
        // This relies on the say-hi view being the last child of bottom_container; a view added
        // after it in the layout would be picked instead. Visibility is asserted first so that a
        // hidden bar fails here rather than at the click.
        return ((ViewGroup) bottom).getChildAt(bottom.getChildCount() - 1);
    }

    @Test
    public void sayHiOpensTheChatWithTheAuthor() {
        StubServer server = TestEnv.server();
        User lucy = server.createUser("13800000002", 2, "小红");
        ChatEnv.start(server, "13800000001", 1);
        Circle post = new Circle();
        // Only uid and name are filled in; the chat's targetId and title are expected to come from
        // exactly these two fields.
        post.uid = lucy.uid;
        post.name = "小红";

        // The preview parses this JSON back into the post it reads the author from.
        CustomImagePreviewActivity preview = preview(GsonTools.toJson(post));
        sayHi(preview).performClick();
        Intent chat = shadowOf(preview).getNextStartedActivity();
        assertEquals(FakeConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(String.valueOf(lucy.uid), chat.getData().getQueryParameter("targetId"));
        assertEquals("小红", chat.getData().getQueryParameter("title"));
    }

    @Test
    public void withoutThePostNoChatOpens() {
        TestEnv.server();
        // With no post in "DATA", the click must take the error branch.
        CustomImagePreviewActivity preview = preview("");
        sayHi(preview).performClick();
        assertTrue(ShadowToast.showedToast("数据异常，请重新进入"));
        // Together with the toast check, this shows the click stopped before opening any chat.
        assertEquals(null, shadowOf(preview).getNextStartedActivity());
    }
}

/*
 * Opens GeneralWebViewActivity with "name" and "url" extras, as the invite entry does, and plays
 * the page's link clicks by calling the WebView client's shouldOverrideUrlLoading directly.
 * hualove links carry a Base64 JSON payload built by link. Target 14 with a shareCode fetches
 * share info from the stub server and shows CommShareDialog. Target 1 starts another web page with
 * its shareCode. An ordinary https link loads in the same WebView. TestEnv.awaitReplies follows
 * each step that sends a request, so server answers have arrived before the asserts.
 */
package com.live.android.erliaorio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.widget.dialog.CommShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

import server.StubServer;
import server.User;

/**
 * In-app web pages: GeneralWebViewActivity (title, page, the page's hualove:// links, share
 * from the page with shareInfoUrl 1201).
 */
@RunWith(RobolectricTestRunner.class)
public class GeneralWebViewActivityTest {

    private static String link(String json) {
        return "hualove://" + Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The page loads under its title; its share link fetches the share info and shares it. */
    @Test
    public void pageLoadsAndItsShareLinkShares() {
        StubServer server = TestEnv.server();
        User me = TestEnv.signIn(server, "13800000001", 1);
        // as the Me tab's invite entry opens it
        String url = server.getBaseUrl() + "invite?code=" + me.inviteCode;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeneralWebViewActivity.class)
                .putExtra("name", "邀请有礼").putExtra("url", url);
        GeneralWebViewActivity page = Robolectric.buildActivity(GeneralWebViewActivity.class, intent).setup().get();
        // Waits until the requests started while the screen was set up have been answered.
        TestEnv.awaitReplies();
        assertEquals("邀请有礼", ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
        WebView web = page.findViewById(R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // no share code: no share info asked for, no share button
        assertTrue(server.requests("api/share/getInfo").isEmpty());
        assertEquals(View.GONE, page.findViewById(R.id.right_img).getVisibility());

        // the page's "share" link opens the share sheet with the share info for its code
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link("{\"target\":14,\"shareCode\":\"invite\"}"));
        TestEnv.awaitReplies();
        assertEquals("invite", server.requests("api/share/getInfo").get(0).params.get("shareCode").getAsString());
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof CommShareDialog);
        // The share sheet's option starts CommShareActivity with share_type 2 and the link from
        // the getInfo reply, built from the server base, "share/" and my invite code.
        sheet.findViewById(R.id.pyq_tv).performClick();
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(CommShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(2, share.getIntExtra("share_type", 0));
        assertEquals(server.getBaseUrl() + "share/" + me.inviteCode, share.getStringExtra("share_link"));
        assertEquals("invite", share.getStringExtra("shareCode"));

        // a link to another page opens it with its share code; plain web links stay in the page
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                link("{\"target\":1,\"title\":\"活动\",\"url\":\"https://example.org/a\",\"shareCode\":\"act\"}"));
        // Target 1 starts the next page at once, without a request to wait for, and passes the
        // link's shareCode on as an extra.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(GeneralWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("act", next.getStringExtra("shareCode"));
        // A link outside the hualove scheme is not intercepted and loads in the same WebView, so
        // the last loaded URL changes.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.org/b");
        assertEquals("https://example.org/b", shadowOf(web).getLastLoadedUrl());

        // The left title image works as back and finishes the page.
        page.findViewById(R.id.left_img).performClick();
        assertTrue(page.isFinishing());
    }
}

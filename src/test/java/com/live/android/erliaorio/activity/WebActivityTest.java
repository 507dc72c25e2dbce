/*
 * Drives WebActivity the way a user reaches it: a click on the customer-service screen records the
 * start intent, and that same intent builds a fresh WebActivity, so the title and address extras
 * are read exactly as KefuActivity packs them. The built page is then used for the WebViewClient
 * checks, and the static start helper builds the empty-address case.
 */
package com.live.android.erliaorio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.me.Clicks;
import com.live.android.erliaorio.activity.me.KefuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * WebActivity, the plain page the online service (KefuActivity) and the main screen open.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /** The page loads under its title; other schemes go to their apps; no address closes. */
    @Test
    public void plainPage() {
        TestEnv.signIn(TestEnv.server(), "13800000001", 1);
        Intent kefuIntent = new Intent(RuntimeEnvironment.getApplication(), KefuActivity.class)
                .putExtra("url", "https://kefu.example/chat");
        KefuActivity kefu = Robolectric.buildActivity(KefuActivity.class, kefuIntent).setup().get();
        Clicks.click(kefu.findViewById(R.id.iv_link_kefu));
        // getNextStartedActivity pops the intent that the click recorded, so the page below is
        // built from the very intent the link produced.
        Intent intent = shadowOf(kefu).getNextStartedActivity();
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("在线客服", ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
        WebView web = page.findViewById(R.id.web_view);
        assertEquals("https://kefu.example/chat", shadowOf(web).getLastLoadedUrl());

        // false leaves an ordinary web address loading inside the WebView. true for the tel scheme
        // means the client took the address over and passed it on as an ACTION_VIEW intent, which
        // is popped next.
        assertEquals(false, shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://kefu.example/next"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4008201234"));
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals(Uri.parse("tel:4008201234"), dial.getData());

        // An empty address still starts the page. The check runs when the page is created: it
        // shows the toast and finishes instead of loading.
        WebActivity.start(page, "", "在线客服");
        WebActivity empty = Robolectric.buildActivity(WebActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals("页面地址错误", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());
    }
}

/*
 * Robolectric tests of the agreement page. One test goes from the splash screen's first-run dialog
 * to the privacy page. The other opens the page directly with a TYPE extra. Both check the title,
 * the URL the WebView loaded and its settings. Each test starts the stub server first and waits
 * for outstanding replies afterwards, so no request from one test is counted in the next.
 */
package com.live.android.erliaorio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The agreement dialog's links open AgreeActivity, which shows the page of its TYPE in a
 * WebView; an activity started without a TYPE (-1) says so and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class AgreeActivityTest {

    @Before
    public void setUp() {
        TestEnv.server();
    }

    /** Replies still on their way would stay counted for the next test. */
    @After
    public void drain() {
        TestEnv.awaitReplies();
    }

    private AgreeActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume, so its views are filled in
        // before any assertion reads them.
        return Robolectric.buildActivity(AgreeActivity.class, intent).setup().get();
    }

    @Test
    public void privacyLinkOfTheFirstRunDialogOpensThePolicy() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_privacy_agree).performClick();
        // The intent the splash screen queued is popped here and then used to build AgreeActivity,
        // so the TYPE extra reaches the page exactly as the app sent it.
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(1, page.getIntExtra("TYPE", -1));

        AgreeActivity agree = open(page);
        assertEquals("隐私政策", ((TextView) agree.findViewById(R.id.tv_title)).getText().toString());
        WebView web = agree.findViewById(R.id.webview);
        assertEquals(AgreeActivity.getPrivacyPolicyUrl(), shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void carrierTermsAndAMissingType() {
        // TYPE 6 indexes the activity's urls array, and the same index is used to check the loaded
        // URL.
        AgreeActivity agree = open(new Intent().putExtra("TYPE", 6));
        assertEquals("中国联通认证服务协议", ((TextView) agree.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(agree.urls[6], shadowOf((WebView) agree.findViewById(R.id.webview)).getLastLoadedUrl());

        // An empty intent makes getIntExtra fall back to -1, which takes the error toast path and
        // finishes the activity.
        agree = open(new Intent());
        assertEquals("打开页面错误", ShadowToast.getTextOfLatestToast());
        assertTrue(agree.isFinishing());
    }
}

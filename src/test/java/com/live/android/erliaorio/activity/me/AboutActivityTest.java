/*
 * Opens AboutActivity the way the user reaches it, through SettingActivity's about row, and checks
 * the version text and what the version row does against the version the stub server reports. With
 * the server at version 1 the installed build is the newest, and a tap only shows a toast; with
 * the server at 999 it is older, and the tap shows VersionDialog.
 */
package com.live.android.erliaorio.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.AgreeActivity;
import com.live.android.erliaorio.widget.dialog.VersionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/**
 * Settings → about (also the main screen's About check): version state (versionInfoUrl 1205), update
 * dialog, agreements.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * Builds a new SettingActivity each time and follows the intent it starts, so every call loads
     * the version state from the server again.
     */
    private static AboutActivity open() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.about_ll).performClick();
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
        TestEnv.awaitReplies();
        return about;
    }

    private static String versionState(AboutActivity about) {
        return ((TextView) about.findViewById(R.id.version_dec_tv)).getText().toString();
    }

    /** Up to date → a toast; a newer version → the update dialog; agreement opens. */
    @Test
    public void aboutShowsTheVersionStateAndAgreements() {
        StubServer server = TestEnv.server();
        TestEnv.signIn(server, "13800000001", 1);
        // the installed version (1, "1.0") is the newest
        server.setVersion(1, "1.0", server.getBaseUrl() + "files/app.apk", false);
        AboutActivity about = open();
        assertEquals("版本1.0", ((TextView) about.findViewById(R.id.version_tv)).getText().toString());
        assertEquals("已是最新版本", versionState(about));
        Clicks.click(about.findViewById(R.id.version_ll));
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());

        Clicks.click(about.findViewById(R.id.agree_ll));
        Intent agree = shadowOf(about).getNextStartedActivity();
        assertEquals(AgreeActivity.class.getName(), agree.getComponent().getClassName());

        // A server version of 999 is newer than the installed 1, so the reopened screen reports an
        // update.
        server.setVersion(999, "9.9.9", server.getBaseUrl() + "files/app.apk", false);
        about = open();
        assertEquals("有新的版本", versionState(about));
        Clicks.click(about.findViewById(R.id.version_ll));
        assertTrue(ShadowDialog.getLatestDialog() instanceof VersionDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}

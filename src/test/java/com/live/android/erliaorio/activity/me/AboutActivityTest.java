package com.live.android.erliaorio.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.MainScreens;
import com.live.android.erliaorio.widget.dialog.VersionDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/**
 * J14: "About" checks the version (1205): the latest shows "已是最新版本"; a newer one shows
 * "有新的版本" and a tap on the row opens the update dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @After
    public void settle() {
        MainScreens.settle();
    }

    @Test
    public void aboutChecksTheVersion() {
        StubServer server = TestEnv.server();
        MainScreens.enableClicks();
        TestEnv.signIn(server, "13800000012", 2);
        AboutActivity latest = Robolectric.buildActivity(AboutActivity.class).setup().get();
        MainScreens.awaitReplies();
        assertEquals("已是最新版本", ((TextView) latest.findViewById(R.id.version_dec_tv)).getText().toString());

        server.setVersion(2, "1.1", server.getBaseUrl() + "files/erliao-2.apk", false);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        MainScreens.awaitReplies();
        assertEquals("有新的版本", ((TextView) about.findViewById(R.id.version_dec_tv)).getText().toString());
        about.findViewById(R.id.version_ll).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(VersionDialog.class, dialog.getClass());
        assertEquals("新版本 1.1", ((TextView) dialog.findViewById(R.id.version_tv)).getText().toString());
    }
}

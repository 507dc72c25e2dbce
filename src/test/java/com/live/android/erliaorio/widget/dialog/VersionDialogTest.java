/*
 * Tests the update prompt the main screen shows when the stub server reports a newer version.
 * setUp signs in and stores a 200 KiB package on the stub, and each test sets the offered version
 * with setVersion before starting the main screen. The first test taps update, polls the progress
 * text until it shows the finished label, and compares the downloaded file byte for byte. The
 * second taps later, checks the ignore request, then restarts the main screen and opens About to
 * see which checks still offer the version, and finally offers a required one.
 */
package com.live.android.erliaorio.widget.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.king.app.dialog.AppDialog;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.MainActivity;
import com.live.android.erliaorio.activity.MainScreens;
import com.live.android.erliaorio.activity.me.AboutActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import server.StubServer;
import server.User;

/**
 * The main screen offers a newer version in VersionDialog; "update" downloads the package
 * with progress, "later" tells the server (versionIgnoreUrl) which then stops offering it at start
 * (About's check still does).
 */
@RunWith(RobolectricTestRunner.class)
public class VersionDialogTest {

    @After
    public void settle() {
        MainScreens.settle();
    }

    private StubServer server;
    private User me;
    /**
     * 200 * 1024 = 204800 bytes, all set to 7 in setUp, so the downloaded copy can be compared
     * exactly with assertArrayEquals.
     */
    private final byte[] apk = new byte[200 * 1024];

    @Before
    public void setUp() {
        server = TestEnv.server();
        me = TestEnv.signIn(server, "13800000011", 1);
        Arrays.fill(apk, (byte) 7);
        server.putFile("erliao-2.apk", apk);
    }

    @Test
    public void updateDownloadsThePackageWithProgress() throws Exception {
        // Version code 2 and name 1.1, served from the stub's files path. The final false is the
        // required flag, which the later test sets to true.
        server.setVersion(2, "1.1", server.getBaseUrl() + "files/erliao-2.apk", false);
        MainActivity activity = MainScreens.startMain();
        VersionDialog dialog = MainScreens.shownDialog(VersionDialog.class);
        assertNotNull(dialog);
        assertEquals("新版本 1.1", ((TextView) dialog.findViewById(R.id.version_tv)).getText().toString());
        // later_tv shows only for a version that is not required; the required case below expects
        // GONE.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.later_tv).getVisibility());

        dialog.findViewById(R.id.btn_update).performClick();
        // Tapping update closes the version dialog. Progress then appears in the dialog returned
        // by AppDialog.INSTANCE.do__10().
        assertFalse(dialog.isShowing());
        Dialog progress = AppDialog.INSTANCE.do__10();
        TextView percent = progress.findViewById(R.id.tv_cur_progress);
        // Polls until the progress label reads the finished text, since the download completes
        // asynchronously.
        MainScreens.awaitUntil(
                () -> "已下载100%".equals(percent.getText().toString()));
        // The package is saved in the app's external downloads directory under the file name taken
        // from the URL.
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "erliao-2.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void laterIgnoresTheVersionButNotARequiredOne() {
        server.setVersion(2, "1.1", server.getBaseUrl() + "files/erliao-2.apk", false);
        MainScreens.startMain();
        MainScreens.shownDialog(VersionDialog.class).findViewById(R.id.later_tv).performClick();
        MainScreens.awaitReplies();
        // The ignore request must carry the signed-in user's uid.
        assertEquals(me.uid, server.requests("api/version/ignore").get(0).params.get("uid").getAsLong());
        assertNull(MainScreens.shownDialog(VersionDialog.class));

        // Clears Robolectric's record of shown dialogs, so the next lookup sees only dialogs from
        // the second start.
        ShadowDialog.reset();
        MainScreens.startMain();
        assertNull(MainScreens.shownDialog(VersionDialog.class));
        // About's check (isCheck 1) still offers it
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        MainScreens.awaitReplies();
        assertEquals("有新的版本", ((TextView) about.findViewById(R.id.version_dec_tv)).getText().toString());

        // a required version is offered all the same, without "later"
        server.setVersion(3, "1.2", server.getBaseUrl() + "files/erliao-2.apk", true);
        MainScreens.startMain();
        VersionDialog required = MainScreens.shownDialog(VersionDialog.class);
        assertNotNull(required);
        assertEquals(View.GONE, required.findViewById(R.id.later_tv).getVisibility());
        // A required dialog is not cancelable, so back presses or taps outside cannot dismiss it.
        assertFalse(org.robolectric.Shadows.shadowOf(required).isCancelable());
    }
}

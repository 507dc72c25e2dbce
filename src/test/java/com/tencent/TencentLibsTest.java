/*
 * Exercises the tracer's file log and the stat helpers through their public static calls under
 * Robolectric. Each log test points StorageContext at the application, writes through
 * TraceLogger2, and waits with awaitText for the text to reach disk. The path comes from
 * todaysLog: the files folder, the log folder, today's dated folder and 1.log. The stat test
 * round-trips bytes through Rc4Cipher, steps ProtectionGuard through two checks and endProtection,
 * and reads the ev object that CommonInfo fills.
 */
package com.tencent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.stat.util.CommonInfo;
import com.tencent.stat.util.ProtectionGuard;
import com.tencent.stat.util.Rc4Cipher;
import com.tencent.storage.LogPaths;
import com.tencent.storage.StorageContext;
import com.tencent.tracer.log.TraceLogger2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * The Tencent helper packages through their public calls: the tracer's file log under the
 * storage context's files folder, and the stat utilities (RC4, the protection window, the
 * common info JSON).
 */
@RunWith(RobolectricTestRunner.class)
public class TencentLibsTest {

    /**
     * Uses today's date as yyyy-MM-dd in the default locale and time zone, so every test in this
     * class reads the same path.
     */
    private static File todaysLog(Application app) {
        return new File(app.getFilesDir(), LogPaths.LogPathConstants.LOG_DIR + "/"
                + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "/1.log");
    }

    /**
     * Polls up to 500 times 10 ms, about five seconds, until the file holds at least length bytes,
     * then reads it whole as UTF-8. If the file never grows enough, the read still happens and the
     * caller's assertions fail on the text.
     */
    private static String awaitText(File file, int length) throws Exception {
        for (int i = 0; i < 500 && file.length() < length; i++) {
            Thread.sleep(10);
        }
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void traceLoggerWritesDatedFileInFilesDir() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StorageContext.setContext(app);
        // The 7 characters of "failed " plus 5000 fillers make a message longer than the
        // 4096-character buffer.
        char[] filler = new char[5000];
        Arrays.fill(filler, 'x');
        // a full buffer (4096 chars) is written at once
        TraceLogger2.error("Upload", "failed " + new String(filler));

        String text = awaitText(todaysLog(app), 5000);
        TraceLogger2.getInstance().shutdown();
        // Each line begins with the level letter E/ and closes its bracketed prefix just before
        // [Upload].
        assertTrue(text, text.startsWith("E/"));
        assertTrue(text, text.contains("][Upload] failed xxx"));
    }

    @Test
    public void shutdownWritesTheLinesStillBuffered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StorageContext.setContext(app);
        // A short line stays in the buffer until shutdown writes it, so the wait needs only one
        // byte.
        TraceLogger2.error("Upload", "short");
        TraceLogger2.getInstance().shutdown();
        String text = awaitText(todaysLog(app), 1);
        assertTrue(text, text.contains("][Upload] short"));
    }

    @Test
    public void logFileIsOpenedAgainAfterAFailedOpen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StorageContext.setContext(app);
        File file = todaysLog(app);
        // a folder in the file's place: the first open fails
        assertTrue(file.mkdirs());
        // getInstance tries its first open while the folder is in the way. Deleting the folder
        // frees the path, so the next write must open the file again.
        TraceLogger2.getInstance();
        assertTrue(file.delete());
        char[] filler = new char[5000];
        Arrays.fill(filler, 'x');
        TraceLogger2.error("Upload", "failed " + new String(filler));
        String text = awaitText(file, 5000);
        TraceLogger2.getInstance().shutdown();
        assertTrue(text, text.contains("][Upload] failed xxx"));
    }

    @Test
    public void statUtilities() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] plain = "uid=1&ev=2".getBytes(StandardCharsets.UTF_8);
        byte[] secret = Rc4Cipher.encrypt(plain);
        // Encryption must change the bytes, and decryption must restore them exactly.
        assertFalse(Arrays.equals(plain, secret));
        assertArrayEquals(plain, Rc4Cipher.decrypt(secret));

        // The first check returns true and an immediate second check false; after endProtection
        // the next check is true again.
        assertTrue(ProtectionGuard.checkProtection(app));
        assertFalse(ProtectionGuard.checkProtection(app));
        ProtectionGuard.endProtection(app);
        assertTrue(ProtectionGuard.checkProtection(app));

        JSONObject json = new JSONObject();
        new CommonInfo(app).fillJson(json);
        JSONObject ev = json.getJSONObject("ev");
        // ev must hold os 1 and sr as width*height from the display metrics, with no tn key in ev
        // and no eva object at the top level.
        assertEquals(1, ev.getInt("os"));
        assertEquals(app.getResources().getDisplayMetrics().widthPixels + "*"
                + app.getResources().getDisplayMetrics().heightPixels, ev.getString("sr"));
        assertFalse(ev.has("tn"));
        assertFalse(json.has("eva"));
    }
}

/*
 * Provides static steps that tests call to feed a photo into a screen. setUpDevice prepares
 * storage, permissions and a gallery once; pick then drives the screen's chooser, the CompressImg
 * screen and the upload. Results are handed back by hand through receiveResult, since Robolectric
 * does not run the started activities, and waitUntil covers the step that does not finish at once.
 */
package com.live.android.erliaorio.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.image.CompressImg;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/**
 * Picking a photo from the device's gallery for a screen that uploads it through PhotoUtil
 * (gallery → CompressImg → qiniuTokenUrl + upload → the screen's onCroped).
 */
public final class PhotoPick {

    /**
     * No instances: the class holds only static helpers.
     */
    private PhotoPick() {
    }

    /** The device: storage mounted and granted, a gallery that answers ACTION_PICK for images. */
    public static void setUpDevice() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ComponentName gallery = new ComponentName("com.android.gallery", "com.android.gallery.Pick");
        IntentFilter filter = new IntentFilter(Intent.ACTION_PICK);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(gallery, filter);
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Polls at most 1000 times, each time idling the main looper and sleeping 10 ms, about 10
        // seconds in all before the final assertion fails.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Taps the screen's add button, picks a new photo in the gallery, confirms it on the compress
     * screen and hands the upload's answer back to the screen.
     */
    public static void pick(Activity activity, View addButton) throws Exception {
        addButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        // nanoTime makes each pick a new file, and the 40 by 30 PNG is a real image for
        // CompressImg to read.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery's answer is given as the chooser's result, carrying the file's URI; the
        // screen then starts CompressImg.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent compress = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompressImg.class.getName(), compress.getComponent().getClassName());

        CompressImg screen = Robolectric.buildActivity(CompressImg.class, compress).setup().get();
        screen.findViewById(R.id.compress_tv_submit).performClick();
        // Submitting does not finish the compress screen at once, so it is polled; awaitReplies
        // then lets the upload's replies arrive.
        waitUntil(screen::isFinishing);
        TestEnv.awaitReplies();
        // CompressImg answers with result code 1310, and its result intent is passed back to the
        // screen under the compress request with that same code.
        assertEquals(1310, shadowOf(screen).getResultCode());
        shadowOf(activity).receiveResult(compress, 1310, shadowOf(screen).getResultIntent());
    }
}

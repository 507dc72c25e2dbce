/*
 * Checks the invite-code dialog hosted by a SettingActivity. The first test loads the signed-in
 * user's detail the way the Me tab does and shows ShareCodeDialog. It then decodes the QR bitmap
 * with ZXing to compare its link, taps save and inspects the external storage folder. The second
 * test leaves a location permission request pending on the host before saving, and expects the
 * dialog to stay and no folder to appear. Both rely on the UserStateManager singleton and on
 * storage marked mounted through Robolectric shadows.
 */
package com.live.android.erliaorio.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.me.SettingActivity;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.bean.UserDetailInfo;
import com.live.android.erliaorio.click.UserStateManager;
import com.live.android.erliaorio.http.handler.ApiResponseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;

import server.StubServer;
import server.User;

/**
 * The Me tab's share entry: ShareCodeDialog shows the invite code and its QR code, and saves
 * them as a picture.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareCodeDialogTest {

    /** The QR code carries the invite link; saving writes the picture to the gallery folder. */
    @Test
    public void inviteQrCodeIsShownAndSaved() throws Exception {
        StubServer server = TestEnv.server();
        User me = TestEnv.signIn(server, "13800000001", 1);
        // Mounted storage and granted read and write permissions let the save run without a
        // permission prompt.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // userSelfUrl (1010), kept as the Me tab keeps it
        ApiResponseHandler self = new ApiResponseHandler(new ResponseListener() {
            @Override
            public void handleResult(Object result, Object data, Object type, Object extra, int cmd, int a, int b, int c) {
                UserStateManager.getInstance().setUserDetail((UserDetailInfo) result);
            }

            @Override
            public void handleErrorInfo(String error, Object extra, int id, int cmd, int a, int b) {
            }
        }, ApiUrls.userSelfUrl, 1010);
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", me.uid);
        params.put("loginKey", me.loginKey);
        // tid equals the caller's own uid, so the user's own detail is fetched.
        params.put("tid", me.uid);
        self.sendRequest(params, 0, null);
        TestEnv.awaitReplies();
        assertNotNull(UserStateManager.getInstance().getUserDetail().getInviteInfoVO());

        SettingActivity host = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // show adds the fragment through the host's manager. Idling the looper runs that
        // transaction, so getDialog and its views exist afterwards.
        ShareCodeDialog dialog = ShareCodeDialog.get();
        dialog.show(host.getSupportFragmentManager());
        ShadowLooper.idleMainLooper();
        assertEquals(me.inviteCode, ((TextView) dialog.getDialog().findViewById(R.id.tv_invite_code)).getText().toString());

        Bitmap qr = ((BitmapDrawable) ((ImageView) dialog.getDialog().findViewById(R.id.iv_code)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        // Copies every pixel row by row, with the stride equal to the width, into an ARGB array
        // that RGBLuminanceSource turns into luminance.
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        LuminanceSource source = new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels);
        // HybridBinarizer thresholds the image and MultiFormatReader locates and decodes the code,
        // throwing if none is found.
        String link = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        // Expected link: the stub server's base URL, then invite?code=, then the user's invite
        // code.
        assertEquals(server.getBaseUrl() + "invite?code=" + me.inviteCode, link);

        dialog.getDialog().findViewById(R.id.iv_save).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("保存成功，记得去分享哦~", ShadowToast.getTextOfLatestToast());
        // Saving must create exactly one non-empty file in erliao_share_code and dismiss the
        // dialog, which is why isAdded is false.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "erliao_share_code").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        assertFalse(dialog.isAdded());
    }

    /** While another request is pending (the main screen's location one), saving asks in vain and saves nothing. */
    @Test
    public void saveWithoutStoragePermissionSavesNothing() {
        TestEnv.signIn(TestEnv.server(), "13800000002", 1);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SettingActivity host = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Leaves a request for ACCESS_FINE_LOCATION pending on the host under request code 1.
        host.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        ShareCodeDialog dialog = ShareCodeDialog.get();
        dialog.show(host.getSupportFragmentManager());
        ShadowLooper.idleMainLooper();
        dialog.getDialog().findViewById(R.id.iv_save).performClick();
        ShadowLooper.idleMainLooper();
        // The dialog stays added. listFiles returns null because the folder was never created.
        assertTrue(dialog.isAdded());
        assertNull(new File(Environment.getExternalStorageDirectory(), "erliao_share_code").listFiles());
    }
}

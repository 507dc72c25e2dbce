/*
 * Walks an anchor through the workstation. Both steps start unfinished and submit is disabled. The
 * basic-info step takes a selfie through the photo confirm screen and saves name and about. The
 * real-name step stores an ID, submit sends the profile for review, and once the stub approves it
 * the price panel appears and a wheel choice changes the video price. The station lives in one
 * ActivityController, so backToStation pauses and resumes the same instance and views captured
 * earlier stay valid. The second test covers a wrong verification code and an edit refused during
 * review.
 */
package com.live.android.erliaorio.activity.me.work;

import static com.live.android.erliaorio.activity.me.RechargeMainActivityTest.click;
import static com.live.android.erliaorio.activity.me.RechargeMainActivityTest.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.widget.dialog.SelectPriceDialog;
import com.live.android.erliaorio.widget.pickerview.view.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;
import server.User;

/**
 * The anchor workstation lists the steps (basic info with a selfie, real name); each opens
 * its screen, the selfie is uploaded from WorkStationPhotoSureActivity back to the basic info,
 * the finished steps are submitted for review, and a passed anchor sets the video price
 * (SelectPriceDialog, updateUserUrl 1018).
 */
@RunWith(RobolectricTestRunner.class)
public class WorkStationActivityTest {

    /**
     * The ID number typed into the real-name step; the first test expects it stored as idCard.
     */
    private static final String ID = "110105199003071224";

    private StubServer server;
    private User me;
    private ActivityController<WorkStationActivity> controller;

    @Before
    public void setUp() {
        server = TestEnv.server();
        me = TestEnv.signIn(server, "13800008001", 2);
        // Set before any screen opens, so the station loads a user that already has a head image.
        server.user(me.uid).head = server.getBaseUrl() + "files/head.png";
    }

    private WorkStationActivity station() {
        return controller.get();
    }

    private void openStation() {
        // Kept in the field so later steps can pause and resume this same station instead of
        // creating a new one.
        controller = Robolectric.buildActivity(WorkStationActivity.class).setup();
        TestEnv.awaitReplies();
    }

    private void backToStation() {
        // The assertions after each call expect the step states refreshed on resume, without the
        // activity being recreated.
        controller.pause().resume();
        TestEnv.awaitReplies();
    }

    /** The steps as shown: name, state, name, state... */
    private List<String> steps() {
        return texts(station().findViewById(R.id.rv));
    }

    private Intent openStep(int row) {
        RecyclerView rv = station().findViewById(R.id.rv);
        // Its result is unused; it is called before a row is taken from the list.
        texts(rv);
        click(rv.getChildAt(row).findViewById(R.id.content_ll));
        return shadowOf(station()).getNextStartedActivity();
    }

    /**
     * Idles the main looper and sleeps 10 ms per round, for up to 1000 rounds (about 10 seconds),
     * so work on other threads can post back. Fails if the condition is still false after that.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int round = 0; round < 1000 && !done.getAsBoolean(); round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void stepsSelfieReviewAndPrice() throws Exception {
        openStation();
        assertEquals(View.GONE, station().findViewById(R.id.work_station_main_check).getVisibility());
        assertEquals("[基本资料, 未完成, 实名认证, 未完成]", steps().toString());
        // Captured once; it stays usable after each backToStation because the activity is never
        // recreated.
        TextView submit = station().findViewById(R.id.operation_btn);
        assertFalse(submit.isEnabled());

        // basic info with a selfie
        Intent next = openStep(0);
        assertEquals(WorkStationBaseInfoActivity.class.getName(), next.getComponent().getClassName());
        WorkStationBaseInfoActivity info = Robolectric.buildActivity(WorkStationBaseInfoActivity.class, next)
                .setup().get();
        TestEnv.awaitReplies();
        assertEquals("点击自拍", text(info, R.id.take_photo_tv));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(info.findViewById(R.id.take_photo_tv));
        // no camera app here: the picture comes back as the photo helper hands it on
        byte[] picture = {1, 2, 3, 4, 5};
        // The five bytes are arbitrary content written to the cache, so the uploaded file can be
        // compared byte for byte at the end.
        File selfie = new File(info.getCacheDir(), "selfie.jpg");
        try (FileOutputStream out = new FileOutputStream(selfie)) {
            out.write(picture);
        }
        // Hands the path over as the photo helper would after cropping, which must start the
        // confirm screen.
        info.onCroped(selfie.getPath());
        Intent sure = shadowOf(info).getNextStartedActivity();
        assertEquals(WorkStationPhotoSureActivity.class.getName(), sure.getComponent().getClassName());
        WorkStationPhotoSureActivity photo = Robolectric.buildActivity(WorkStationPhotoSureActivity.class, sure)
                .setup().get();
        click(photo.findViewById(R.id.sure_btn));
        // The confirm screen finishes only after its upload, so the polling loop waits for that.
        await(photo::isFinishing);
        // One more idle delivers the result to the basic-info screen, whose button then reads
        // "点击重拍".
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("点击重拍", text(info, R.id.take_photo_tv));

        type(info, R.id.nick_et, "小美");
        type(info, R.id.about_et, "爱唱歌");
        // With the selfie and both texts filled, next must be enabled.
        assertTrue(info.findViewById(R.id.next_btn).isEnabled());
        click(info.findViewById(R.id.next_btn));
        TestEnv.awaitReplies();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(info.isFinishing());
        User saved = server.user(me.uid);
        assertEquals("小美", saved.name);
        assertEquals("爱唱歌", saved.about);
        // selfie is a URL under the stub's files path; stripping that prefix gives the upload
        // name, whose stored bytes must equal the picture.
        assertArrayEquals(picture, server.upload(saved.selfie.substring((server.getBaseUrl() + "files/").length())));

        // real name
        backToStation();
        assertEquals("[基本资料, 已完成, 实名认证, 未完成]", steps().toString());
        next = openStep(1);
        RealNameActivity realName = Robolectric.buildActivity(RealNameActivity.class, next).setup().get();
        assertEquals(View.GONE, realName.findViewById(R.id.phone_ll).getVisibility());
        type(realName, R.id.name_et, "王芳");
        type(realName, R.id.id_et, ID);
        click(realName.findViewById(R.id.commit_tv));
        TestEnv.awaitReplies();
        assertTrue(realName.isFinishing());
        assertEquals(ID, server.user(me.uid).idCard);

        // submitted for review
        backToStation();
        // Both steps are done now, so the same submit view is enabled after resume.
        assertTrue(submit.isEnabled());
        click(submit);
        TestEnv.awaitReplies();
        // Status 1 is what the stub holds during review, matching the "审核中" label.
        assertEquals(1, server.user(me.uid).anchorStatus);
        assertEquals("审核中", submit.getText().toString());
        assertFalse(submit.isEnabled());

        // passed: the anchor's panel with the video price
        assertTrue(server.reviewAnchor(me.uid, true, null));
        backToStation();
        assertEquals(View.VISIBLE, station().findViewById(R.id.work_station_main_check).getVisibility());
        // 30 is the price shown before any choice is made.
        assertEquals("30钻石/分钟", text(station(), R.id.price_tv));
        click(station().findViewById(R.id.price_ll));
        // Wheel index 2 must yield 50 after confirming, both on screen and on the stub.
        SelectPriceDialog prices = (SelectPriceDialog) ShadowDialog.getLatestDialog();
        ((WheelView) prices.findViewById(R.id.wheel_view_1)).setCurrentItem(2);
        click(prices.findViewById(R.id.sure_tv));
        TestEnv.awaitReplies();
        assertEquals("50钻石/分钟", text(station(), R.id.price_tv));
        assertEquals(50, server.user(me.uid).videoPrice);
    }

    @Test
    public void refusesAWrongCodeAndChangesDuringTheReview() {
        // the real name with the phone (JumpActivityUtils target 8)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealNameActivity.class);
        // needPhone shows the phone and code fields that the first test saw hidden.
        intent.putExtra("needPhone", true);
        RealNameActivity realName = Robolectric.buildActivity(RealNameActivity.class, intent).setup().get();
        type(realName, R.id.name_et, "王芳");
        type(realName, R.id.id_et, ID);
        type(realName, R.id.phone_et, "13800008001");
        // This is not a code the stub accepts, so the commit must be refused.
        type(realName, R.id.verify_code_et, "123456");
        click(realName.findViewById(R.id.commit_tv));
        TestEnv.awaitReplies();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(realName.isFinishing());
        // A refused code stores nothing, so idCard stays null.
        assertNull(server.user(me.uid).idCard);

        // while the review runs the basic info cannot change
        server.user(me.uid).about = "爱唱歌";
        // Status 1 puts the user in review before the basic-info screen opens; about and selfie
        // give it saved data to protect.
        server.user(me.uid).selfie = server.getBaseUrl() + "files/selfie";
        server.user(me.uid).anchorStatus = 1;
        WorkStationBaseInfoActivity info = Robolectric.buildActivity(WorkStationBaseInfoActivity.class)
                .setup().get();
        TestEnv.awaitReplies();
        assertEquals(View.VISIBLE, info.findViewById(R.id.mask_ll).getVisibility());
        assertEquals("资料审核中", text(info, R.id.mask_tv1));
        // The field accepts the edit, but the save below must be refused.
        type(info, R.id.about_et, "爱跳舞");
        click(info.findViewById(R.id.next_btn));
        TestEnv.awaitReplies();
        assertEquals("资料审核中，暂不能修改", ShadowToast.getTextOfLatestToast());
        // The stored about is unchanged.
        assertEquals("爱唱歌", server.user(me.uid).about);
    }
}

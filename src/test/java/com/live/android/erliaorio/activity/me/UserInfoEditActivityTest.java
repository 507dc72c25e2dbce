/*
 * Drives the profile editor against the stub server. openEdit() builds UserInfoEditActivity from
 * the stored user info and the server's photo list. layout() and find() let tests reach views that
 * exist only after a layout pass, and pickOption() taps an entry in the list dialog on top;
 * UserDetailActivityTest reuses these helpers. Each test changes fields through the editor's
 * sub-screens or dialogs, waits for the replies, and then checks both the user record on the stub
 * server and the text shown back in the editor. The cover test also registers a gallery activity
 * and writes a PNG to pick, so the crop screen uploads a real file.
 */
package com.live.android.erliaorio.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.bean.PhotoInfo;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.image.CropAndSendImg;
import com.live.android.erliaorio.widget.pickerview.view.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StubServer;
import server.User;

/**
 * Editing my profile: fields through EditAboutNameActivity and SelectJobTypeActivity
 * (1604), the date / figure / list pickers and the purposes (2088), and cover photos cropped in
 * CropAndSendImg, uploaded and deleted (updateUserUrl 1018).
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoEditActivityTest {

    /** Opens the editor as the me tab does, with the stored user and the photos of the detail. */
    static UserInfoEditActivity openEdit(User me) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, UserInfoEditActivity.class);
        // The user info saved at sign-in becomes the editor's userBaseInfo.
        intent.putExtra("userBaseInfo", UserInfoSharedPreference.getUserInfo(app));
        ArrayList<PhotoInfo> photos = new ArrayList<>();
        for (String url : me.photos) {
            PhotoInfo photo = new PhotoInfo();
            // Ids run 1, 2, … in the order of the server's list, and every photo has status 1 with
            // the same URL for pic and picHD.
            photo.setId(photos.size() + 1);
            photo.setPic(url);
            photo.setPicHD(url);
            photo.setStatus(1);
            photos.add(photo);
        }
        intent.putExtra("urls", photos);
        UserInfoEditActivity edit = Robolectric.buildActivity(UserInfoEditActivity.class, intent).setup().get();
        TestEnv.awaitReplies();
        return edit;
    }

    public static void layout(View root) {
        // The width is fixed at 1080 and the height is capped at 1920, so the view takes only the
        // height its content needs; the layout below uses that measured height.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
    }

    /** Taps the row with this text in the CommListViewDialog on top. */
    static void pickOption(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        layout(root);
        // The dialog holds one ListView, and its rows exist only after the layout above.
        ListView list = (ListView) find(root, ListView.class).get(0);
        // The row is found by the text's index in the dialog's items; the child at that index is
        // the matching row, because the list was just laid out from its first row.
        int position = Arrays.asList(((com.live.android.erliaorio.widget.dialog.CommListViewDialog) dialog).getItems()).indexOf(text);
        list.performItemClick(list.getChildAt(position), position, position);
        ShadowLooper.idleMainLooper();
    }

    static List<View> find(View root, Class<?> type) {
        List<View> out = new ArrayList<>();
        // Walks depth first in pre-order: the root counts if it matches, then each child's subtree
        // in turn, so index 0 is the first match in tree order.
        if (type.isInstance(root)) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void nameAndJobAreSavedAndShown() {
        StubServer server = TestEnv.server();
        User me = TestEnv.signIn(server, "13800000521", 1);
        UserInfoEditActivity edit = openEdit(me);

        click(edit, R.id.nick_ll);
        EditAboutNameActivity name = Robolectric.buildActivity(EditAboutNameActivity.class,
                shadowOf(edit).getNextStartedActivity()).setup().get();
        EditText et = name.findViewById(R.id.nick_et);
        // Whitespace alone keeps the button disabled.
        et.setText("   ");
        assertFalse(name.findViewById(R.id.next_btn).isEnabled());
        et.setText("小明");
        click(name, R.id.next_btn);
        TestEnv.awaitReplies();
        assertEquals("小明", server.user(me.uid).name);
        assertTrue(name.isFinishing());
        // The name saved on the sub-screen shows in the editor without reopening it.
        assertEquals("小明", text(edit, R.id.nick_tv));

        // a blank signature is refused before any request
        click(edit, R.id.about_ll);
        EditAboutNameActivity about = Robolectric.buildActivity(EditAboutNameActivity.class,
                shadowOf(edit).getNextStartedActivity()).setup().get();
        // Pressing next_btn with an empty signature gives a toast, and the update count stays at
        // 1, the name's update.
        click(about, R.id.next_btn);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.requests("api/user/update").size());

        click(edit, R.id.job_ll);
        SelectJobTypeActivity jobs = Robolectric.buildActivity(SelectJobTypeActivity.class,
                shadowOf(edit).getNextStartedActivity()).setup().get();
        TestEnv.awaitReplies();
        RecyclerView rv = jobs.findViewById(R.id.rv);
        layout(rv);
        // Row 1 of the job list the screen loaded is 教师; tapping it saves the job on the server,
        // and the editor shows it.
        assertEquals("教师", ((TextView) rv.getChildAt(1).findViewById(R.id.job_tv)).getText().toString());
        rv.getChildAt(1).findViewById(R.id.content_ll).performClick();
        TestEnv.awaitReplies();
        assertEquals("教师", server.user(me.uid).job);
        assertEquals("教师", text(edit, R.id.job_tv));
    }

    @Test
    public void pickersAndPurposesAreSaved() {
        StubServer server = TestEnv.server();
        User me = TestEnv.signIn(server, "13800000522", 2);
        UserInfoEditActivity edit = openEdit(me);

        click(edit, R.id.birthday_ll);
        // The three wheels come in tree order as year, month and day, counted from their first
        // entries: year index 65 is 1930 + 65 = 1995, month index 2 is 03 and day index 7 is 08,
        // which gives 1995-03-08.
        List<View> wheels = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WheelView.class);
        ((WheelView) wheels.get(0)).setCurrentItem(1995 - 1930);
        ((WheelView) wheels.get(1)).setCurrentItem(2);
        ((WheelView) wheels.get(2)).setCurrentItem(7);
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv).performClick();
        TestEnv.awaitReplies();
        assertEquals("1995-03-08", server.user(me.uid).birthday);
        // The shown birthday starts with the date and a space, and more text follows.
        assertTrue(text(edit, R.id.birthday_tv).startsWith("1995-03-08 "));

        click(edit, R.id.san_wei_ll);
        // Confirming without turning any wheel saves the figure dialog's starting values.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv).performClick();
        TestEnv.awaitReplies();
        assertEquals("C", server.user(me.uid).profile.get("bust"));
        assertEquals("健美臀", server.user(me.uid).profile.get("hip"));

        click(edit, R.id.date_ll);
        pickOption("保密");
        TestEnv.awaitReplies();
        assertEquals("保密", server.user(me.uid).profile.get("canSex"));
        assertEquals("保密", text(edit, R.id.is_date_tv));

        // 2088: four purposes; at most three can be chosen, and they are saved on leaving
        ViewGroup tags = edit.findViewById(R.id.tagcontainerLayout);
        assertEquals(4, tags.getChildCount());
        for (int i = 0; i < 4; i++) {
            // The fourth tap is refused with a toast, which leaves the first three selected.
            tags.getChildAt(i).performClick();
        }
        assertEquals("最多只能选择3个标签", ShadowToast.getTextOfLatestToast());
        // Leaving through the back icon sends the choice, and the server stores ids 1 to 3.
        click(edit, R.id.left_img);
        TestEnv.awaitReplies();
        assertEquals(Arrays.asList("1", "2", "3"), server.user(me.uid).purposes);
    }

    @Test
    public void coverPhotoIsCroppedUploadedAndDeleted() throws Exception {
        StubServer server = TestEnv.server();
        User me = TestEnv.signIn(server, "13800000523", 1);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "Gallery";
        // An activity that answers ACTION_PICK for images is registered, so the pick intent has a
        // target.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK).setType("image/*"), gallery);
        // One photo is already on the server, so the editor's list holds the add cell plus this
        // photo.
        server.user(me.uid).photos.add(server.getBaseUrl() + "files/first.png");
        UserInfoEditActivity edit = openEdit(me);

        // the add cell, then the gallery
        RecyclerView rv = edit.findViewById(R.id.rv);
        layout(rv);
        rv.getChildAt(0).findViewById(R.id.cover_img).performClick();
        pickOption("选择照片");
        Intent chooser = shadowOf(edit).getNextStartedActivityForResult().intent;
        // A 400x300 PNG written to the cache is the picked image that the crop screen loads.
        File picture = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery's reply is a file Uri pointing at that picture.
        shadowOf(edit).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // the crop screen uploads the square and answers 1310 with the server's reply
        Intent cropIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(CropAndSendImg.class.getName(), cropIntent.getComponent().getClassName());
        CropAndSendImg crop = Robolectric.buildActivity(CropAndSendImg.class, cropIntent).setup().get();
        click(crop, R.id.cropimg_btn_send);
        // Polls up to 500 rounds of waiting for replies and 10 ms of sleep until the crop screen
        // finishes.
        for (int i = 0; i < 500 && !crop.isFinishing(); i++) {
            TestEnv.awaitReplies();
            Thread.sleep(10);
        }
        assertEquals(1310, shadowOf(crop).getResultCode());
        // The server now holds the earlier photo and the upload.
        assertEquals(2, server.user(me.uid).photos.size());
        String uploaded = server.user(me.uid).photos.get(1);
        // indexOf plus 6 skips past "files/" to the stored file name, and the stored bytes must
        // not be empty.
        assertTrue(server.upload(uploaded.substring(uploaded.indexOf("files/") + 6)).length > 0);
        shadowOf(edit).receiveResult(cropIntent, 1310, shadowOf(crop).getResultIntent());
        // Three items: the add cell and the two covers.
        assertEquals(3, rv.getAdapter().getItemCount());

        // the first cover is deleted; the last one cannot be
        layout(rv);
        // Child 1 is the first cover; deleting it leaves only the upload on the server.
        rv.getChildAt(1).findViewById(R.id.cover_img).performClick();
        pickOption("删除");
        TestEnv.awaitReplies();
        assertEquals(Arrays.asList(uploaded), server.user(me.uid).photos);
        layout(rv);
        // Child 1 is now the only cover, and deleting it is refused before any request, so the
        // delete count stays at 1.
        rv.getChildAt(1).findViewById(R.id.cover_img).performClick();
        pickOption("删除");
        assertEquals("删除失败，封面至少保留一张", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.requests("api/user/photo/del").size());
    }
}

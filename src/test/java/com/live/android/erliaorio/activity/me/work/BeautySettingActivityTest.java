/*
 * Checks that beauty values chosen in settings are saved and later applied by the call screen's
 * beauty panel. settings() opens the settings screen and taps its beauty row. With the camera
 * granted this starts BeautySettingActivity; without it, a permission dialog appears instead. The
 * panel is located by its position next to the save button, and its controls by their visible
 * labels. Saving writes to BeautyConfigSharedPreferences, and a BeautyDialog built with a new
 * FURenderer and resumed must push the saved values into that renderer.
 */
package com.live.android.erliaorio.activity.me.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.faceunity.FURenderer;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.TestEnv;
import com.live.android.erliaorio.activity.me.AppStart;
import com.live.android.erliaorio.activity.me.Clicks;
import com.live.android.erliaorio.activity.me.SettingActivity;
import com.live.android.erliaorio.db.BeautyConfigSharedPreferences;
import com.live.android.erliaorio.face.BeautyControlView;
import com.live.android.erliaorio.widget.dialog.BeautyDialog;
import com.live.android.erliaorio.widget.dialog.PermissionDescDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings → beauty settings: the panel's values are saved to beauty_config, which the call
 * screen's beauty panel (BeautyDialog) hands to its renderer.
 */
@RunWith(RobolectricTestRunner.class)
public class BeautySettingActivityTest {

    @Before
    public void setUp() {
        // Signs in with a new stub server before each test.
        AppStart.start(TestEnv.server(), "13800000002", 2);
    }

    private static SettingActivity settings() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The beauty row must be visible for this user, or the click below would do nothing.
        assertEquals(View.VISIBLE, setting.findViewById(R.id.ll_beauty_setting).getVisibility());
        setting.findViewById(R.id.ll_beauty_setting).performClick();
        // Idling lets whatever the click posts, a started activity or a dialog, happen before the
        // caller looks for it.
        ShadowLooper.idleMainLooper();
        return setting;
    }

    private static BeautyControlView panel(BeautySettingActivity activity) {
        // The panel is taken to be the last child of the save button's parent; a layout that moves
        // it makes this cast fail.
        ViewGroup root = (ViewGroup) activity.findViewById(R.id.save_btn).getParent();
        return (BeautyControlView) root.getChildAt(root.getChildCount() - 1);
    }

    /** The first slider, then the option with the label, in the panel's rows. */
    private static View find(ViewGroup group, String label) {
        // Searches depth-first, so a match in an earlier subtree wins over any later one; returns
        // null when nothing matches.
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
                return v;
            }
            if (v instanceof ViewGroup) {
                View found = find((ViewGroup) v, label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Smoothing, filter and face shape are saved and reach the call screen's renderer. */
    @Test
    public void savedBeautyReachesTheCallScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SettingActivity setting = settings();
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(BeautySettingActivity.class.getName(), next.getComponent().getClassName());

        BeautySettingActivity activity = Robolectric.buildActivity(BeautySettingActivity.class, next).setup().get();
        BeautyControlView panel = panel(activity);
        // The label's parent is the row, and its second child is cast to the slider and set to 20,
        // which is stored as 0.2 below.
        ViewGroup smoothingRow = (ViewGroup) find(panel, "磨皮").getParent();
        ((SeekBar) smoothingRow.getChildAt(1)).setProgress(20);
        find(panel, "粉嫩").performClick();
        find(panel, "网红").performClick();
        // One flag per kind of control (slider, option and style), so all three must be set after
        // the three changes above.
        assertTrue(panel.beautySeekBarChange && panel.beautySelectChange && panel.beautyStyleChange);

        Clicks.click(activity.findViewById(R.id.save_btn));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        BeautyConfigSharedPreferences config = new BeautyConfigSharedPreferences(activity);
        // The slider's 20 comes back as 0.2 under the blur key with the "level" suffix.
        assertEquals(0.2f, config.getBeautyConfig(config.BEAUTY_BLUR_BASE + "level", -1), 0.001f);
        assertEquals(2, config.getBeautyConfigInt(config.BEAUTY_FILTER_TYPE, -1));
        assertEquals(1, config.getBeautyConfigInt(config.BEAUTY_TYPE, -1));

        // the call screen builds its panel with its renderer and resumes it
        FURenderer renderer = new FURenderer(setting);
        BeautyDialog dialog = new BeautyDialog(setting, renderer, 1);
        dialog.onResume();
        // The renderer gets 1.2 for the stored 0.2, so the dialog scales the value instead of
        // passing it straight through.
        assertEquals(1.2f, renderer.getParam(FURenderer.BLUR_LEVEL, -1), 0.001f);
        // Filter type 2 stored above reaches the renderer as the filter "fennen1".
        assertEquals("fennen1", renderer.getFilterName());
        assertEquals(1f, renderer.getParam(FURenderer.FACE_SHAPE, -1), 0.001f);
    }

    /** Refusing the camera leaves the user on the settings screen. */
    @Test
    public void noBeautySettingsWithoutTheCamera() {
        SettingActivity setting = settings();
        PermissionDescDialog ask = null;
        // Without the camera grant, settings shows a permission dialog fragment instead of
        // starting the screen; the last one found is kept.
        for (Fragment f : setting.getSupportFragmentManager().getFragments()) {
            if (f instanceof PermissionDescDialog) {
                ask = (PermissionDescDialog) f;
            }
        }
        ask.getDialog().findViewById(R.id.tv_cancel).performClick();
        ShadowLooper.idleMainLooper();
        // Cancelling must leave no started activity at all.
        assertNull(shadowOf(setting).getNextStartedActivity());
    }
}

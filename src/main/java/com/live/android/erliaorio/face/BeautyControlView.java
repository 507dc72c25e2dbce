/*
 * Builds its whole UI in code: one slider row per entry in defaults, then the face-style row, then
 * the filter row and its strength slider. Sliders run from 0 to 100, and every value sent to the
 * listener or saved to BeautyConfigSharedPreferences is divided by 100, so progress 70 becomes
 * 0.7. The loading flag mutes the slider callbacks while saved values are pushed in, so during a
 * load only loadSaved decides what the listener hears. The three public change flags are set only
 * by user actions and are never cleared in this class.
 */
package com.live.android.erliaorio.face;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.faceunity.OnFUControlListener;
import com.live.android.erliaorio.db.BeautyConfigSharedPreferences;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Beauty panel: sliders for skin smoothing, whitening, rosiness, eye brightening, eye
 * enlarging and face thinning, a face-shape style row and a filter row with its strength. Each
 * change goes to the listener at once; onResume loads the saved values from beauty_config and
 * hands them to the listener, setSharePrefrenceForBeauty saves the current ones.
 */
public class BeautyControlView extends LinearLayout {

    /** Set when a slider moved, a filter was picked or a face style was picked since the last save. */
    public boolean beautySeekBarChange;
    public boolean beautySelectChange;
    public boolean beautyStyleChange;

    /**
     * The index into this array is what gets saved and what the filter row uses. FILTER_LABELS
     * must keep the same length and order, because one loop indexes both arrays.
     */
    private static final String[] FILTER_NAMES = {"origin", "bailiang1", "fennen1", "xiaoqingxin1"};
    private static final String[] FILTER_LABELS = {"原图", "白亮", "粉嫩", "清新"};
    /**
     * The chosen index, from 0 to 3, is what the listener and the store receive.
     */
    private static final String[] FACE_LABELS = {"女神", "网红", "自然", "默认"};

    private OnFUControlListener listener;
    private final BeautyConfigSharedPreferences config;
    /** Slider key -> default value (0..1), in display order. */
    private final Map<String, Float> defaults = new LinkedHashMap<>();
    /**
     * Filled by addSlider in the same order as defaults. Saving and loading walk this map, so a
     * key missing here is neither saved nor restored.
     */
    private final Map<String, SeekBar> seekBars = new LinkedHashMap<>();
    /**
     * Sized from the name arrays and filled by addFilterRow and addFaceRow; updateSelection
     * expects every slot to be filled.
     */
    private final TextView[] filterViews = new TextView[FILTER_NAMES.length];
    private final TextView[] faceViews = new TextView[FACE_LABELS.length];
    /**
     * Created in addFilterRow, so it is null until the constructor reaches that call; loadSaved
     * and setSharePrefrenceForBeauty both read it.
     */
    private SeekBar filterLevelBar;
    private int filterIndex;
    /**
     * Starts at 3, the last face style, which is also the default loadSaved falls back to.
     */
    private int faceShape = 3;
    /**
     * True only while loadSaved runs. While it is set, slider callbacks return early, so the
     * setProgress calls made there neither dispatch nor mark a change.
     */
    private boolean loading;

    public BeautyControlView(Context context) {
        this(context, null);
    }

    public BeautyControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical, so each row added below stacks from top to bottom.
        setOrientation(VERTICAL);
        setPadding(dp(16), dp(12), dp(16), dp(12));
        // config must exist before defaults is filled, because the keys are built from its prefix
        // constants.
        config = new BeautyConfigSharedPreferences(context);
        // Each key is a prefix plus a suffix, and dispatch compares against the same
        // concatenations. Changing one side alone stops that slider from reaching the listener.
        defaults.put(config.BEAUTY_BLUR_BASE + "level", 0.7f);
        defaults.put(config.BEAUTY_COLOR_BASE + "level", 0.3f);
        defaults.put(config.BEAUTY_COLOR_BASE + "red", 0.3f);
        defaults.put(config.BEAUTY_EYE_BASE + "bright", 0f);
        defaults.put(config.BEAUTY_EYE_BASE + "enlarge", 0.4f);
        defaults.put(config.BEAUTY_FACE_BASE + "thinning", 0f);
        // Labels are paired with keys by position: the LinkedHashMap keeps insertion order, so the
        // first key gets the first label. Six keys need six labels.
        String[] labels = {"磨皮", "美白", "红润", "亮眼", "大眼", "瘦脸"};
        int i = 0;
        for (String key : defaults.keySet()) {
            addSlider(labels[i++], key);
        }
        // Face styles and filters come after the sliders. addFilterRow must run before loadSaved,
        // because it creates filterLevelBar.
        addFaceRow();
        addFilterRow();
        // The listener cannot have been set yet inside the constructor, so this load only fills
        // the widgets; onResume repeats it with notify on.
        loadSaved(false);
    }

    public void setOnFUControlListener(OnFUControlListener listener) {
        // Replaces any earlier listener. A null listener turns every callback into a no-op,
        // because each call site checks for it.
        this.listener = listener;
    }

    /**
     * Loads the saved settings into the panel and hands them to the renderer.
     */
    public void onResume() {
        // Re-reads every stored value and notifies the listener, so a renderer set up on resume
        // gets the same settings the panel shows.
        loadSaved(true);
    }

    /**
     * Saves the panel's current settings to beauty_config.
     */
    public void setSharePrefrenceForBeauty() {
        for (Map.Entry<String, SeekBar> entry : seekBars.entrySet()) {
            // Progress from 0 to 100 is saved as 0 to 1; for example, 45 becomes 0.45.
            config.setBeautyConfig(entry.getKey(), entry.getValue().getProgress() / 100f);
        }
        // The filter index, not the name, is stored, so reordering FILTER_NAMES changes which
        // filter an old saved index refers to.
        config.setBeautyConfigInt(config.BEAUTY_FILTER_TYPE, filterIndex);
        // The strength is saved under a key per filter name, so each filter keeps its own
        // strength; only the current filter's value is written.
        config.setBeautyConfig(config.BEAUTY_FILTER_BASE + FILTER_NAMES[filterIndex], filterLevelBar.getProgress() / 100f);
        config.setBeautyConfigInt(config.BEAUTY_TYPE, faceShape);
    }

    private void loadSaved(boolean notify) {
        // Set before any setProgress call so the SeekBar callbacks ignore these changes; it is
        // cleared at the end of this method.
        loading = true;
        for (Map.Entry<String, SeekBar> entry : seekBars.entrySet()) {
            // An unsaved key falls back to its entry in defaults; for example, the smoothing
            // slider starts at 0.7 and shows progress 70.
            float value = config.getBeautyConfig(entry.getKey(), defaults.get(entry.getKey()));
            entry.getValue().setProgress(Math.round(value * 100));
            // The value is sent to dispatch here directly, because the slider callback is muted by
            // loading.
            if (notify) dispatch(entry.getKey(), value);
        }
        // Clamps the stored index into 0..3, so a saved 7 becomes 3 and a saved -1 becomes 0.
        filterIndex = Math.max(0, Math.min(FILTER_NAMES.length - 1,
                config.getBeautyConfigInt(config.BEAUTY_FILTER_TYPE, 0)));
        // Reads the strength saved for the chosen filter, and falls back to 0.7 for a filter that
        // was never saved.
        float filterLevel = config.getBeautyConfig(config.BEAUTY_FILTER_BASE + FILTER_NAMES[filterIndex], 0.7f);
        filterLevelBar.setProgress(Math.round(filterLevel * 100));
        // The same clamp into 0..3, with 3 as the default.
        faceShape = Math.max(0, Math.min(FACE_LABELS.length - 1, config.getBeautyConfigInt(config.BEAUTY_TYPE, 3)));
        updateSelection();
        // The filter name is sent before its level, the same order the filter row's click handler
        // uses.
        if (notify && listener != null) {
            listener.onFilterNameSelected(FILTER_NAMES[filterIndex]);
            listener.onFilterLevelSelected(filterLevel);
            listener.onFaceShapeSelected(faceShape);
        }
        loading = false;
    }

    /**
     * Routes one slider value to its listener method by comparing the key with the prefix and
     * suffix strings used in the constructor; an unknown key is ignored.
     */
    private void dispatch(String key, float value) {
        if (listener == null) return;
        // Only smoothing is scaled: a value of 0.7 reaches the listener as 4.2, while every other
        // slider passes its 0..1 value unchanged.
        if (key.equals(config.BEAUTY_BLUR_BASE + "level")) {
            // Smoothing runs from 0 to 6 in the renderer.
            listener.onBlurLevelSelected(value * 6);
        } else if (key.equals(config.BEAUTY_COLOR_BASE + "level")) {
            listener.onColorLevelSelected(value);
        } else if (key.equals(config.BEAUTY_COLOR_BASE + "red")) {
            listener.onRedLevelSelected(value);
        } else if (key.equals(config.BEAUTY_EYE_BASE + "bright")) {
            listener.onEyeBrightSelected(value);
        } else if (key.equals(config.BEAUTY_EYE_BASE + "enlarge")) {
            listener.onEyeEnlargeSelected(value);
        } else if (key.equals(config.BEAUTY_FACE_BASE + "thinning")) {
            listener.onCheekThinningSelected(value);
        }
    }

    /**
     * Each slider row is a fixed 48dp label plus a SeekBar that takes the remaining width with
     * weight 1.
     */
    private void addSlider(String label, final String key) {
        LinearLayout row = newRow();
        row.addView(newLabel(label), new LayoutParams(dp(48), ViewGroup.LayoutParams.WRAP_CONTENT));
        SeekBar bar = new SeekBar(getContext());
        bar.setMax(100);
        bar.setOnSeekBarChangeListener(new SimpleSeekListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Changes made during loadSaved stop here, so they neither set beautySeekBarChange
                // nor reach the listener.
                if (loading) return;
                beautySeekBarChange = true;
                // fromUser is not checked, so a setProgress call made outside loadSaved also
                // dispatches.
                dispatch(key, progress / 100f);
            }
        });
        row.addView(bar, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        seekBars.put(key, bar);
        addView(row);
    }

    private void addFaceRow() {
        LinearLayout row = newRow();
        row.addView(newLabel("脸型"), new LayoutParams(dp(48), ViewGroup.LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < FACE_LABELS.length; i++) {
            // Copied into a final local so that each click handler keeps its own index.
            final int index = i;
            TextView option = newOption(FACE_LABELS[i]);
            option.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // State, the change flag and the highlights are all updated before notifying,
                    // so the panel already shows the choice when the listener runs.
                    faceShape = index;
                    beautyStyleChange = true;
                    updateSelection();
                    if (listener != null) listener.onFaceShapeSelected(index);
                }
            });
            faceViews[i] = option;
            row.addView(option, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        addView(row);
    }

    private void addFilterRow() {
        LinearLayout row = newRow();
        row.addView(newLabel("滤镜"), new LayoutParams(dp(48), ViewGroup.LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < FILTER_NAMES.length; i++) {
            final int index = i;
            TextView option = newOption(FILTER_LABELS[i]);
            option.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterIndex = index;
                    beautySelectChange = true;
                    updateSelection();
                    if (listener != null) {
                        listener.onFilterNameSelected(FILTER_NAMES[index]);
                        // The current strength bar value is sent again with the new filter, so
                        // switching filters keeps the on-screen strength, not the one saved for
                        // that filter.
                        listener.onFilterLevelSelected(filterLevelBar.getProgress() / 100f);
                    }
                }
            });
            filterViews[i] = option;
            row.addView(option, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        addView(row);
        LinearLayout levelRow = newRow();
        levelRow.addView(newLabel("强度"), new LayoutParams(dp(48), ViewGroup.LayoutParams.WRAP_CONTENT));
        // One bar is shared by all filters; its value only becomes per-filter when it is saved
        // under the current filter's key.
        filterLevelBar = new SeekBar(getContext());
        filterLevelBar.setMax(100);
        filterLevelBar.setOnSeekBarChangeListener(new SimpleSeekListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (loading) return;
                // The strength slider sets beautySeekBarChange, not beautySelectChange.
                beautySeekBarChange = true;
                if (listener != null) listener.onFilterLevelSelected(progress / 100f);
            }
        });
        levelRow.addView(filterLevelBar, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(levelRow);
    }

    /**
     * Marks exactly one filter option and one face option as selected and gives each the accent
     * color, leaving the others gray. It runs after every choice and at the end of each load.
     */
    private void updateSelection() {
        for (int i = 0; i < filterViews.length; i++) {
            filterViews[i].setSelected(i == filterIndex);
            filterViews[i].setTextColor(i == filterIndex ? Color.parseColor("#FF4956") : Color.parseColor("#666666"));
        }
        for (int i = 0; i < faceViews.length; i++) {
            faceViews[i].setSelected(i == faceShape);
            faceViews[i].setTextColor(i == faceShape ? Color.parseColor("#FF4956") : Color.parseColor("#666666"));
        }
    }

    /** Current slider value (0..1) for a beauty_config key, for pages that show the panel. */
    public float getValue(String key) {
        SeekBar bar = seekBars.get(key);
        // A key with no slider gives 0 rather than throwing.
        return bar == null ? 0 : bar.getProgress() / 100f;
    }

    /**
     * Returns the index into FILTER_NAMES, not the filter name itself.
     */
    public int getFilterIndex() {
        return filterIndex;
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // Rows are at least 40dp tall, even when their content is shorter.
        row.setMinimumHeight(dp(40));
        return row;
    }

    private TextView newLabel(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setTextColor(Color.parseColor("#333333"));
        return tv;
    }

    private TextView newOption(String text) {
        // Options reuse the label styling and add centering, vertical padding and clickability.
        TextView tv = newLabel(text);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, dp(8), 0, dp(8));
        tv.setClickable(true);
        return tv;
    }

    /**
     * Adding 0.5 before truncation rounds to the nearest pixel. At density 1.33, 16dp gives 21.28
     * + 0.5, truncated to 21, and 12dp gives 15.96 + 0.5, truncated to 16.
     */
    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Supplies empty touch callbacks so the anonymous listeners only need to implement
     * onProgressChanged.
     */
    private abstract static class SimpleSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}

/*
 * Stand-in for the FaceUnity beauty SDK (com.faceunity): not served by the registry, and a native GL
 * renderer besides. This renderer stores every parameter it is given and draws nothing: each frame
 * goes out as it came in (onDrawFrame returns the input texture).
 */
package com.faceunity;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class FURenderer implements OnFUControlListener {

    public static final String FILTER_NAME = "filter_name";
    public static final String FILTER_LEVEL = "filter_level";
    public static final String SKIN_DETECT = "skin_detect";
    public static final String BLUR_TYPE = "heavy_blur";
    public static final String BLUR_LEVEL = "blur_level";
    public static final String COLOR_LEVEL = "color_level";
    public static final String RED_LEVEL = "red_level";
    public static final String EYE_BRIGHT = "eye_bright";
    public static final String TOOTH_WHITEN = "tooth_whiten";
    public static final String FACE_SHAPE = "face_shape";
    public static final String FACE_SHAPE_LEVEL = "face_shape_level";
    public static final String EYE_ENLARGE = "eye_enlarging";
    public static final String CHEEK_THINNING = "cheek_thinning";
    public static final String INTENSITY_CHIN = "intensity_chin";
    public static final String INTENSITY_FOREHEAD = "intensity_forehead";
    public static final String INTENSITY_NOSE = "intensity_nose";
    public static final String INTENSITY_MOUTH = "intensity_mouth";

    private final Context context;
    private final Map<String, Float> params = new HashMap<>();
    private String filterName = "origin";
    private boolean surfaceCreated;
    private int frameCount;

    public FURenderer(Context context) {
        this.context = context;
        do__2.do__8(context);
    }

    public void onSurfaceCreated() {
        surfaceCreated = true;
        frameCount = 0;
    }

    /** Returns the texture to show: with no effects drawn, the input itself. */
    public int onDrawFrame(int texId, int width, int height) {
        // This stub always returns the input texture and only counts frames once the surface
        // exists; the SDK renders the chosen filter and beauty effects into another texture and
        // returns that texture's id.
        if (!surfaceCreated) {
            return texId;
        }
        frameCount++;
        return texId;
    }

    public void onSurfaceDestroyed() {
        surfaceCreated = false;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public String getFilterName() {
        return filterName;
    }

    /** The stored value of a parameter, or the default when it was never set. */
    public float getParam(String name, float defaultValue) {
        Float value = params.get(name);
        return value == null ? defaultValue : value;
    }

    /**
     * In this stub each control call only lands in this map, which nothing reads back but
     * getParam; the SDK passes each value to its loaded beauty item, so the value changes the next
     * frame.
     */
    private void set(String name, float value) {
        params.put(name, value);
    }

    @Override
    public void onFilterNameSelected(String filterName) {
        this.filterName = filterName;
    }

    @Override
    public void onFilterLevelSelected(float level) {
        set(FILTER_LEVEL, level);
    }

    @Override
    public void onSkinDetectSelected(float isOpen) {
        set(SKIN_DETECT, isOpen);
    }

    @Override
    public void onBlurTypeSelected(float blurType) {
        set(BLUR_TYPE, blurType);
    }

    @Override
    public void onBlurLevelSelected(float level) {
        set(BLUR_LEVEL, level);
    }

    @Override
    public void onColorLevelSelected(float level) {
        set(COLOR_LEVEL, level);
    }

    @Override
    public void onRedLevelSelected(float level) {
        set(RED_LEVEL, level);
    }

    @Override
    public void onEyeBrightSelected(float level) {
        set(EYE_BRIGHT, level);
    }

    @Override
    public void onToothWhitenSelected(float level) {
        set(TOOTH_WHITEN, level);
    }

    @Override
    public void onFaceShapeSelected(float faceShape) {
        set(FACE_SHAPE, faceShape);
    }

    @Override
    public void onFaceShapeLevelSelected(float level) {
        set(FACE_SHAPE_LEVEL, level);
    }

    @Override
    public void onEyeEnlargeSelected(float level) {
        set(EYE_ENLARGE, level);
    }

    @Override
    public void onCheekThinningSelected(float level) {
        set(CHEEK_THINNING, level);
    }

    @Override
    public void onIntensityChinSelected(float level) {
        set(INTENSITY_CHIN, level);
    }

    @Override
    public void onIntensityForeheadSelected(float level) {
        set(INTENSITY_FOREHEAD, level);
    }

    @Override
    public void onIntensityNoseSelected(float level) {
        set(INTENSITY_NOSE, level);
    }

    @Override
    public void onIntensityMouthSelected(float level) {
        set(INTENSITY_MOUTH, level);
    }
}

/*
 * Stand-in for the FaceUnity beauty SDK (com.faceunity): not served by the registry. What a beauty
 * control panel tells the renderer: one call per changed parameter.
 */
package com.faceunity;

public interface OnFUControlListener {

    void onFilterNameSelected(String filterName);

    void onFilterLevelSelected(float level);

    void onSkinDetectSelected(float isOpen);

    void onBlurTypeSelected(float blurType);

    void onBlurLevelSelected(float level);

    void onColorLevelSelected(float level);

    void onRedLevelSelected(float level);

    void onEyeBrightSelected(float level);

    void onToothWhitenSelected(float level);

    void onFaceShapeSelected(float faceShape);

    void onFaceShapeLevelSelected(float level);

    void onEyeEnlargeSelected(float level);

    void onCheekThinningSelected(float level);

    void onIntensityChinSelected(float level);

    void onIntensityForeheadSelected(float level);

    void onIntensityNoseSelected(float level);

    void onIntensityMouthSelected(float level);
}

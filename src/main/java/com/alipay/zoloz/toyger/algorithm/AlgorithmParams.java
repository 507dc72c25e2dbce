/*
 * Immutable set of eighteen thresholds, fixed once in the constructor.
 */
package com.alipay.zoloz.toyger.algorithm;

/**
 * Thresholds handed to the face algorithm, in the order AlgorithmConfig.buildParams passes them.
 */
public class AlgorithmParams {
    public final float lightingMin;
    public final float gazeThreshold;
    public final float sharpnessMin;
    public final float headPitchLimit;
    public final float yawMax;
    public final float blinkRatio;
    public final float maxDistance;
    public final float timeoutSeconds;
    public final float zoomLimit;
    public final float occlusionLimit;
    public final float motionLimit;
    public final float eyeOpenThreshold;
    public final float mouthOpenThreshold;
    public final float qualityMin;
    public final float yawMin;
    public final float rollMin;
    public final float scoreMin;
    public final int retryCount;

    /**
     * The parameters are seventeen floats followed by the retry count. Because they share a type,
     * two swapped arguments still compile, so callers must keep this exact order.
     */
    public AlgorithmParams(float lightingMin, float gazeThreshold, float sharpnessMin, float headPitchLimit,
                           float yawMax, float blinkRatio, float maxDistance, float timeoutSeconds,
                           float zoomLimit, float occlusionLimit, float motionLimit, float eyeOpenThreshold,
                           float mouthOpenThreshold, float qualityMin, float yawMin, float rollMin,
                           float scoreMin, int retryCount) {
        this.lightingMin = lightingMin;
        this.gazeThreshold = gazeThreshold;
        this.sharpnessMin = sharpnessMin;
        this.headPitchLimit = headPitchLimit;
        this.yawMax = yawMax;
        this.blinkRatio = blinkRatio;
        this.maxDistance = maxDistance;
        this.timeoutSeconds = timeoutSeconds;
        this.zoomLimit = zoomLimit;
        this.occlusionLimit = occlusionLimit;
        this.motionLimit = motionLimit;
        this.eyeOpenThreshold = eyeOpenThreshold;
        this.mouthOpenThreshold = mouthOpenThreshold;
        this.qualityMin = qualityMin;
        this.yawMin = yawMin;
        this.rollMin = rollMin;
        this.scoreMin = scoreMin;
        this.retryCount = retryCount;
    }
}

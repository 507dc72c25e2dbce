/*
 * Frame attributes with non-null defaults and a copy constructor.
 */
package com.alipay.zoloz.toyger.algorithm;

import android.graphics.RectF;

/**
 * Face attributes of a frame: the face rectangle and the ten landmark values, both normalised to
 * 0..1, and whether the picture is mirrored.
 */
public class BaseAlgorithmConfig {
    public RectF faceRect;
    public float[] landmarkPoints;
    public boolean flipped;

    public BaseAlgorithmConfig() {
        faceRect = new RectF();
        // Both default to empty values, so readers never meet null until code assigns it.
        landmarkPoints = new float[10];
    }

    /**
     * Copies the other's values; a null other gives the defaults.
     */
    public BaseAlgorithmConfig(BaseAlgorithmConfig other) {
        this();
        if (other != null) {
            // The rectangle and the array are copied rather than shared, so changing the copy
            // leaves the original untouched.
            faceRect = other.faceRect == null ? new RectF() : new RectF(other.faceRect);
            landmarkPoints = other.landmarkPoints == null ? new float[10] : other.landmarkPoints.clone();
            flipped = other.flipped;
        }
    }
}

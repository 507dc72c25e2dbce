package com.alipay.zoloz.toyger.model2;

import android.graphics.RectF;

import com.alipay.zoloz.toyger.DetectorHost;
import com.alipay.zoloz.toyger.algorithm.BaseAlgorithmConfig;

public class MirroredAlgorithmConfig extends BaseAlgorithmConfig implements DetectorHost {

    public MirroredAlgorithmConfig() {
        super();
    }

    /**
     * Landmark slots 0 to 4 are transformed only when flipped is true; otherwise the source
     * landmarks are kept.
     */
    public MirroredAlgorithmConfig(MirroredAlgorithmConfig config, boolean flipped) {
        super(config);
        // The face rect is mirrored when flipped is true and kept from super otherwise. config is
        // dereferenced here before the null check below.
        if (flipped) {
            this.faceRect = new RectF(
                1.0f - config.faceRect.right,
                config.faceRect.top,
                1.0f - config.faceRect.left,
                config.faceRect.bottom
            );
        }

        if (config != null && config.landmarkPoints != null) {
            // Assumes the source holds at least five landmark values; a shorter array throws.
            float[] mirrored = new float[10];
            if (flipped) {
                mirrored[0] = 1.0f - config.landmarkPoints[1];
                mirrored[1] = 1.0f - config.landmarkPoints[0];
                mirrored[2] = 1.0f - config.landmarkPoints[2];
                mirrored[3] = 1.0f - config.landmarkPoints[4];
                mirrored[4] = 1.0f - config.landmarkPoints[3];
                mirrored[5] = config.landmarkPoints[5];
                mirrored[6] = config.landmarkPoints[6];
                mirrored[7] = config.landmarkPoints[7];
                mirrored[8] = config.landmarkPoints[8];
                mirrored[9] = config.landmarkPoints[9];
                this.landmarkPoints = mirrored;
            }
        } else {
            this.landmarkPoints = config != null ? config.landmarkPoints : new float[10];
        }
    }

    public boolean isFlipped() {
        return this.flipped;
    }
}

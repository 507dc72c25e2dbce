/*
 * Abstract base for detection results that adds mirroring, a result text and a scale factor to
 * BaseResult. Subclasses supply result building, frame bytes, algorithm attachment and completion.
 * toPixelRect converts a normalized rect into the pixel coordinates of a frame.
 */
package com.alipay.zoloz.toyger.model2;

import android.graphics.Rect;
import android.graphics.RectF;

import com.alipay.zoloz.toyger.algorithm.AlgorithmResult;
import com.alipay.zoloz.toyger.model.BaseResult;

import java.util.Map;

public abstract class BaseAlgorithmResult extends BaseResult<Object> {

    public boolean mirrored;
    public String resultText;
    public float scaleFactor;

    public abstract Map<String, Object> buildResult(Map<String, Object> extraData);

    public abstract byte[] getFrameData();

    public abstract void attachAlgorithm(AlgorithmResult algorithmResult);

    public abstract boolean isFinished();

    public byte[] buildImageBytes() {
        return payload.getData();
    }

    // Scales a normalized rect to pixels; when mirrored, the rect is flipped horizontally
    public static Rect toPixelRect(RectF rectF, int width, int height, int unused, boolean mirrored) {
        // Mirroring maps x to 1 - x and swaps the edges so that left stays below right: left 0.1,
        // right 0.4 and width 100 give pixel left 60 and right 90. y is never flipped, and the
        // casts truncate toward zero.
        if (mirrored) {
            return new Rect(
                (int)((1.0f - rectF.right) * width),
                (int)(rectF.top * height),
                (int)((1.0f - rectF.left) * width),
                (int)(rectF.bottom * height)
            );
        } else {
            return new Rect(
                (int)(rectF.left * width),
                (int)(rectF.top * height),
                (int)(rectF.right * width),
                (int)(rectF.bottom * height)
            );
        }
    }
}

/*
 * Holds document-mode algorithm settings as public fields on top of the inherited config, and
 * renders them in one line.
 */
package com.alipay.zoloz.toyger.doc;

import android.graphics.Rect;

import com.alipay.zoloz.toyger.AlgorithmConfig;

public class DocAlgorithmConfig extends AlgorithmConfig {

    public int algoType;
    public Rect rect;
    public int rotateTimes;
    public int exposure;
    public int blur;
    public int cardDetectScore;

    @Override
    public String toString() {
        // rect is dereferenced directly, so it must be set before calling toString.
        return "ToygerDocAlgorithmConfig{" +
                "algoType=" + algoType +
                ", rect=" + rect.toString() +
                ", rotateTimes=" + rotateTimes +
                ", exposure=" + exposure +
                ", blur=" + blur +
                ", card_detect_score=" + cardDetectScore +
                '}';
    }
}

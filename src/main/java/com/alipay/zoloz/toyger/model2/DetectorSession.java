/*
 * Holds a DetectorState and an AlgorithmResult behind getters, with no setters here. It also
 * shares one static timestamp pattern that has millisecond precision and uses the US locale.
 */
package com.alipay.zoloz.toyger.model2;

import com.alipay.zoloz.toyger.algorithm.AlgorithmResult;
import com.alipay.zoloz.toyger.algorithm.DetectorState;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DetectorSession {

    public static final SimpleDateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS", Locale.US);

    private DetectorState detectorState;
    private AlgorithmResult frameResult;

    public AlgorithmResult getFrameResult() {
        return frameResult;
    }

    public DetectorState getDetectorState() {
        return detectorState;
    }
}

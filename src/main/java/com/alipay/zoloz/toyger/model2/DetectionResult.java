/*
 * Per-frame detection result that can hold one algorithm result. It exports its fields as a map
 * and hands out the raw frame bytes.
 */
package com.alipay.zoloz.toyger.model2;

import com.alipay.zoloz.toyger.algorithm.AlgorithmResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Result of face detection on one frame, handed to an AlgorithmCallback.
 */
public class DetectionResult extends BaseAlgorithmResult {

    private AlgorithmResult algorithmResult;

    @Override
    public Map<String, Object> buildResult(Map<String, Object> extraData) {
        Map<String, Object> result = new HashMap<>();
        if (extraData != null) {
            // Extra data goes in first, so fixed keys such as "finished" overwrite any entry of
            // the same name.
            result.putAll(extraData);
        }
        result.put("resultText", resultText);
        result.put("mirrored", mirrored);
        result.put("scaleFactor", scaleFactor);
        if (algorithmResult != null) {
            // "quality" appears only once an algorithm result is attached.
            result.put("quality", algorithmResult.quality);
        }
        result.put("finished", isFinished());
        return result;
    }

    /**
     * The frame's raw bytes; null when no frame was attached.
     */
    @Override
    public byte[] getFrameData() {
        return payload == null ? null : payload.getData();
    }

    @Override
    public void attachAlgorithm(AlgorithmResult algorithmResult) {
        this.algorithmResult = algorithmResult;
    }

    public AlgorithmResult getAlgorithmResult() {
        return algorithmResult;
    }

    @Override
    public boolean isFinished() {
        // False until an algorithm result is attached, and after that it follows that result's
        // finished flag.
        return algorithmResult != null && algorithmResult.finished;
    }
}

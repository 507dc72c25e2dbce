/*
 * Binds ResultCallback's type parameters to DetectionResult and MirroredAlgorithmConfig.
 */
package com.alipay.zoloz.toyger.model2;

import com.alipay.zoloz.toyger.ResultCallback;

public interface AlgorithmCallback extends ResultCallback<DetectionResult, MirroredAlgorithmConfig> {
}

package com.alipay.zoloz.toyger.algorithm;

/**
 * Stage of a detection session.
 */
public enum DetectorState {
    IDLE,
    DETECTING,
    FINISHED
}

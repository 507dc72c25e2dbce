/*
 * Mutable result of one frame, with defaults of 0 and false.
 */
package com.alipay.zoloz.toyger.algorithm;

/**
 * What the algorithm found in one frame: a quality score, and whether capture is done.
 */
public class AlgorithmResult {
    public float quality;
    public boolean finished;
}

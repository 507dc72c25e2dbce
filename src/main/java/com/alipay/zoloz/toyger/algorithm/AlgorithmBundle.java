/*
 * Plain holder of the three parts, all null until they are set.
 */
package com.alipay.zoloz.toyger.algorithm;

/**
 * Everything the face algorithm is started with.
 */
public class AlgorithmBundle {
    public AlgorithmParams params;
    public AlgorithmOptions options;
    public AlgorithmFlags flags;
}

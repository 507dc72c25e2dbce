/*
 * Holder of one public switch, false by default.
 */
package com.alipay.zoloz.toyger.algorithm;

/**
 * Switches of the face algorithm.
 */
public class AlgorithmFlags {
    public boolean enabled;
}

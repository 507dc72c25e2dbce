package com.alipay.zoloz.toyger.algorithm;

/**
 * The face as seen in one frame.
 */
public class FaceState {
    public boolean hasFace;
    public float brightness;
    public float distance;
}

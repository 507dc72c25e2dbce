/*
 * Error categories for a Frame; NORMAL is its default.
 */
package com.alipay.zoloz.toyger.frame;

public enum FrameError {
    ALGORITHM_ERROR,
    CAMERA_ERROR,
    LIVENESS_FAIL,
    NORMAL
}

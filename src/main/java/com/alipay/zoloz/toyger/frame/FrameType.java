/*
 * Kinds a Frame can report; INIT is its default.
 */
package com.alipay.zoloz.toyger.frame;

public enum FrameType {
    ERROR,
    FRAME,
    COMPLETED,
    STATE,
    DARK,
    CAMERA,
    INIT

}

/*
 * Contract that a detector queries about mirroring.
 */
package com.alipay.zoloz.toyger;

/**
 * Something a detector reports on: it says whether its picture is mirrored.
 */
public interface DetectorHost {
    boolean isFlipped();
}

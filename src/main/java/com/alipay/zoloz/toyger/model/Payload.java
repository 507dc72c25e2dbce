/*
 * Wraps raw bytes; getData returns the same array reference.
 */
package com.alipay.zoloz.toyger.model;

public class Payload {
    private byte[] data;

    public byte[] getData() {
        return data;
    }
}

/*
 * Holds a response's content type and length, as reported by the connection, in private fields
 * that only the constructor sets.
 */
package com.chuanglan.shanyan_sdk.for_;

class ResponseInfo {
    private String contentType;
    private int contentLength;

    public ResponseInfo(String contentType, int contentLength) {
        this.contentType = contentType;
        this.contentLength = contentLength;
    }
}

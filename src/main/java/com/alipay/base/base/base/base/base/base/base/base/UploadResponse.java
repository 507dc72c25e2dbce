/*
 * Plain holder of an upload's outcome whose fields are set directly or through the two-argument
 * constructor. Its toString shows the code and message but reveals only whether each key is
 * present.
 */
package com.alipay.base.base.base.base.base.base.base.base;

/**
 * Server answer to an upload: a result code and message, plus the keys the server sent back.
 */
public class UploadResponse {
    public int code;
    public String message;
    public String criptoKey;
    public String verifyKey;

    public UploadResponse() {
    }

    public UploadResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Keys are masked, so logs never print them.
     */
    public String toString() {
        // A key that was never set prints as null, and any key that is set prints as three
        // asterisks.
        return "UploadResponse{code=" + code + ", message=" + message
                + ", criptoKey=" + (criptoKey == null ? "null" : "***")
                + ", verifyKey=" + (verifyKey == null ? "null" : "***") + '}';
    }
}

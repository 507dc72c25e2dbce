/*
 * Immutable wrapper for a handshake code; BaseClient builds it from the service's connectClient
 * reply or from its own negative codes.
 */
package com.coloros.ocs.base.common;

/**
 * Result of the client's handshake with the service: 0 means the client was accepted.
 */
public class AuthResult {
    public static final int CODE_SUCCESS = 0;
    /** The service is not on this device, or binding to it failed. */
    public static final int CODE_SERVICE_MISSING = -1;
    /** The service died or threw during the handshake. */
    public static final int CODE_REMOTE_ERROR = -2;

    private final int errorCode;

    public AuthResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Any other code, including positive values the service returns, counts as a failure.
     */
    public boolean isSuccess() {
        return errorCode == CODE_SUCCESS;
    }

    @Override
    public String toString() {
        return "AuthResult{errorCode=" + errorCode + "}";
    }
}

package com.coloros.ocs.base.common.callback;

/**
 * Callback of the service connection status.
 */
public interface ConnectionCallback {
    /**
     * Callback invoked after the connection succeeds.
     */
    void onConnectionSucceed();
}

package com.coloros.ocs.base.common.callback;

/**
 * Listener call when connect lost.
 */
public interface ConnectionLostListener {
    /**
     * Call this method when connection is lost.
     */
    void onConnectionLost();
}

package com.live.android.erliaorio.callback;

/**
 * Callback Listener 触发事件
 */
public interface Callback {
    /**
     * Single no-argument hook; any data the listener needs must be captured by the implementer.
     */
    public void onEvent();
}

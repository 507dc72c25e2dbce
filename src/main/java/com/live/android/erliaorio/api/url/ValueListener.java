/*
 * Callback interface notified with an int's previous and new values.
 */
package com.live.android.erliaorio.api.url;

public interface ValueListener {
    void onValueChanged(int oldValue, int newValue);
}

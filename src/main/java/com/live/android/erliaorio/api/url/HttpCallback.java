/*
 * Two-method callback for a request, receiving either the response string or an error string.
 */
package com.live.android.erliaorio.api.url;

public interface HttpCallback {
    void onSuccess(String response);
    void onError(String error);
}

/*
 * Share result callback with no-op defaults; callers override only what they need.
 */
package com.live.android.erliaorio.share;

/**
 * 分享回调
 */
public class ShareCallback {
    public void onSuccess() {

    }

    public void onError(String message) {

    }
}

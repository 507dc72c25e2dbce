/*
 * Wraps a WebView as a BridgeTarget together with a loaded flag that starts false. No method in
 * this class changes the flag.
 */
package com.alipay.mobile.android.verify.bridge.view;

import android.webkit.WebView;

import com.alipay.mobile.android.verify.bridge.message.BridgeTarget;

public class WebViewState implements BridgeTarget {
    private final WebView webView;

    private boolean loaded;

    public WebViewState(WebView webView) {
        this.webView = webView;
        this.loaded = false;
    }
}

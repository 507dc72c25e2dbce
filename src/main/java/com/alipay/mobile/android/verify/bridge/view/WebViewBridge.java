/*
 * Wraps a WebView as a BridgeTarget, keeping the reference given at construction.
 */
package com.alipay.mobile.android.verify.bridge.view;

import android.webkit.WebView;

import com.alipay.mobile.android.verify.bridge.message.BridgeTarget;

public class WebViewBridge implements BridgeTarget {
    private final WebView webView;

    public WebViewBridge(WebView webView) {
        this.webView = webView;
    }
}

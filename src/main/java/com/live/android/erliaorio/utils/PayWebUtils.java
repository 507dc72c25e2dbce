/*
 * Opens payment pages in WebViews created from the given context and hands app-scheme links to
 * other apps through ACTION_VIEW intents. Each of the two WebViews is created on first use and
 * reused by later calls until destroy tears both down. The WX path sends payReferer as the Referer
 * header on every page it loads, so setPayReferer should come before showHtmlPayViewWX.
 */
package com.live.android.erliaorio.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.live.android.erliaorio.app.ErliaoApplication;

import java.util.HashMap;
import java.util.Map;

/**
 *  充值 微信和支付宝
 */

public class PayWebUtils {
    /**
     * webView serves showHtmlPayView and webView_WX serves showHtmlPayViewWX; the two are not
     * shared.
     */
    private WebView webView;
    private WebView webView_WX;

    private Context mContext;
    /**
     * Starts empty, so a WX load before setPayReferer sends an empty Referer header.
     */
    private String payReferer = "";

    public PayWebUtils(Context context){
        mContext=context;
    }

    public void setPayReferer(String payReferer){
        this.payReferer = payReferer;
    }

    /**
     *  支付宝用
     * @param url
     */
     public void showHtmlPayView(String url){
        // A blank URL reports an error message through the application's handleScheme and loads
        // nothing.
        if(StringUtils.isBlank(url)) {
            ErliaoApplication.getInstance().handleScheme("数据返回错误");
            return;
        }
        // Settings and client are applied only when the WebView is first built, and later calls
        // just load the new URL.
        if (webView == null) {
            webView = new WebView(mContext);
            WebSettings settings = webView.getSettings();
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            settings.setBlockNetworkImage(true);
            settings.setJavaScriptEnabled(true);
            settings.setAllowFileAccess(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Log.d("wsdfsdf",url);
                    // An alipays start link opens the external app only when InstallUtil reports
                    // it installed. The link is kept so that the h5Continue page below can open it
                    // again.
                    if (url.startsWith("alipays://platformapi/startApp")) {
                        if (InstallUtil.checkIsInstallAliPay(mContext)) {
                            platformapiUrl = url;
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            mContext.startActivity(intent);
                        }
                    } else if (url.startsWith("https://mclient.alipay.com/h5Continue.htm?")) {
                        // This relaunch uses the link saved by the branch above, so it depends on
                        // that link having been seen first in this WebView.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(platformapiUrl));
                        mContext.startActivity(intent);
                    }
                    // Returning false lets the WebView also load every URL itself, including the
                    // two handled above.
                    return false;
                }
            });

        }

        webView.loadUrl(url);
    }

    String platformapiUrl;

    private boolean hasWchatPay;

    /**
     *  微信用WebView支付
     * @param url
     */
    public void showHtmlPayViewWX(String url){
        if(StringUtils.isBlank(url)){
            ErliaoApplication.getInstance().handleScheme("数据返回错误");
            return;
        }
        // On Android releases 4.4.3 and 4.4.4 the URL is handed straight to an ACTION_VIEW intent
        // and no WebView is used.
        if ("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE)) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            mContext.startActivity(intent);
            return;
        }

        hasWchatPay = false;

        if(webView_WX==null) {
            webView_WX = new WebView(mContext);
            WebSettings webSetting = webView_WX.getSettings();
            webSetting.setJavaScriptEnabled(true);
            webSetting.setBuiltInZoomControls(false);
            webSetting.setSupportZoom(false);
            webSetting.setDisplayZoomControls(false);
            webSetting.setUseWideViewPort(true);
            webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSetting.setLoadWithOverviewMode(true);
            webSetting.setDomStorageEnabled(true);
            webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSetting.setBlockNetworkImage(true);
            webSetting.setJavaScriptEnabled(true);
            webSetting.setAllowFileAccess(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        }

        // A new client is set on every call, unlike the settings, which are applied only once.
        webView_WX.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Once the flag is set, a repeated weixin link skips this branch and goes to
                // loadUrl below like any other URL.
                if(url.startsWith("weixin://wap/pay?") && !hasWchatPay){
                    hasWchatPay = true;
                    try {

                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        mContext.startActivity(intent);
                    }catch (ActivityNotFoundException exception){
                        ErliaoApplication.getInstance().handleScheme("请安装微信最新版！");
                    }
                    return true;
                }
                // Every other URL is reloaded here with the Referer header and true is returned,
                // so each navigation, not only the first load, carries payReferer.
                Map<String, String> extraHeader = new HashMap<>();
                extraHeader.put("Referer", payReferer);
                view.loadUrl(url, extraHeader);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }
        });
        Map<String, String> extraHeader = new HashMap<>();
        extraHeader.put("Referer", payReferer);
        webView_WX.loadUrl(url, extraHeader);
    }
    /**
     * Releases whichever WebViews were created, and any exception during teardown is ignored.
     */
    public void destroy(){
        try {
            if(webView!=null){
                webView.getSettings().setBuiltInZoomControls(true);
                webView.removeAllViews();
                webView.destroy();
            }
            if(webView_WX!=null){
                webView_WX.getSettings().setBuiltInZoomControls(true);
                webView_WX.removeAllViews();
                webView_WX.destroy();
            }
        } catch (Exception ignored) {
        }
    }
}

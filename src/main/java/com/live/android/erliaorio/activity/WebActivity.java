/*
 * Shows one web page in a WebView under a title bar. start packs the url and title into the
 * intent, and onCreate reads them and turns on JavaScript and DOM storage. It keeps http and https
 * navigation inside the WebView, hands other schemes to an outside app and ties a progress bar to
 * page loading. An empty url closes the screen with a message. The back key walks the page history
 * before leaving, and onDestroy stops and destroys the WebView.
 */
package com.live.android.erliaorio.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;

/**
 * Plain web page: loads the "url" extra under the "title" extra (customer service, withdrawal
 * pages). Links stay inside the page; back goes back in the page history first.
 */
public class WebActivity extends BaseActivity {

    private WebView webView;
    private ProgressBar progressBar;

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        applyStatusBar(true);
        TextView titleTv = findViewById(R.id.title_tv);
        String title = getIntent().getStringExtra("title");
        // A missing title shows as empty text.
        titleTv.setText(title == null ? "" : title);
        findViewById(R.id.left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        progressBar = findViewById(R.id.progress_bar);
        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        // A wide viewport plus overview mode lays the page out at its declared width and zooms it
        // out to fit the screen.
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // Returning false lets the WebView load web links itself rather than opening
                    // another app.
                    return false;
                }
                // Other schemes (tel:, weixin:, ...) go to whatever app handles them.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returns true for every other scheme, even when no app could open it, so the
                // WebView never tries to load it. A missing handler only logs the exception.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides once loading reaches 100 and shows again when a new load reports
                // less.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        String url = getIntent().getStringExtra("url");
        // The WebView is set up before this check. An empty url closes the screen before anything
        // loads, and onDestroy still releases the view.
        if (TextUtils.isEmpty(url)) {
            showToast("页面地址错误");
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed only when the page has history; otherwise the default back handling
        // closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Loading is stopped and the WebView destroyed before super.onDestroy, so it is
            // released together with the activity.
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }
}

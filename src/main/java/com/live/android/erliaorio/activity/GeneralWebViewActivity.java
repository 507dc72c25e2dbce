/*
 * Shows one web page in a WebView under a title bar with back, reload and share buttons. The share
 * button appears only after share data arrives. onCreate reads the "url", "name" and "shareCode"
 * extras and, when a share code is present, asks for share info in the background. It then sets up
 * the WebView in initViews. The share-info callback and EventBus reward events reach the UI only
 * as handler messages 1 and 2, which onHandleMessage handles. Long-pressing an image opens a
 * one-item list dialog; picking it saves the image on a background task. EventBus registration in
 * onCreate is paired with unregistration in onDestroy, which also tears down the WebView.
 */
package com.live.android.erliaorio.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.app.AppConstants;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.RewardInfo;
import com.live.android.erliaorio.bean.ShareInfo;
import com.live.android.erliaorio.share.ShareRewardRequest;
import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.utils.JumpActivityUtils;
import com.live.android.erliaorio.utils.LogDataUtils;
import com.live.android.erliaorio.utils.StringUtils;
import com.live.android.erliaorio.utils.WallpaperUtil;
import com.live.android.erliaorio.widget.dialog.CommListViewDialog;
import com.live.android.erliaorio.widget.dialog.CommShareDialog;
import com.live.android.erliaorio.widget.dialog.ShareRewardDialog;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GeneralWebViewActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.left_img)
    ImageButton leftImg;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.refresh_img)
    ImageButton refreshImg;
    @BindView(R.id.right_img)
    ImageButton rightImg;
    @BindView(R.id.webview)
    WebView webView;

    /**
     * Comes from the "url" extra. When it is null, initViews never calls loadUrl and the WebView
     * stays empty.
     */
    private String pageUrl;
    private String pageTitle;
    private CommShareDialog shareDialog;
    private ShareInfo shareInfo;
    /**
     * The empty default is replaced by getStringExtra in onCreate, so this can become null; the
     * isBlank checks decide whether the share request runs.
     */
    private String shareCode = "";
    /**
     * Used by SaveImageTask to fetch and store the long-pressed image.
     */
    private WallpaperUtil wallpaperUtil;
    /**
     * Set before super.onCreate, so isStatusBarEnabled already returns the right value for
     * anything the base class does during its own onCreate.
     */
    private boolean isShotMode = false;
    private JumpActivityUtils jumpUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only the presence of the "shot" extra matters; its value is never read.
        if (getIntent().hasExtra("shot")) {
            isShotMode = true;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_webview);

        ButterKnife.bind(this);
        applyStatusBar(true);
        wallpaperUtil = new WallpaperUtil(2);
        pageUrl = getIntent().getStringExtra("url");
        jumpUtils = new JumpActivityUtils(this);
        // Makes onRewardInfoBack receive RewardInfo events until onDestroy unregisters this
        // activity.
        EventBus.getDefault().register(this);
        initHandler();

        shareCode = getIntent().getStringExtra("shareCode");
        pageTitle = getIntent().getStringExtra("name");

        // A blank or missing "name" extra falls back to a fixed default title, so pageTitle is
        // non-null from here on.
        if (StringUtils.isBlank(pageTitle))
            pageTitle = "文明公约";

        if (!StringUtils.isBlank(shareCode)) {
            // The callback only stores the info and posts message 1. The share button is then
            // shown in onHandleMessage, not inside the callback.
            ShareRewardRequest shareRewardRequest = new ShareRewardRequest(new ShareRewardRequest.ShareInfoCallback() {
                @Override
                public void onShareInfo(ShareInfo info, Object response) {
                    shareInfo = info;
                    handler.sendEmptyMessage(1);
                }
            });
            shareRewardRequest.requestShareInfo(getUserId2(), 0, getLoginKey(), shareCode);
        }

        LogDataUtils.printlnData(pageUrl);

        initViews();
        initHandler();

        // Without this registration a long press on the WebView would never reach
        // onCreateContextMenu.
        registerForContextMenu(webView);
    }

    @Override
    protected boolean isStatusBarEnabled() {
        // Shot mode, chosen by the "shot" extra, turns off the base class's status-bar handling.
        return !isShotMode;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Teardown hides the WebView, removes its children and then destroys it. Any exception is
        // swallowed so a failing teardown cannot crash the finishing activity.
        try {
            if (webView != null) {
                webView.getSettings().setBuiltInZoomControls(true);
                webView.setVisibility(View.GONE);
                webView.removeAllViews();
                webView.destroy();
            }
            if (jumpUtils != null) {
                jumpUtils.destroy();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        leftImg.setOnClickListener(this);
        refreshImg.setOnClickListener(this);
        rightImg.setOnClickListener(this);

        // JavaScript and DOM storage are on. File access is allowed, but pages loaded from file
        // URLs may not read other files or other origins.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);
        //设置DOM存储开启
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setDatabaseEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        // With LOAD_NO_CACHE, every load and every reload fetches from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // setMixedContentMode exists only from API 21. Compatibility mode lets some http
        // sub-resources load inside https pages.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Closes the loading dialog opened in initViews. It fires for every page that
                // finishes, including links followed later.
                dismissDialogDelayed();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Calling cancel after super aborts any page with a certificate error; the user is
                // not asked.
                super.onReceivedSslError(view, handler, error);
                handler.cancel();
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {// 支付宝支付
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        ErliaoApplication.getInstance().handleScheme("未检测到支付宝客户端，请安装后重试。");
                    }
                    return true;
                } else if (url.startsWith("sinaweibo:")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ErliaoApplication.getInstance().handleScheme("请安装新浪微博客户端！");
                    }
                    return true;
                } else if (url.startsWith("weixin://wap/pay?")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ErliaoApplication.getInstance().handleScheme("请安装微信最新版！");
                    }
                    return true;
                } else if (url.startsWith("hualove://")) {
                    jumpUtils.jumpToOtherActivity(url);
                    return true;
                } else if (!url.startsWith("http")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }

                // The URL is loaded explicitly and true is returned. The end result is the same as
                // letting the WebView navigate.
                view.loadUrl(url);

                return true;
            }

        });
        // Downloads are not saved here; FileDownloadListener hands their URL to an external app.
        webView.setDownloadListener(new FileDownloadListener());

        titleTv.setText(pageTitle == null ? "活动" : pageTitle);

        // When offline, a toast is shown and the method returns before the loading dialog opens or
        // any page loads.
        if (!CommTool.isNetworkConnected(this)) {
            ErliaoApplication.getInstance().handleScheme("当前网络不可用");
            return;
        }

        if (pageUrl != null) {
            // The dialog opens just before loading and is dismissed in onPageFinished.
            showDialog("正在加载内容...", 0);
            webView.loadUrl(pageUrl);
        }
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        if (msg.what == 1) {
            if (shareInfo != null) {
                rightImg.setVisibility(View.VISIBLE);
            }
        } else if (msg.what == 2) {
            if (rewardDialog == null) {
                rewardDialog = new ShareRewardDialog(GeneralWebViewActivity.this, new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        webView.reload();
                    }
                });
            }
            rewardDialog.showRewardDialog(msg.arg1);
        }
    }

    @Override
    public void onClick(View view) {
        // right_img becomes visible only after message 1 finds shareInfo set, so a share tap reads
        // the stored info. The share dialog is created on first use and reused after that.
        if (view.getId() == R.id.left_img) {
            finish();
        } else if (view.getId() == R.id.right_img) {
            if (shareDialog == null) {
                shareDialog = new CommShareDialog(this, 1);
            }
            shareDialog.showDialog(shareInfo.getShare_content(), shareInfo.getShare_image(),
                    shareInfo.getShare_link(), shareInfo.getShare_title(), "", shareCode, 0);
        } else if (view.getId() == R.id.refresh_img) {
            webView.reload();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

                if (webView.canGoBack()) {
                    webView.goBack();
                    return false;
                } else {
                    return super.dispatchKeyEvent(event);
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 增加文件下载监听
     */
    private class FileDownloadListener implements DownloadListener {

        /**
         * Passes the download URL to any app that handles ACTION_VIEW. If none can, the exception
         * is swallowed and nothing happens.
         */
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Both dialogs are created on first use and then kept for the life of the activity.
     */
    CommListViewDialog listDialog;
    ShareRewardDialog rewardDialog;
    /**
     * 可操作
     */
    String[] contextMenuItems = {
            "保存图片"};
    /**
     * Set when the long press happens and read later by SaveImageTask on a background thread. A
     * newer long press before the save runs replaces it.
     */
    String imageUrl;

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        try {
            if (v instanceof WebView) {
                WebView.HitTestResult result = ((WebView) v).getHitTestResult();
                if (null == result)
                    return;
                int type = result.getType();
                switch (type) {
                    case WebView.HitTestResult.IMAGE_TYPE: // 图片
                    case 8: // 带有链接的图片
                        if (listDialog == null) {
                            listDialog = new CommListViewDialog(this);
                        }
                        imageUrl = result.getExtra();
                        listDialog.showDialogList(contextMenuItems, null);
                        listDialog.setOnitemClick(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                listDialog.dismiss();
                                // The task ignores its parameters and reads imageUrl from the
                                // activity instead.
                                new SaveImageTask(GeneralWebViewActivity.this).execute(new String[]{});
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * The task is static and holds the activity through a WeakReference, so it does not keep a
     * closed activity alive while it works.
     */
    static class SaveImageTask extends AsyncTask<String, Integer, String> {
        private final WeakReference<GeneralWebViewActivity> activityRef;

        public SaveImageTask(GeneralWebViewActivity activity) {
            activityRef = new WeakReference<GeneralWebViewActivity>(activity);
        }

        @Override
        protected String doInBackground(String... params) {
            return saveImage(params);
        }

        @Override
        protected void onPostExecute(String result) {
            showSaveResult(result);
        }

        /**
         * Runs on the background thread through doInBackground. On success it returns a message
         * containing the save folder; otherwise it returns a failure message.
         */
        protected String saveImage(String... params) {
            GeneralWebViewActivity activity = activityRef.get();
            if (activity != null) {
                if (activity.wallpaperUtil.loadSaveimage(activity.imageUrl)) {
                    return "图片已保存至：" + AppConstants.SAMPLE_FILE_PATH + "/download";
                } else {
                    return "保存失败！";
                }
            }
            // An empty result means the activity was already collected. showSaveResult then finds
            // no activity and shows nothing.
            return "";
        }

        protected void showSaveResult(String result) {
            GeneralWebViewActivity activity = activityRef.get();
            // Skips the toast when the activity is gone or finishing.
            if (activity != null && !activity.isFinishing()) {
                ErliaoApplication.getInstance().handleScheme(result);
            }
        }
    }

    /**
     * Runs on the main thread, and only reward type 1 is acted on. For example, type 1 with a
     * jewel count of 5 posts message 2 with arg1 = 5, and the reward dialog shows 5 one second
     * later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRewardInfoBack(RewardInfo rewardInfo) {
        if (rewardInfo.getType() == 1) {
            Message msg = new Message();
            msg.what = 2;
            msg.arg1 = rewardInfo.getJewel();
            handler.sendMessageDelayed(msg, 1000);
        }
    }

}

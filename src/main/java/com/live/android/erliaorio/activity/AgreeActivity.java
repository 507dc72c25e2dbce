/*
 * Shows one of seven fixed legal or help pages in an in-app WebView. The page is chosen by an
 * integer passed in the intent extra "TYPE", which indexes two parallel arrays of titles and URLs.
 * The static start method builds that intent. The first two URLs come from static methods that
 * pick a page per app build and distribution channel. A missing type closes the screen with a
 * toast before anything loads.
 */
package com.live.android.erliaorio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.utils.MJBUtil;

public class AgreeActivity extends AppCompatActivity {

    private WebView webView;
    private TextView titleView;
    private ImageView backButton;
    /**
     * Titles and URLs are matched by position, so index 0 is the user agreement, 1 the privacy
     * policy and so on; a new page must be appended to both arrays at the same index.
     */
    String[] titles = {"用户协议", "隐私政策", "帮助中心", "结算协议", "天翼服务及隐私协议", "中国移动认证服务条款", "中国联通认证服务协议"};
    /**
     * The first two entries are resolved in this instance field initializer, so the build and
     * channel checks run each time the activity is constructed, before onCreate.
     */
    String[] urls = {getUserAgreementUrl(), getPrivacyPolicyUrl(), "http://api.app.example/privacy/index_cj.html", "http://api.app.example/privacy/JS_xy.html", "https://e.189.cn/sdk/agreement/detail.do?hidetop=true", "http://wap.cmpassport.com/resources/html/contract.html", "https://ms.zzx9.cn/html/oauth/protocol2.html"};

    /**
     * Callers must pass 0 to 6, the array indexes; onCreate rejects only a missing value.
     */
    public static void start(Context context, int type) {
        Intent it = new Intent(context, AgreeActivity.class);
        it.putExtra("TYPE", type);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application.
        if (!(context instanceof Activity)) {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(it);
    }

    /**
     * Checks the build flags in a fixed order and returns the URL of the first match, or a default
     * page when none match. Only the isHualianApp and isYYApp branches also look at the channel.
     * For market builds, isHualianApp picks by whether the channel name contains "QQ". isYYApp
     * returns its market page first, and otherwise tests for the exact channel "YY_BG".
     */
    public static String getUserAgreementUrl() {
        if (MJBUtil.isErliaoApp()) {
            if (MJBUtil.isMSChannel()) {
            }
            return "https://api.app.example/h5web/privacy/YH_XY_QQ.html";
        } else if (MJBUtil.isHualianApp()) {
            if (MJBUtil.isForMarket(ErliaoApplication.getInstance())) {
                if (MJBUtil.getChannelName(ErliaoApplication.getInstance()).contains("QQ")) {
                    return "https://api.app.example/h5web/privacy/Yh_Ty_HL_SD.html";
                }
                return "https://api.app.example/h5web/privacy/Yh_Ty_HL_SD_SS.html";
            }
            return "https://api.app.example/h5web/privacy/Yh_Ty_HL.html";
        } else if (MJBUtil.isYYApp()) {
            if (MJBUtil.isForMarket(ErliaoApplication.getInstance())) {
                return "https://api.app.example/h5web/privacy/Yh_Ty_YY_SD.html";
            } else if (MJBUtil.getChannelName(ErliaoApplication.getInstance()).equals("YY_BG")) {
                return "https://api.app.example/h5web/privacy/Yh_Ty_HL_YY_BG.html";
            } else {
                return "https://api.app.example/h5web/privacy/Yh_Ty_YY.html";
            }
        } else if (MJBUtil.isMSApp()) {
            return "http://api.app.example/privacy/Yh_Ty_MS2.html";
        } else if (MJBUtil.isAPAPP()) {
            return "http://api.app.example/privacy/Ys_Zc_AP.html";
        } else if (MJBUtil.isHuaXinApp()) {
            return "https://api.app.example/h5web/privacy/YH_XY_TY.html";
        } else if (MJBUtil.isHuangGuaApp()) {
            return "https://api.app.example/h5web/privacy/YH_XY_HG.html";
        } else {
            return "http://api.app.example/privacy/Yh_Ty.html";
        }
    }

    /**
     * Mirrors getUserAgreementUrl branch for branch, so each build gets a privacy page matching
     * its user agreement; a new build needs a case in both methods.
     */
    public static String getPrivacyPolicyUrl() {
        if (MJBUtil.isErliaoApp()) {
            if (MJBUtil.isMSChannel()) {
            }
            return "https://api.app.example/h5web/privacy/YS_ZC_QQ.html";
        } else if (MJBUtil.isHualianApp()) {
            if (MJBUtil.isForMarket(ErliaoApplication.getInstance())) {
                if (MJBUtil.getChannelName(ErliaoApplication.getInstance()).contains("QQ")) {
                    return "https://api.app.example/h5web/privacy/Ys_Zc_HL_SD.html";
                }
                return "https://api.app.example/h5web/privacy/Ys_Zc_HL_SD_SS.html";
            }
            return "https://api.app.example/h5web/privacy/Ys_Zc.html";
        } else if (MJBUtil.isYYApp()) {
            if (MJBUtil.isForMarket(ErliaoApplication.getInstance())) {
                return "https://api.app.example/h5web/privacy/Ys_Zc_YY_SD.html";
            } else if (MJBUtil.getChannelName(ErliaoApplication.getInstance()).equals("YY_BG")) {
                return "https://api.app.example/h5web/privacy/Ys_Zc_HL_YY_BG.html";
            } else {
                return "https://api.app.example/h5web/privacy/Ys_Zc_YY.html";
            }
        } else if (MJBUtil.isMSApp()) {
            return "http://api.app.example/privacy/Ys_Zc_MS2.html";
        } else if (MJBUtil.isAPAPP()) {
            return "http://api.app.example/privacy/Ys_Zc_AP.html";
        } else if (MJBUtil.isHuaXinApp()) {
            return "https://api.app.example/h5web/privacy/YS_ZC_TY.html";
        } else if (MJBUtil.isHuangGuaApp()) {
            return "https://api.app.example/h5web/privacy/YS_ZC_HG.html";
        } else {
            return "http://api.app.example/privacy/Ys_Zc_EL.html";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agree);
        ImmersionBar.with(this)//继承于Activity或者Fragment时传this
                .statusBarDarkFont(true)//状态栏字体是深色，不写默认为亮色
                .init();
        webView = findViewById(R.id.webview);
        titleView = findViewById(R.id.tv_title);
        backButton = findViewById(R.id.iv_back);
        // Clearing the cache, disk files included, makes each visit fetch the page afresh rather
        // than show a stored copy.
        webView.clearCache(true);
        int type = getIntent().getIntExtra("TYPE", -1);
        // -1 is the default when the intent has no "TYPE" extra; returning right after finish
        // skips the listener and page setup.
        if (type == -1) {
            Toast.makeText(this, "打开页面错误", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleView.setText(titles[type]);
        webView.getSettings().setJavaScriptEnabled(true);
        //链接在当前WebView内打开
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(urls[type]);
    }

}

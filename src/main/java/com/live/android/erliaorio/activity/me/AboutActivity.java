/*
 * Shows the app version, checks the server for a newer one, and lets the user download it, skip
 * it, or open the agreement and contact pages. onCreate binds views, fills the title and version
 * text, and sends a version query. The reply arrives in onHandleMessage under code 1205 and is
 * stored in versionInfo. Tapping the version row opens a VersionDialog built from that stored
 * info. Its buttons either report the skipped version to the server or call downloadApk, which
 * shows a progress view and updates it from the updater's callbacks.
 */
package com.live.android.erliaorio.activity.me;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.king.app.updater.UpdateConfig;
import com.king.app.updater.if_.for__2;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.AgreeActivity;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.VersionInfo;
import com.live.android.erliaorio.http.handler.GreetRequest;
import com.live.android.erliaorio.http.handler.HomeDataCallback;
import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.utils.MJBUtil;
import com.live.android.erliaorio.utils.StringUtils;
import com.live.android.erliaorio.widget.dialog.VersionDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

/**
 * 关于我们页面
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.version_tv)
    TextView versionTv;
    @BindView(R.id.version_dec_tv)
    TextView versionDecTv;
    @BindView(R.id.about_img)
    ImageView aboutImg;
    @BindView(R.id.rl_box)
    RelativeLayout rlBox;
    @BindView(R.id.agree_ll)
    LinearLayout llAgree;
    /**
     * Stays null until a 1205 reply carries a non-null object. While null, no update is offered,
     * both in the status text and when the version row is tapped.
     */
    private VersionInfo versionInfo;
    /**
     * Created on the first version-row tap and reused afterwards; the dialog buttons' listeners
     * dismiss it.
     */
    private VersionDialog versionDialog;
    private com.king.app.updater.AppUpdater updater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        applyStatusBar(true);
        initViews();
        initHandler();
        requestVersionInfo();
        if (isAppPackage("os.imlive.youliao")) {
            rlBox.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            rlBox.setBackgroundColor(Color.parseColor("#e5e5e5"));
        }
        if (MJBUtil.isYYApp()) llAgree.setVisibility(View.VISIBLE);
        else llAgree.setVisibility(View.VISIBLE);
    }

    @Override
    public void initViews() {
        super.initViews();
        titleTv.setText(getResources().getString(R.string.about_app));
        // getVersionName is called twice. An empty name from a failed lookup hides the version
        // text instead of showing a bare label.
        if (TextUtils.isEmpty(getVersionName())) {
            versionTv.setVisibility(View.GONE);
        } else {
            versionTv.setText(String.format("版本%s", getVersionName()));
        }
    }

    private boolean isAppPackage(String pkg) {
        return pkg.equals("com.live.android.erliaorio");
    }

    /**
     * Returns the installed version name, or an empty string if the lookup throws.
     */
    private String getVersionName() {
        String versionName = "";
        try {
            PackageInfo pi=getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case 1205:
                // A reply with a null object keeps any earlier versionInfo rather than clearing
                // it, so the status text can move to the update state but never back.
                if (msg.obj != null) {
                    versionInfo = (VersionInfo) msg.obj;
                }
                if (versionInfo == null) {
                    versionDecTv.setText("已是最新版本");
                    versionDecTv.setTextColor(getResources().getColor(R.color.dec_text_color));
                } else {
                    versionDecTv.setText("有新的版本");
                    versionDecTv.setTextColor(getResources().getColor(R.color.btn_red));
                }
                break;

            case 100000:
                ErliaoApplication.getInstance().handleScheme((String) msg.obj);
                break;

        }
    }

    /**
     * Builds the listener for one dialog button. Action 1 dismisses the dialog and tells the
     * server to ignore this version, using message code 1206, which onHandleMessage has no case
     * for. Any other action starts the download. Both listeners capture the versionInfo passed in.
     */
    private View.OnClickListener createDialogClickListener(final VersionInfo versionInfo, final int action) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (action == 1/*忽略本次*/) {
                    versionDialog.dismiss();
                    GreetRequest request = new GreetRequest(ApiUrls.versionIgnoreUrl, 1206);
                    HashMap<String,Object> params = new HashMap<>();
                    params.put("uid",getUserId2());
                    params.put("version", CommTool.getVersionCode(AboutActivity.this));
                    params.put("channel", CommTool.getChannel(AboutActivity.this));
                    params.put("osType",0);
                    request.sendRequest(params,0,null);
                } else { //下载最新
                    // A required update (getRequired not 0) keeps the dialog on screen while the
                    // download runs; otherwise the dialog is dismissed first.
                    if (versionInfo.getRequired() == 0) versionDialog.dismiss();
                    downloadApk(versionInfo.getDownloadUrl());
                }
            }
        };
    }

    private void downloadApk(String downloadUrl) {
        // The progress layout is inflated without a parent because it is handed to the app dialog
        // below rather than placed in this activity's layout.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_app_update, null);
        final ProgressBar progressBar = view.findViewById(R.id.pb);
        final TextView textView = view.findViewById(R.id.tv_cur_progress);

        UpdateConfig updateConfig = new UpdateConfig();
        updateConfig.do__6(downloadUrl);
        updateConfig.do__7(true);
        updater = new com.king.app.updater.AppUpdater(this, updateConfig)
                .do__6(for__2.do__6())
                .do__5(new com.king.app.updater.do_.do__2() {
                    @Override
                    public void do__5() {
                        com.king.app.dialog.AppDialog.INSTANCE.if__5();
                    }

                    @Override
                    public void do__6(long current, long total, boolean isDownloading) {
                        if (isDownloading) {
                            // Percentage of bytes received, rounded. For example, 512 of 2048
                            // bytes gives 0.25 × 100 = 25, shown as 已下载25%.
                            int progress = Math.round(current * 1.0f / total * 100);
                            progressBar.setProgress(progress);
                            String text = String.format(Locale.getDefault(), "已下载%d", progress);
                            // The percent sign is appended after formatting rather than placed in
                            // the format string, where a lone % would need escaping.
                            textView.setText(text + "%");
                        }
                    }

                    @Override
                    public void do__7(File file) {

                    }

                    @Override
                    public void do__8(Exception e) {
                        ErliaoApplication.getInstance().handleScheme("下载失败，请重新尝试");
                    }

                    @Override
                    public void do__9(String url) {
                        progressBar.setProgress(0);
                        progressBar.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void do__10(boolean downloading) {
                        if (downloading) {
                            ErliaoApplication.getInstance().handleScheme("已经在下载中,请勿重复下载。");
                        }
                    }
                });
        // The callbacks above write into progressBar and textView from this view, which is given
        // to AppDialog here before updater.do__7 is called.
        com.king.app.dialog.AppDialog.INSTANCE.do__5(this, view);
        com.king.app.dialog.AppDialog.INSTANCE.do__10().setCancelable(false);
        updater.do__7();
    }

    @OnClick({R.id.left_img, R.id.version_ll,R.id.agree_ll,R.id.contact_us_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.version_ll:
                // With no stored info the row only reports that the app is current. Non-null info
                // is still ignored unless it has a non-blank download URL.
                if (versionInfo == null) {
                    ErliaoApplication.getInstance().handleScheme("已经是最新版本");
                    return;
                }
                if (versionInfo != null && !StringUtils.isBlank(versionInfo.getDownloadUrl())) {
                    if (versionDialog == null) {
                        versionDialog = new VersionDialog(this);
                    }
                    // Action 2 wires the download button and action 1 the ignore button; the last
                    // argument passes getRequired to the dialog.
                    versionDialog.showVersion(versionInfo.getUpdateInfo(), createDialogClickListener(versionInfo, 2/*下载最新版本*/), createDialogClickListener(versionInfo, 1/*忽略本次*/), versionInfo.getRequired());
                }
                break;
            case R.id.agree_ll:
                // AgreeActivity is opened with 0 for the agreement row and 1 for the contact row.
                AgreeActivity.start(this,0);
                break;
            case R.id.contact_us_ll:
                AgreeActivity.start(this,1);
                break;
        }
    }

    /**
     * Sends isCheck 1, the user id, the login key, the local version code, the channel and osType
     * 0. The reply comes back as message 1205.
     */
    private void requestVersionInfo() {
        HomeDataCallback callback = new HomeDataCallback(this, ApiUrls.versionInfoUrl, 1205);
        HashMap<String,Object> params = new HashMap<>();
        params.put("isCheck", 1);
        params.put("uid", getUserId2());
        params.put("loginKey", getLoginKey());
        params.put("version", CommTool.getVersionCode(this));
        params.put("osType",0);
        params.put("channel", CommTool.getChannel(this));
        callback.sendRequest(params,0,null);
    }
}

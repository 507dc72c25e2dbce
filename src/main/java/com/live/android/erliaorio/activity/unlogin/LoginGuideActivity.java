/*
 * Offers two login ways behind an agreement checkbox. When the screen is started with ban or
 * notice extras, it first explains why the user is here. onCreate and onNewIntent run the same
 * check, so a ban or kick delivered to a running instance is shown too; each dialog is created
 * once and reused. Back sends the whole task to the background instead of finishing.
 */
package com.live.android.erliaorio.activity.unlogin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.bean.ForbidInfo;
import com.live.android.erliaorio.widget.dialog.CommDialog;
import com.live.android.erliaorio.widget.dialog.ForbidDialog;

/**
 * Login guide: SMS code login or WeChat login, once the agreement is ticked. Started after a ban
 * or a kick it first shows why: the ban details ("forbidInfo") or the message ("msg").
 */
public class LoginGuideActivity extends BaseActivity implements View.OnClickListener {

    private CheckBox cbAgree;
    private ForbidDialog forbidDialog;
    private CommDialog msgDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_guide);
        applyStatusBar(true);
        cbAgree = findViewById(R.id.cb_agree);
        findViewById(R.id.btn_code_login).setOnClickListener(this);
        findViewById(R.id.btn_wechat_login).setOnClickListener(this);
        initHandler();
        showForbidInfo(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest extras.
        setIntent(intent);
        showForbidInfo(intent);
    }

    /**
     * A ban shows its details; a kick or other notice shows its message.
     */
    private void showForbidInfo(Intent intent) {
        // A plain launch has no extras and shows nothing.
        if (intent == null || intent.getExtras() == null) return;
        Object info = intent.getExtras().get("forbidInfo");
        // A ban takes precedence: when forbidInfo is present, msg is not read.
        if (info instanceof ForbidInfo) {
            if (forbidDialog == null) {
                forbidDialog = new ForbidDialog(this);
            }
            forbidDialog.showForbidDialog((ForbidInfo) info);
            return;
        }
        String msg = intent.getStringExtra("msg");
        if (!TextUtils.isEmpty(msg)) {
            if (msgDialog == null) {
                msgDialog = new CommDialog(this);
            }
            // The kick flag only changes the title. A msg with kick true is titled 下线通知; any other
            // msg is titled 温馨提示.
            String title = intent.getBooleanExtra("kick", false) ? "下线通知" : "温馨提示";
            msgDialog.showOneButtonDialog(msg, "知道了", title, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    msgDialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Checked before the button is identified, so neither login way starts without agreement.
        if (!cbAgree.isChecked()) {
            showToast("请勾选协议后再进行登录");
            return;
        }
        switch (v.getId()) {
            case R.id.btn_code_login:
                startActivity(new Intent(this, LoginCodeActivity.class));
                break;
            case R.id.btn_wechat_login:
                // The static helper is used here; its false result when WeChat is missing is
                // ignored, because the helper has already told the user.
                OtherLoginView.sendWechatAuth(this);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Nothing logged-in lies behind this page: back leaves the app.
        moveTaskToBack(true);
    }
}

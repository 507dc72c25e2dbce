/*
 * Deletes the user's account after two confirmations. The agreement box must be checked before the
 * next button opens a tip dialog, and that dialog's confirm button sends the delete request. A
 * 2039 reply logs out locally and from IM, clears cached client parameters, broadcasts a finish
 * action, opens the login guide and closes this screen. A 100000 reply shows the error text.
 */
package com.live.android.erliaorio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.activity.unlogin.LoginGuideActivity;
import com.live.android.erliaorio.app.AppConstants;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.click.ClientParams;
import com.live.android.erliaorio.http.handler.ApiResponseHandler;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.im.IMUtil;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;

import java.util.HashMap;
import java.util.Map;

public class LogOffActivity extends BaseActivity {

    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R.id.title_tv)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_off);
        ButterKnife.bind(this);
        initHandler();
        applyStatusBar(true);
        tvTitle.setText("账号注销");
    }

    @OnClick
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.iv_next:
                // While the box is unchecked, the tip dialog never opens, so no request can start.
                if (!cbAgree.isChecked()) {
                    showToast("请勾选同意账号通知事项");
                    return;
                }
                showLogOffDialog();
                break;
        }
    }

    private void showLogOffDialog() {
        // The tip dialog has a width of 270, and setOutCancel(false) stops a tap outside it from
        // closing it.
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_log_off_tip)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        holder.getView(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showDialog("正在注销中...", 0);
                                requestLogOff();
                            }
                        });
                        holder.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setWidth(270)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }


    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            // 注销成功
            case 2039:
                dismissDialogDelayed();
                showToast("注销成功");
                // The session is torn down first. Then the broadcast goes out to screens listening
                // for the finish action, and then the login guide opens and this screen finishes.
                ErliaoApplication.getInstance().logout(true);
                IMUtil.imLogout();
                ClientParams.clearCache();
                sendBroadcast(new Intent(AppConstants.ACTION_FINISH_ACTIVITY));
                startActivity(new Intent(this, LoginGuideActivity.class));
                finish();
                break;
            case 100000:
                showToast((String) msg.obj);
                dismissDialogDelayed();
                break;
            default:
                break;
        }
    }

    private void requestLogOff() {
        // The request goes out with an empty parameter map, and its reply arrives as message 2039.
        ApiResponseHandler mHandler = new ApiResponseHandler(this, ApiUrls.delUserUrl, 2039);
        Map<String, Object> param = new HashMap<>();
        mHandler.sendRequest(param, 0, null);
    }
}

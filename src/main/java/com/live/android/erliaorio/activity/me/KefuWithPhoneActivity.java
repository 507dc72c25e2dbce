/*
 * Shows a phone number for customer service and lets the user copy it to the clipboard. onCreate
 * binds views, sets the title and requests the system config. The raw reply passes from
 * handleResult through the handler to onHandleMessage, which parses it into a SystemConfig, stores
 * it in SystemConfigHolder and puts its telephone field into tv_phone. The copy button reads
 * whatever tv_phone currently shows.
 */
package com.live.android.erliaorio.activity.me;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.SystemConfig;
import com.live.android.erliaorio.http.handler.RawDataHandler;
import com.live.android.erliaorio.share.SystemConfigHolder;
import com.live.android.erliaorio.utils.GsonTools;

public class KefuWithPhoneActivity extends BaseActivity implements ResponseListener {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kefu_phone);
        ButterKnife.bind(this);
        applyStatusBar(true);
        // initHandler runs before requestSystemConfig so the handler exists when handleResult
        // forwards the reply.
        initHandler();
        initViews();
        requestSystemConfig();
    }

    @OnClick({R.id.left_img, R.id.tv_copy})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                finish();
                break;
            case  R.id.tv_copy:
                // An empty tv_phone shows a toast and copies nothing.
                if (TextUtils.isEmpty(tv_phone.getText().toString())){
                    showToast("当前电话有误，请联系客服");
                    return;
                }
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The number goes to the clipboard as plain text under the label "contact",
                // replacing the current primary clip.
                ClipData clip = ClipData.newPlainText("contact", tv_phone.getText().toString());
                clipboard.setPrimaryClip(clip);
                showToast("复制成功");
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initViews() {
        super.initViews();
        titleTv.setText("专属电话客服");
    }

    @Override
    public void handleResult(Object result, Object errorCode, Object errorMessage, Object bean, int serviceId, int responseId, int index, int extra_1) {
        // Only service id 2049 is handled here; a null result reports an error through the
        // application and closes the screen.
        if (serviceId == 2049) {
            if (result == null) {
                ErliaoApplication.getInstance().handleScheme("数据返回错误");
                finish();
            } else {
                Message msg = new Message();
                msg.what = 2049;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }
    }

    @Override
    public void handleErrorInfo(String error, Object errorCode, int msgId, int serviceId, int flag, int index) {
        super.handleErrorInfo(error, errorCode, msgId, serviceId, flag, index);
    }

    @Override
    public void onHandleMessage(Message msg) {
        switch (msg.what) {
            case 2049:
                // msg.obj is cast to String and parsed as JSON. The config is stored in
                // SystemConfigHolder before the phone check, so the holder is updated even when
                // tv_phone is left unchanged.
                if (msg.obj == null) return;
                String data = (String) msg.obj;
                SystemConfig config = GsonTools.fromJson(data, SystemConfig.class);
                SystemConfigHolder.setConfig(config);
                // tv_phone keeps its previous text when the config is null or its telephone number
                // is empty.
                if (config != null &&!TextUtils.isEmpty(config.getTelephoneCustomerService())){
                    tv_phone.setText( config.getTelephoneCustomerService());
                }
                break;
        }
    }

    /**
     * Fetches the system config under service id 2049 and sends no
     * parameters.
     */
    private void requestSystemConfig() {
        // The reply arrives in handleResult under service id 2049.
        RawDataHandler rawDataHandler = new RawDataHandler(this, ApiUrls.systemConfigUrl, 2049);
        rawDataHandler.sendEmpty();
    }
}

/*
 * Withdrawal account binding form. On create it requests the saved withdraw info as message 2098
 * and pre-fills name, account and certification id when an Alipay account is on record. Submit
 * sends the three fields as message 3002, shows a loading dialog, and closes the screen on
 * success. The activity is the TextWatcher for all three fields and enables submit only while all
 * of them are non-empty. Errors dismiss the dialog and show a toast on the UI thread.
 */
package com.live.android.erliaorio.activity.me;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.bean.BaseWithdrawInfo;
import com.live.android.erliaorio.http.handler.ApiResponseHandler;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.toast.util.ToastUtils;

import java.util.HashMap;

public class BindAccountActivity extends BaseActivity implements TextWatcher {


    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.left_img)
    ImageButton mImageButton;
    @BindView(R.id.edit_zfb)
    EditText editZfb;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_id)
    EditText editId;
    @BindView(R.id.tv_put)
    TextView tvPut;

    private Unbinder unbinder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_account);
       ImmersionBar.with(this)
                .if__8(true)
                .do__7();
        initHandler();
        // Binding happens after setContentView, and the returned unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this);

        mImageButton.setOnClickListener(this::onBackClicked);

        titleTv.setText("绑定账户");

        editId.addTextChangedListener(this);
        editName.addTextChangedListener(this);
        editZfb.addTextChangedListener(this);

        tvPut.setOnClickListener(this::submitBindInfo);

        loadWithdrawInfo();

    }

    private void onBackClicked(View view) {
        finish();
    }

    private void submitBindInfo(View v) {
        // Field values are sent exactly as typed, without trimming; the reply arrives as message
        // 3002.
        ApiResponseHandler infoHandler = new ApiResponseHandler(this, ApiUrls.withdrawCertificationAltUrl, 3002);
        HashMap<String, Object> infoParams = new HashMap<>();
        infoParams.put("name", editName.getText().toString());
        infoParams.put("certificationId", editId.getText().toString());
        infoParams.put("account", editZfb.getText().toString());
        infoHandler.sendRequest(infoParams, 0, null);
        // The dialog is shown after the request is sent and is dismissed either by the 3002 reply
        // or by handleErrorInfo.
        showLoadingDialog();
    }

    /**
     * Requests the saved withdraw info, which arrives as message 2098.
     */
    private void loadWithdrawInfo(){

        ApiResponseHandler baseInfoHandler = new ApiResponseHandler(this, ApiUrls.withdrawBaseInfoUrl, 2098);
        HashMap<String, Object> baseInfoParams = new HashMap<>();
        baseInfoHandler.sendEmpty();
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what){
            case 2098:
                // Fields are pre-filled only when a reply object exists and its Alipay account is
                // non-empty; otherwise whatever the user typed is kept.
                if(msg.obj != null){
                    BaseWithdrawInfo withdrawInfo = (BaseWithdrawInfo) msg.obj;
                    if(!TextUtils.isEmpty(withdrawInfo.getAlipay())){
                        editName.setText(withdrawInfo.getName());
                        editZfb.setText(withdrawInfo.getAlipay());
                        editId.setText(withdrawInfo.getCertificationId());
                    }
                }
                break;

            case 3002:
                // On success the dialog is dismissed with a delay and the screen closes.
                dismissDialogDelayed();
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void handleErrorInfo(final String errorInfo, Object obj, int status, int what, int arg1, int arg2) {
        super.handleErrorInfo(errorInfo, obj, status, what, arg1, arg2);
        // runOnUiThread keeps the dialog and toast work on the main thread, whichever thread
        // reports the error.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissDialogDelayed();
                ToastUtils.show(errorInfo);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The null check covers an activity destroyed before ButterKnife.bind returned.
        if(unbinder!=null){
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Because all three fields share this watcher, editing any one of them re-checks all
        // three, and a single empty field disables submit.
        boolean enable = editId.getText().toString().length() > 0
                && editZfb.getText().toString().length() > 0
                && editName.getText().toString().length() > 0;
        tvPut.setEnabled(enable);
    }
}

/*
 * Collects a name and an ID number, and optionally a phone number and SMS code, then submits them
 * for identity certification. The needPhone extra decides whether the phone rows are shown and
 * required. Text watchers keep the commit button enabled only while the required fields are
 * non-blank, and the phone watcher enables the send button for a valid number unless a countdown
 * is showing. A code-sent reply (1006) starts a one-second background countdown that posts message
 * 1 on each tick. A successful submit (1504) returns result 1306 and closes the activity.
 */
package com.live.android.erliaorio.activity.me.work;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.MessageEvent;
import com.live.android.erliaorio.http.handler.ApiResponseHandler;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.utils.StringUtils;

import java.util.HashMap;

public class RealNameActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.id_et)
    EditText idEt;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.verify_code_et)
    EditText verifyCodeEt;
    @BindView(R.id.send_btn)
    TextView sendBtn;
    @BindView(R.id.commit_tv)
    Button commitTv;
    @BindView(R.id.phone_ll)
    LinearLayout phoneLL;
    @BindView(R.id.code_ll)
    LinearLayout codeLL;

    /**
     * 61 marks the idle state; startCountdown runs only from 61, and the thread decrements before
     * each tick, so the first label shows 60.
     */
    private boolean needPhone; //是否需要手机号和短信验证码
    int countdown = 61;
    /**
     * Loop flag for the countdown thread; the main thread clears it to end the loop.
     */
    private boolean counting = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name);
        // Read before initViews, which hides the phone rows and picks the commit rule from it.
        needPhone = getIntent().getBooleanExtra("needPhone", false);
        ButterKnife.bind(this);
        applyStatusBar(true);
        initViews();
        initHandler();
    }

    @Override
    public void initViews() {
        super.initViews();
        titleTv.setText("用户身份认证");
        nameEt.addTextChangedListener(textWatcher);
        idEt.addTextChangedListener(textWatcher);
        verifyCodeEt.addTextChangedListener(textWatcher);
        // Hidden rows are also left out of updateCommitButton's check and out of the submit
        // parameters.
        if (!needPhone) {
            phoneLL.setVisibility(View.GONE);
            codeLL.setVisibility(View.GONE);
        }
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateCommitButton();
                // Only while the label is a send label, not the "N秒" countdown text, so typing
                // during a countdown does not re-enable the button.
                if (sendBtn.getText().toString().endsWith("发送") || sendBtn.getText().toString().endsWith("重新发送")) {
                    sendBtn.setEnabled(StringUtils.isPhoneNum(phoneEt.getText().toString()));
                }
            }
        });
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            updateCommitButton();
        }
    };

    private void updateCommitButton() {
        if (needPhone) {
            // With needPhone all four trimmed fields must be non-blank; otherwise only ID and name
            // count. Format checks wait for the commit click.
            if (StringUtils.isBlank(phoneEt.getText().toString().trim())
                    || StringUtils.isBlank(idEt.getText().toString().trim())
                    || StringUtils.isBlank(nameEt.getText().toString().trim())
                    || StringUtils.isBlank(verifyCodeEt.getText().toString().trim())) {
                commitTv.setEnabled(false);
            } else {
                commitTv.setEnabled(true);
            }
        } else {
            if (StringUtils.isBlank(idEt.getText().toString().trim())
                    || StringUtils.isBlank(nameEt.getText().toString().trim())) {
                commitTv.setEnabled(false);
            } else {
                commitTv.setEnabled(true);
            }
        }
    }

    @Override
    public void onEvent(MessageEvent event) {
        super.onEvent(event);
    }


    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        if (isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 1006:
                dismissLoading();
                startCountdown();
                break;
            case 1:
                // Countdown finished: restore the idle value 61, stop the thread's loop and offer
                // 重新发送, enabled only for a valid phone number.
                if (countdown <= 0) {
                    countdown = 61;
                    counting = false;
                    sendBtn.setText("重新发送");
                    sendBtn.setEnabled(StringUtils.isPhoneNum(phoneEt.getText().toString()));
                } else {
                    sendBtn.setText(countdown + "秒");
                    sendBtn.setEnabled(false);
                    // A value above 60 means the count was put back to its idle value, so the
                    // label returns to the resend state instead of showing a count.
                    if (countdown > 60) {
                        counting = false;
                        sendBtn.setText("重新发送");
                        sendBtn.setEnabled(StringUtils.isPhoneNum(phoneEt.getText().toString()));
                    }
                }
                break;
            case 2:
                // Resetting to 61 satisfies startCountdown's guard, so a fresh countdown thread
                // starts.
                countdown = 61;
                counting = false;
                startCountdown();
                break;
            case 100000:
                dismissLoading();
                ErliaoApplication.getInstance().handleScheme(String.valueOf(msg.obj));
                break;
            case 1504:
                // Result code 1306 tells the caller certification was submitted successfully.
                setResult(1306);
                finish();
                break;
        }
    }

    public void startCountdown() {
        // 开始倒数倒计时
        if(countdown!=61){
            return ;
        }
        counting = true;

        new Thread() {
            @Override
            public void run() {
                super.run();
                // Each pass decrements, posts message 1 and sleeps one second; if handler is null
                // the loop ends instead.
                while (counting) {
                    countdown--;
                    try {
                        if (handler!=null) {
                            handler.sendEmptyMessage(1);
                            sleep(1000);
                        }else
                            counting = false;

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    public void sendVerifyCode() {
        if (!dialogShowing) {
            // Skipped while a loading dialog is flagged; only a numeric phone string is sent, with
            // no full phone-number check here.
            if (StringUtils.isNumeric(phoneEt.getText().toString().trim())) {
                showLoading(R.string.loading_data, null);
                ApiResponseHandler handler = new ApiResponseHandler(this, ApiUrls.checkCodeUrl, 1006);
                HashMap<String, Object> params = new HashMap<>();
                params.put("checkCodeType",5);
                params.put("number", phoneEt.getText().toString().trim());
                params.put("imei", CommTool.getDeviceId(this));
                params.put("code", 86);
                params.put("uid", getUserId2());
                params.put("loginKey", this.getLoginKey());
                handler.sendRequest(params, 0, null);
            }
        }
    }

    private void submitRealName() {
        showLoading(R.string.operationing, null);
        ApiResponseHandler apiResponseHandler = new ApiResponseHandler(this, ApiUrls.anchorCertificateUrl, 1504);
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", this.getUserId2());
        params.put("loginKey", this.getLoginKey());
        // Name and ID are sent as typed; phone and code are trimmed and added only when needPhone.
        params.put("name", nameEt.getText().toString());
        params.put("idCard", idEt.getText().toString());
        if (needPhone) {
            params.put("phone", phoneEt.getText().toString().trim());
            params.put("code", verifyCodeEt.getText().toString().trim());
        }
        apiResponseHandler.sendRequest(params, 0, null);
    }

    @OnClick({R.id.left_img, R.id.commit_tv, R.id.send_btn, R.id.main})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                this.finish();
                break;
            case R.id.commit_tv:
                // Format checks on commit: the phone must pass isPhoneNum and the code isNumeric.
                // On failure the message goes to handleScheme and nothing is submitted.
                if (needPhone) {
                    if (!StringUtils.isPhoneNum(phoneEt.getText().toString().trim())) {
                        ErliaoApplication.getInstance().handleScheme("请输入正确的手机号");
                        return;
                    }
                    if (!StringUtils.isNumeric(verifyCodeEt.getText().toString().trim())) {
                        ErliaoApplication.getInstance().handleScheme("请输入正确格式的验证码");
                        return;
                    }
                }
                submitRealName();
                break;
            case R.id.send_btn:
                sendVerifyCode();
                break;
            case R.id.main:
                // Tapping the root view closes the soft keyboard.
                CommTool.closeKeyBord(this, nameEt);
                break;
        }
    }
}

/*
 * One screen serves three flows chosen by the "type" extra: 0 binds a phone, 1 changes it, and 2
 * sets a new password for the stored phone. The user first requests an SMS code (REQ_CODE to
 * checkCodeUrl), and the reply starts a 60-second countdown on the button. The user then submits
 * the phone and code, plus an MD5-hashed password for type 2. All replies arrive in
 * onHandleMessage keyed by request code; a success saves the phone or the new login key to
 * UserInfoSharedPreference and closes the screen. The countdown timer is the only lasting state,
 * and onDestroy cancels it.
 */
package com.live.android.erliaorio.activity.me;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.http.handler.ApiResponseHandler;
import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.utils.StringUtils;

import java.util.HashMap;

/**
 * Bind a phone (type 0), change the bound phone (type 1) or set a new password (type 2), each
 * confirmed with an SMS code. Phones go to bindPhoneUrl (1008), passwords to resetPwdUrl (1009).
 */
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes double as msg.what values in onHandleMessage, so each must differ from the
     * others and from 100000.
     */
    private static final int REQ_CODE = 1006;
    private static final int REQ_BIND = 1008;
    private static final int REQ_PWD = 1009;

    private int type;
    private EditText etPhone;
    private EditText etCode;
    private EditText etPwd;
    private TextView tvGetCode;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        applyStatusBar(true);
        // A missing extra defaults to 0, the bind flow. Type 1 differs from type 0 only in its
        // title: both request the same code type and submit to bindPhoneUrl.
        type = getIntent().getIntExtra("type", 0);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        etPwd = findViewById(R.id.et_pwd);
        tvGetCode = findViewById(R.id.tv_get_code);
        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setText(type == 2 ? "修改密码" : type == 1 ? "更换手机号" : "绑定手机");
        if (type == 2) {
            etPwd.setVisibility(View.VISIBLE);
            // The password belongs to the bound phone.
            etPhone.setText(UserInfoSharedPreference.getUserInfoString(this, "phone", ""));
        }
        findViewById(R.id.left_img).setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        initHandler();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.tv_get_code:
                sendCode();
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    /**
     * The field is read fresh on every call. sendCode, submit and the save after REQ_BIND all use
     * whatever it holds at that moment, so editing the phone after requesting a code changes what
     * is submitted and saved.
     */
    private String phone() {
        return etPhone.getText().toString().trim();
    }

    private void sendCode() {
        if (!StringUtils.isPhoneNum(phone())) {
            showToast("请输入正确的手机号");
            return;
        }
        // Disabled before the request so repeated taps do not ask for several codes. The
        // countdown's onFinish re-enables it, and so does the failure branch when no countdown is
        // running.
        tvGetCode.setEnabled(false);
        ApiResponseHandler handler = new ApiResponseHandler(this, ApiUrls.checkCodeUrl, REQ_CODE);
        HashMap<String, Object> map = new HashMap<>();
        // 2 asks for a binding code, 4 for a password code.
        map.put("checkCodeType", type == 2 ? 4 : 2);
        map.put("number", phone());
        map.put("imei", CommTool.getDeviceId(this));
        map.put("code", 86);
        map.put("uid", getUserId2());
        map.put("loginKey", getLoginKey());
        handler.sendRequest(map, 0, null);
    }

    private void submit() {
        String code = etCode.getText().toString().trim();
        if (!StringUtils.isPhoneNum(phone())) {
            showToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", getUserId2());
        map.put("loginKey", getLoginKey());
        map.put("number", phone());
        map.put("checkCode", code);
        map.put("code", 86);
        if (type == 2) {
            String pwd = etPwd.getText().toString().trim();
            // Length is counted after trimming, so "  abc12  " counts 5 and is rejected.
            if (pwd.length() < 6 || pwd.length() > 20) {
                showToast("请输入6至20位数密码");
                return;
            }
            map.put("osType", 0);
            // Hashed the same way as on the register and reset pages.
            map.put("pwd", com.alipay.mobile.security.bio.utils.Md5Utils.md5Hex(pwd));
            // The loading dialog appears only after validation passes. dismissLoading at the top
            // of onHandleMessage closes it for any reply.
            showLoading(R.string.operationing, null);
            new ApiResponseHandler(this, ApiUrls.resetPwdUrl, REQ_PWD).sendRequest(map, 0, null);
        } else {
            showLoading(R.string.operationing, null);
            new ApiResponseHandler(this, ApiUrls.bindPhoneUrl, REQ_BIND).sendRequest(map, 0, null);
        }
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        dismissLoading();
        switch (msg.what) {
            case REQ_CODE:
                // A code the server hands back is filled in for the user.
                if (msg.obj instanceof Integer && (int) msg.obj != 0) {
                    etCode.setText(String.valueOf(msg.obj));
                }
                // The countdown starts on every REQ_CODE reply, whether or not a code came back,
                // and keeps the button disabled for 60 seconds.
                startCountDown();
                break;
            case REQ_BIND:
                // The phone is read from the field when the reply arrives, not taken from the
                // request.
                UserInfoSharedPreference.saveUserInfoString(this, "phone", phone());
                showToast("绑定成功");
                finish();
                break;
            case REQ_PWD:
                // Changing the password issues a new login key.
                if (msg.obj instanceof String && !TextUtils.isEmpty((String) msg.obj)) {
                    UserInfoSharedPreference.saveUserInfoString(this, "loginKey", (String) msg.obj);
                }
                showToast("修改成功");
                finish();
                break;
            case 100000:
                // On failure the button is re-enabled only when no countdown is running, so a
                // failure during a countdown does not unlock it early.
                tvGetCode.setEnabled(countDownTimer == null);
                ErliaoApplication.getInstance().handleScheme(String.valueOf(msg.obj));
                break;
        }
    }

    private void startCountDown() {
        // Cancels any earlier timer so two timers never both update the same button text.
        if (countDownTimer != null) countDownTimer.cancel();
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Uses integer division, so 59999 ms left shows "59s".
                tvGetCode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Setting the timer to null here tells the failure branch that no countdown is
                // running.
                countDownTimer = null;
                tvGetCode.setEnabled(true);
                tvGetCode.setText("获取验证码");
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks from touching tvGetCode after the screen is destroyed.
        if (countDownTimer != null) countDownTimer.cancel();
    }
}

/*
 * Drives phone-number login with a verification code requested for that number, shown over a
 * looping background video. Two text watchers keep the login button enabled only while both the
 * phone and code fields hold text. Tapping tv_code runs sendVerifyCode, whose reply arrives in
 * onHandleMessage as what 1006 and starts a 60-second countdown. Tapping login runs requestLogin,
 * whose reply arrives as what 1001, while failed requests come back through handleErrorInfo
 * instead. On success the user goes either to SelectGenderActivity or, after the user info is
 * saved, to MainActivity, and this activity finishes.
 */
package com.live.android.erliaorio.activity.unlogin;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.MainActivity;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.app.KeywordIds;
import com.live.android.erliaorio.bean.ForbidInfo;
import com.live.android.erliaorio.bean.MessageEvent;
import com.live.android.erliaorio.bean.UserDetailInfo;
import com.live.android.erliaorio.db.AppConfigSharedPreferences;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.http.handler.ApiResponseHandler;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.login.OneKeyLoginManager;
import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.utils.MJBUtil;
import com.live.android.erliaorio.utils.StringUtils;
import com.live.android.erliaorio.widget.CustomVideoView;
import com.live.android.erliaorio.widget.dialog.ForbidDialog;

import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LoginCodeActivity extends BaseActivity {

    @BindView(R.id.tv_random_num)
    TextView tvRandom;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.login_btn)
    Button btnLogin;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.video_view)
    CustomVideoView videoView;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    private ForbidDialog forbidDialog;

    /**
     * Set by the text watchers from whether each field is non-empty; both start false, so btnLogin
     * keeps the enabled state from its layout until either field is first edited.
     */
    boolean phoneFilled;
    boolean codeFilled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_code);
        ImmersionBar.with(this).init();
        ButterKnife.bind(this);
        fetchSystemConfig();

        String.format(Locale.getDefault(),
                "为您速配到附近%d位异性，注册登录后可见", randomNearbyCount());
        tvRandom.setText("注册完成后即可和异性唠唠嗑");
        // Each watcher recomputes its flag after every edit, so clearing a field disables the
        // button again; e.g. phone "138" with an empty code gives codeFilled false, so the button
        // is disabled.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                phoneFilled = !TextUtils.isEmpty(editable.toString());
                updateLoginButton();
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                codeFilled = !TextUtils.isEmpty(editable.toString());
                updateLoginButton();
            }
        });
        // Shows the static background image when MJBUtil.isCloseVideoBackground returns true; the
        // video view is still set up in initViews either way.
        if (MJBUtil.isCloseVideoBackground(this)) {
            ivBg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // initViews runs on every start, not only once, so the listeners and video URI are set
        // again each time the activity returns, before onResume calls start().
        initViews();
    }

    @Override
    public void initViews() {
        super.initViews();
        // Match-parent size plus alignment to all four parent edges stretches the video over the
        // whole layout.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        p.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        videoView.setLayoutParams(p);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Reloading the same URI and starting again on completion makes the background
                // video loop.
                videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/2131689473"));
                videoView.start();
            }
        });
        // The info listener needs the MediaPlayer instance, which only this callback provides, so
        // it is registered once the video is prepared.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        // first video frame rendered: drop the placeholder background
                        if (what == 3) {
                            videoView.setBackgroundColor(0);
                            return true;
                        }
                        return false;
                    }
                });
            }
        });
        // Setting the URI here prepares the video; playback itself begins in onResume and is
        // paused in onPause.
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/2131689473"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    /**
     * Enabled only when both flags are true; e.g. both fields filled gives true && true, enabled.
     */
    private void updateLoginButton() {
        btnLogin.setEnabled(codeFilled && phoneFilled);
    }


    @OnClick({R.id.tv_code, R.id.login_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_code:
                // This is only a non-empty check. sendVerifyCode() does the full 11-digit
                // validation.
                if (!TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    sendVerifyCode();
                } else {
                    ErliaoApplication.getInstance().handleScheme("请输入手机号码");
                }
                break;
            // No checks are needed here because the button is only enabled once both fields hold
            // text; the code is trimmed before sending.
            case R.id.login_btn:
                requestLogin(etCode.getText().toString().trim());
                break;
        }
    }

    private void requestLogin(String checkCode) {
        // Returns without sending while the inherited dialogShowing flag is set; otherwise the
        // reply is delivered under what 1001, matching the handler's constructor argument.
        if (dialogShowing) return;

        showLoading(R.string.app_name, "正在登录，请稍后...");
        ApiResponseHandler responseHandler = new ApiResponseHandler(this, ApiUrls.loginUrl, 1001);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("number", etPhone.getText().toString().trim());
        map.put("CheckCode", checkCode);
        responseHandler.sendRequest(map, 0, null);
    }

    @Override
    public void handleErrorInfo(final String msg, final Object data, final int errorCode,
                                int rc, int what, int arg1) {
        super.handleErrorInfo(msg, data, errorCode, rc, what, arg1);
        // The work is posted with runOnUiThread because it touches the loading dialog and views,
        // which must happen on the main thread whatever thread delivered the error.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                // Code 3 gets a fixed message, 120 is parsed as JSON for the forbid dialog, and
                // any other code shows the server's msg text.
                switch (errorCode) {
                    case 3:
                        ErliaoApplication.getInstance().handleScheme("验证码错误");
                        break;
                    case 120:
                        parseForbidInfo(msg);
                        break;
                    default:
                        ErliaoApplication.getInstance().handleScheme(msg);
                }
            }
        });
    }

    /**
     * If the JSONObject constructor throws, forbidInfo stays null and nothing is shown; if
     * parseInfo throws afterwards, the object already exists, so the dialog still opens with
     * whatever fields were filled.
     */
    private void parseForbidInfo(final String msg) {
        ForbidInfo forbidInfo = null;
        try {
            JSONObject jsonObject = new JSONObject(msg);
            forbidInfo = new ForbidInfo();
            forbidInfo.parseInfo(jsonObject);
        } catch (Exception e) {
        }
        if (forbidInfo == null) return;
        showForbidDialog(forbidInfo);
    }

    private void showForbidDialog(ForbidInfo forbidInfo) {
        // One ForbidDialog is created lazily and reused for every later forbid error.
        if (forbidDialog == null)
            forbidDialog = new ForbidDialog(this);
        forbidDialog.showForbidDialog(forbidInfo);
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // Replies that arrive once the activity is finishing are ignored.
        if (isFinishing()) return;
        switch (msg.what) {
            case 1001: {
                dismissLoading();
                // A null result only dismisses the loading dialog; navigation and the one-key
                // login release are skipped.
                if (null == msg.obj)
                    return;
                UserDetailInfo userInfo = (UserDetailInfo) msg.obj;
                // isAsk() picks the route: true passes the unsaved user info to
                // SelectGenderActivity, false stores it and goes to MainActivity.
                if (userInfo.isAsk()) {
                    Intent selectGenderIntent = new Intent(this, SelectGenderActivity.class);
                    selectGenderIntent.putExtra("userInfo", userInfo);
                    startActivity(selectGenderIntent);
                    finish();
                } else {
                    UserInfoSharedPreference.saveUserInfoLoginRegister(LoginCodeActivity.this, userInfo);
                    enterMainActivity();
                }
                // Reached from both branches, so the one-key login manager is released after any
                // non-null login result.
                OneKeyLoginManager.getInstance().release();
            }
            break;
            case 1006:
                if (null != msg.obj) {
                    // A non-zero code in the reply is filled into the code field, while 0 leaves
                    // it untouched.
                    int code = (int) msg.obj;
                    if (code != 0)
                        etCode.setText(String.valueOf(code));
                }
                // tv_code stays disabled through the countdown until the timer's onFinish
                // re-enables it, so no second request can be tapped meanwhile.
                tvCode.setEnabled(false);
                dismissLoading();
                startCountDown();
                break;
            // Any message with what 100000 re-enables the code input field.
            case 100000:
                etCode.setEnabled(true);
                break;
        }
    }

    private void enterMainActivity() {
        // The push token is uploaded only when a non-blank device_token is stored; then
        // MainActivity starts with from=login, a LOGIN_FINISHED event is posted on the default
        // EventBus, and this activity finishes.
        String deviceToken = AppConfigSharedPreferences.getAppInfoString(ErliaoApplication.getInstance(),
                "device_token", "");
        if (!StringUtils.isBlank(deviceToken)) {
            ErliaoApplication.getInstance().uploadPushToken(getUserId2(), deviceToken, getLoginKey());
        }
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("from", "login");
        startActivity(intent);
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setMessageEventCode(KeywordIds.LOGIN_FINISHED);
        EventBus.getDefault().post(messageEvent);
        finish();
    }

    private void startCountDown() {
        // Counts down 60 seconds in one-second ticks; each tick shows whole seconds left, e.g.
        // 42,700 ms remaining displays 42秒.
        CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCode.setText(String.format(Locale.getDefault(), "%d秒", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                tvCode.setEnabled(true);
                tvCode.setText("获取验证码");
            }
        };
        timer.start();
    }

    public void sendVerifyCode() {

        String number = etPhone.getText().toString().trim();
        // Rejects non-numeric entries and any length other than 11, e.g. a 10-digit entry; while
        // the inherited dialogShowing flag is set, this branch also runs and shows the same
        // wrong-number message.
        if (dialogShowing || !StringUtils.isNumeric(number) || number.length() != 11) {
            ErliaoApplication.getInstance().handleScheme("请输入正确的手机号码");
            return;
        }

        showLoading(R.string.loading_data, null);
        // The reply is delivered under what 1006 and handled in onHandleMessage, which fills the
        // code and starts the countdown.
        ApiResponseHandler apiResponseHandler = new ApiResponseHandler(this, ApiUrls.checkCodeUrl, 1006);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("checkCodeType", 6);
        map.put("number", etPhone.getText().toString().trim());
        map.put("imei", CommTool.getDeviceId(this));
        map.put("code", 86);
        apiResponseHandler.sendRequest(map, 0, null);
    }

    public int randomNearbyCount() {
        Random r = new Random();
        // nextInt(101) yields 0 to 100, so the result ranges from 100 to 200 inclusive; e.g. 37
        // gives 137.
        return r.nextInt(101) + 100;
    }

    /**
     * Takes a View so it can be referenced as a layout onClick handler; it just closes the screen.
     */
    public void onClickFinish(View view) {
        finish();
    }
}

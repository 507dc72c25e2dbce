/*
 * One screen handles both phone registration and password reset, chosen by the integer "type"
 * extra passed through launch. Text watchers track whether the phone, code and password fields
 * hold text, and they enable the submit button once all three do. Tapping the code label requests
 * a verification code, and a successful reply starts a 60-second countdown before the label can be
 * tapped again. Submitting sends either the register request or the reset request through
 * ApiResponseHandler. Each reply returns to onHandleMessage under the request code given to its
 * handler, which then stores user data and moves on, or closes the screen. A looping video plays
 * behind the form; it is started in onStart and paused in onPause.
 */
package com.live.android.erliaorio.activity.unlogin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.live.android.erliaorio.bean.UserDetailInfo;
import com.live.android.erliaorio.db.AppConfigSharedPreferences;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.http.handler.ApiResponseHandler;
import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.utils.MJBUtil;
import com.live.android.erliaorio.utils.StringUtils;
import com.live.android.erliaorio.widget.CustomVideoView;

import java.util.HashMap;
import java.util.Locale;

public class RegisterResetPasswordActivity extends BaseActivity {

    /**
     * The action type should be 1 (register) or 2 (reset). A missing extra reads as 0 in onCreate,
     * which shows an error toast and finishes the screen.
     */
    public static void launch(Context context, int actionType) {
        Intent intent = new Intent(context, RegisterResetPasswordActivity.class);
        intent.putExtra("type", actionType);
        context.startActivity(intent);
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_pwd)
    TextView tvPwd;
    @BindView(R.id.video_view)
    CustomVideoView videoView;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.login_btn)
    Button btnLogin;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    /**
     * These flags are set only by the text watchers and read by updateSubmitButton, so they always
     * mirror the last edit of each field.
     */
    private boolean hasPhone;
    private boolean hasCode;
    private boolean hasPassword;
    public int actionType;//1 register   2reset password

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_reset_password);
        ButterKnife.bind(this);
        ImmersionBar.with(this).if__8(true).do__7();
        initHandler();
        initViews();
        actionType = getIntent().getIntExtra("type", 0);
        // getIntExtra returns the default 0 when no "type" extra was put, so 0 marks an intent
        // built without launch.
        if (actionType == 0) {
            showToast("参数错误，请重新进入");
            finish();
        }
        // Any value other than 1 gets the reset-password title and the "new password" label.
        if (actionType == 1) {
            tvTitle.setText("注册");
        } else {
            tvTitle.setText("重置密码");
            tvPwd.setText("新密码");
        }
        // When the video background is switched off, the static image is shown over it, but the
        // video is still set up below.
        if (MJBUtil.isCloseVideoBackground(this)) {
            ivBg.setVisibility(View.VISIBLE);
        }
        setupVideoBackground();
        addInputWatchers();
    }

    private void addInputWatchers() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This emptiness test uses the untrimmed text, so a field holding only spaces
                // still counts as filled.
                hasPhone = !TextUtils.isEmpty(s.toString());
                updateSubmitButton();
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                hasCode = !TextUtils.isEmpty(s.toString());
                updateSubmitButton();
            }
        });
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                hasPassword = !TextUtils.isEmpty(s.toString());
                updateSubmitButton();
            }
        });
    }

    /**
     * The button is only ever enabled here; clearing a field afterwards does not disable it again.
     */
    private void updateSubmitButton() {
        if (hasPhone && hasCode && hasPassword) {
            btnLogin.setEnabled(true);
        }
    }

    private void setupVideoBackground() {
        // MATCH_PARENT plus alignment to all four parent edges stretches the video over the whole
        // RelativeLayout, behind the form.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        videoView.setLayoutParams(params);

        // When playback ends, the same resource is loaded again and restarted, which makes the
        // background loop.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/2131689473"));
                videoView.start();
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The view keeps its own background until the first video frame is rendered, then
                // turns transparent, so no blank frame shows while the player prepares.
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        if (MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == what) {
                            videoView.setBackgroundColor(Color.TRANSPARENT);
                            return true;
                        }
                        return false;
                    }
                });
            }
        });

        // This only sets the source; playback begins in onStart, so each return to the screen
        // resumes the video.
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/2131689473"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }


    @Override
    public void initViews() {
        super.initViews();
    }


    @OnClick({R.id.tv_code, R.id.login_btn, R.id.left_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_code:

                // The phone is trimmed before the check, so whitespace alone counts as empty and
                // no request is sent.
                if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    ErliaoApplication.getInstance().handleScheme("请输入手机号码");
                    return;
                }
                // The button stays disabled until the countdown ends, an error message with what
                // 100000 re-enables it, or the request is skipped.
                tvCode.setEnabled(false);
                // This method sends the verification code request.
                sendVerifyCode();
                break;
            case R.id.login_btn:
                String pwd = etPwd.getText().toString().trim();
                // The length is checked after trimming: "abc" (3) and a 21-character password are
                // rejected, while "abc123" (6) passes.
                if (pwd.length() < 6 || pwd.length() > 20) {
                    showToast("请输入6至20位数密码");
                    return;
                }
                // For any action type other than 1 or 2, a valid password sends nothing.
                if (actionType == 1) submitRegister();
                else if (actionType == 2) submitResetPassword();
                break;
            case R.id.left_img:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * The reset request sends the trimmed password only as an MD5 hex digest, plus the uid and
     * login key from the base activity. Unlike registration, it sends the check code as a trimmed
     * string, not as a parsed int. Handler code 1007 routes the reply to the matching case in
     * onHandleMessage.
     */
    private void submitResetPassword() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("number", etPhone.getText().toString().trim());
        map.put("code", 86);
        map.put("uid", getUserId2());
        map.put("loginKey", getLoginKey());
        map.put("checkCode", etCode.getText().toString().trim());
        map.put("osType", 0);
        map.put("pwd", com.alipay.mobile.security.bio.utils.Md5Utils.md5Hex(etPwd.getText().toString().trim()));
        showLoading(R.string.loading_data, null);
        new ApiResponseHandler(RegisterResetPasswordActivity.this, ApiUrls.resetPwdUrl, 1007).sendRequest(map, 0, null);
    }

    @Override
    public void handleErrorInfo(String tag, Object errStr, int what, int statusCode, int requestCode, int requestCode2) {
        super.handleErrorInfo(tag, errStr, what, statusCode, requestCode, requestCode2);
    }


    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // Replies that arrive after the screen started finishing are dropped, so views are not
        // touched on a closing activity.
        if (isFinishing())
            return;
        // The loading dialog is dismissed for every message before dispatch, whatever the outcome.
        dismissLoading();
        switch (msg.what) {
            case 1004:
                if (msg.obj != null) {
                    final UserDetailInfo userInfo = (UserDetailInfo) msg.obj;
                    // Users whose info says isAsk are sent to gender selection with the whole
                    // UserDetailInfo as the "userInfo" extra, which is where SelectGenderActivity
                    // reads it. All other users are saved locally and taken straight to the main
                    // screen.
                    if (userInfo.isAsk()) {
                        Intent intent = new Intent(this, SelectGenderActivity.class);
                        intent.putExtra("userInfo", userInfo);
                        startActivity(intent);
                        finish();
                    } else {
                        UserInfoSharedPreference.saveUserInfoLoginRegister(this, userInfo);
                        goToMain();
                    }
                }
                break;
            case 1006:
                if (msg.obj != null) {
                    // The reply object is unboxed to an int. A nonzero value is written into the
                    // code field so the user need not type it, and 0 leaves the field alone.
                    int code = (int) msg.obj;
                    if (code != 0) {
                        etCode.setText(String.valueOf(code));
                    }
                }
                // The countdown starts even when the reply carries no code object.
                startCountdown();
                break;
            case 100000:
                showToast(String.valueOf(msg.obj));
                tvCode.setEnabled(true);
                break;
            case 1007:
                // The phone is stored as typed, without trimming. The login key is stored only
                // when the reply holds a non-blank one, and then the screen simply closes.
                UserInfoSharedPreference.saveUserInfoString(RegisterResetPasswordActivity.this, "phone", etPhone.getText().toString());
                String loginKey = (String) msg.obj;
                if (!StringUtils.isBlank(loginKey))
                    UserInfoSharedPreference.saveUserInfoString(RegisterResetPasswordActivity.this, "loginKey", loginKey);
                dismissLoading();
                finish();
                break;
        }
    }

    private void goToMain() {
        // The push token is uploaded only when a non-blank device token was saved earlier.
        String deviceToken = AppConfigSharedPreferences.getAppInfoString(ErliaoApplication.getInstance(), "device_token", "");
        if (!StringUtils.isBlank(deviceToken)) {
            ErliaoApplication.getInstance().uploadPushToken(getUserId2(), deviceToken, getLoginKey());
        }
        //直接登陆跳转首页
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("from", "login");
        // NEW_TASK together with CLEAR_TASK clears the existing task, so the main screen becomes
        // its root and Back cannot return to the login screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void startCountdown() {
        // The timer runs for 60 s and ticks every 1 s. The label shows whole seconds left by
        // integer division, so 59,998 ms reads as 59. onFinish re-enables the label and restores
        // its text.
        new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCode.setText(String.format(Locale.getDefault(), "%d秒", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                tvCode.setEnabled(true);
                tvCode.setText("获取验证码");
            }
        }.start();
    }

    public void sendVerifyCode() {
        // The request is skipped while a dialog is showing or when the trimmed phone is not
        // numeric. The label is re-enabled first because onClick disabled it before calling here.
        if (dialogShowing || !StringUtils.isNumeric(etPhone.getText().toString().trim())) {
            tvCode.setEnabled(true);
            return;
        }
        showLoading(R.string.loading_data, null);
        ApiResponseHandler myResponseHandler = new ApiResponseHandler
                (RegisterResetPasswordActivity.this, ApiUrls.checkCodeUrl, 1006);
        HashMap<String, Object> map = new HashMap<>();
        // checkCodeType is 1 for registration and 4 for any other action type.
        map.put("checkCodeType", actionType == 1 ? 1 : 4);
        map.put("number", etPhone.getText().toString().trim());
        map.put("imei", CommTool.getDeviceId(this));
        map.put("code", 86);
        myResponseHandler.sendRequest(map, 0, null);
    }

    public void submitRegister() {
        // While the loading dialog is up, repeat taps do not send a second registration.
        if (dialogShowing)
            return;
        showLoading(R.string.loading_data, null);
        ApiResponseHandler myResponseHandler = new ApiResponseHandler(RegisterResetPasswordActivity.this,
                ApiUrls.registerUrl, 1004);
        HashMap<String, Object> map = new HashMap<>();
        map.put("number", etPhone.getText().toString().trim());
        map.put("code", 86);
        // A numeric code is sent as an int, so "0123" becomes 123. Anything non-numeric, such as
        // "12a4", is sent as 0.
        map.put("checkCode", StringUtils.isNumeric(etCode.getText().toString().trim()) ? Integer.parseInt(etCode.getText().toString().trim()) : 0);
        map.put("pwd", com.alipay.mobile.security.bio.utils.Md5Utils.md5Hex(etPwd.getText().toString().trim()));
        map.put("osType", 0);
        map.put("channel", CommTool.getChannel(this));
        myResponseHandler.sendRequest(map, 0, null);
    }
}

/*
 * Identity certification screen: it checks the entered ID number locally, submits it with the
 * etPhone text as the certified name, starts Alipay verification from the server's reply, and asks
 * the server for the outcome when the activity resumes. Server replies arrive in onHandleMessage
 * by code. 2049 stores the system config. 2009 keeps the certify data, starts verification and
 * sets certifyPending. 2010 reports the result and, on a pass, records AUTH=1 and opens
 * MainActivity. The login button is enabled only while both fields hold text.
 */
package com.live.android.erliaorio.activity.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.MainActivity;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.SystemConfig;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.http.handler.RawDataHandler;
import com.live.android.erliaorio.http.handler.SimpleJsonHandler;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.share.SystemConfigHolder;
import com.live.android.erliaorio.alipay.AlipayVerifier;
import com.live.android.erliaorio.utils.GsonTools;
import com.live.android.erliaorio.utils.InstallUtil;
import com.live.android.erliaorio.utils.TimeUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthActivity extends BaseActivity{

    @BindView(R.id.et_phone)
    EditText etPhone;

    @BindView(R.id.et_code)
    EditText etCode;

    @BindView(R.id.login_btn)
    Button btnLogin;


    /**
     * Holds the 2009 reply; queryCertifyResult reads its certifyId, so it must be set before
     * certifyPending becomes true.
     */
    JSONObject certifyInfo;

    /**
     * Stays null until message 2049 arrives; while null, the maximum-age check in onViewClick is
     * skipped.
     */
    SystemConfig systemConfig;

    /**
     * phoneFilled and codeFilled track whether each field is non-empty. certifyPending is set once
     * verification has been started and is never cleared here, so every later onResume queries the
     * result.
     */
    private boolean phoneFilled,codeFilled, certifyPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .if__8(true)
                .do__7();
        initHandler();
        requestSystemConfig();

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The flag is recomputed from the whole text, so clearing the field disables the
                // button again.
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
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent delivered to the already running activity is passed to handleAuthResult for
        // its data URI.
        handleAuthResult(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // certifyPending is only true after the 2009 reply has been handled, so certifyInfo is
        // available for the query.
        if (certifyPending) {
            queryCertifyResult();
        }
    }

    /**
     * Requests the system config, which arrives as message 2049.
     */
    private void requestSystemConfig(){
        new RawDataHandler(this, ApiUrls.systemConfigUrl,2049).sendEmpty();
    }

    protected void handleAuthResult(Intent intent) {
        // Returns quietly for a null intent or one without a data URI; a result=true query
        // parameter is only logged and changes no state.
        if (intent == null) {
            return;
        }
        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        if ("true".equals(data.getQueryParameter("result"))) {
            Log.d("AUTH", "queryCertifyResult: 认证成功");
        }
    }

    @OnClick({R.id.login_btn})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                // The checks run in order: Alipay installed, ID text present, gender digit,
                // maximum age, minimum age. The first failure shows a message and returns without
                // submitting.
                if (!InstallUtil.checkIsInstallAliPay(this)) {
                    ErliaoApplication.getInstance().handleScheme("请先安装支付宝");
                    return;
                }
                String strIdCard = etCode.getText().toString().trim();
                // Requiring at least two characters and a digit in the second-to-last place keeps
                // the substring calls and parseInt below from failing. For example "12" passes,
                // while "1" and "ab" are rejected with the prompt to enter the ID number.
                if (TextUtils.isEmpty(strIdCard) || strIdCard.length() < 2
                        || !Character.isDigit(strIdCard.charAt(strIdCard.length() - 2))) {
                    ErliaoApplication.getInstance().handleScheme("请输入身份证号码");
                    return;
                }
                // the second-to-last digit of the ID number encodes the gender
                String strIdCardVerify = strIdCard.substring(strIdCard.length() - 1, strIdCard.length());
                // Takes the second-to-last character, e.g. "...1234" gives "3"; the check above
                // ensures there are at least two characters and that this one is a digit.
                String sex = strIdCard.substring(strIdCard.length() - 2, strIdCard.length() - 1);
                int beijing = Integer.parseInt(sex);
                // Worked cases: "...1234" gives beijing 3, which is odd, and the last character
                // "4" is not x, so it is rejected as a gender mismatch. "...1224" gives 2, which
                // is even, and passes. "...123X" is odd but ends in x, so it passes.
                if ((beijing % 2) != 0 && (!(strIdCardVerify.toLowerCase().equals("x")))) {
                    ErliaoApplication.getInstance().handleScheme("性别不符合");
                    return;
                }

                // The comparison is strictly greater, so an age equal to the configured maximum is
                // still accepted.
                if(systemConfig != null && TimeUtils.getAgeByIDNumber(etCode.getText().toString()) > systemConfig.getRegisterMaxAge()){
                    showToast("年龄超过"+systemConfig.getRegisterMaxAge()+"岁不予注册");
                    return;
                }

                // The minimum age of 18 is applied whether or not the config has loaded.
                if(TimeUtils.getAgeByIDNumber(etCode.getText().toString()) <18){
                    showToast("年龄低于18岁不予注册");
                    return;
                }

                // The reply to this submission arrives as message 2009.
                submitCertInfo();

                break;
        }
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // Replies that arrive after the activity has started finishing are ignored.
        if (isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 2049:
                // The parsed config is also published to SystemConfigHolder so code outside this
                // screen can read it.
                systemConfig = GsonTools.fromJson( (String) msg.obj,SystemConfig.class);
                SystemConfigHolder.setConfig(systemConfig);
                break;

            case 100000:
                // Shows the error text when the handler supplies a String, otherwise a generic
                // verification-error message.
                if (msg.obj instanceof String) {
                    showToast((String) msg.obj);
                } else {
                    showToast("验证错误");
                }
                break;

            case 2009:
                // certifyInfo is stored before verification starts, and certifyPending is set only
                // after startVerify returns. The next onResume then queries the result using the
                // stored certifyId.
                certifyInfo = (JSONObject) msg.obj;
                startVerify(certifyInfo);
                certifyPending = true;
                break;

            case 2010:
                handleCertifyResult((JSONObject) msg.obj);
                break;

            default:
                break;
        }
    }

    /**
     * Reads the boolean "state" from the 2010 reply. A missing or non-boolean value throws
     * JSONException, which shows a parse-failure message and leaves the screen open.
     */
    private void handleCertifyResult(JSONObject jsonObject) {
        try {
            boolean pass = jsonObject.getBoolean("state");
            String message = pass ? "认证成功" : "认证失败";
            ErliaoApplication.getInstance().handleScheme(message);
            if (pass){
                // The AUTH flag is saved as 1 before MainActivity starts, and finish removes this
                // screen from the back stack.
                UserInfoSharedPreference.saveUserInfoInt(AuthActivity.this,"AUTH",1);
                startActivity(new Intent(AuthActivity.this, MainActivity.class));
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ErliaoApplication.getInstance().handleScheme("数据解析失败，请重新尝试");
        }
    }

    /**
     * Passes certifyId and url from the 2009 reply to the Alipay verifier. If either key is
     * missing, the JSONException is only printed and verification does not start, but the caller
     * still sets certifyPending.
     */
    private void startVerify(JSONObject content) {
        try {
            AlipayVerifier.getInstance().startVerify(AuthActivity.this,
                    content.getString("certifyId"),
                    content.getString("url"),
                    new com.alipay.mobile.android.verify.sdk.interfaces.ICallback() {
                        @Override
                        public void onResponse(Map<String, String> map) {
                            String value = "";
                            // "9000" maps to verification passed and "9001" to verification
                            // cancelled; any other status leaves value empty and nothing is
                            // logged. The callback only logs, and the actual result comes from the
                            // server query on resume.
                            String resultStatus = map.get("resultStatus");
                            Log.d("AUTH", "onResponse: " + resultStatus);
                            switch (resultStatus) {
                                case "9000":
                                    value = "验证通过";
                                    break;
                                case "9001":
                                    value = "取消验证";
                                    break;
                                default:
                                    break;
                            }
                            switch (value) {
                                case "取消验证":
                                    Log.d("AUTH", "onResponse: " + resultStatus);
                                    break;
                                case "验证通过":
                                    Log.d("AUTH", "onResponse: 验证通过");
                                    break;
                                default:
                                    break;
                            }

                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void submitCertInfo() {
        // certName takes the trimmed etPhone text and certNo the trimmed etCode text; the reply
        // arrives as message 2009.
        SimpleJsonHandler jsonHandler = new SimpleJsonHandler(this, ApiUrls.userCertifyUrl, 2009);
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("certType", "IDENTITY_CARD");
        paramsMap.put("certName", etPhone.getText().toString().trim());
        paramsMap.put("certNo", etCode.getText().toString().trim());
        jsonHandler.sendRequest(paramsMap, 0, null);
    }

    private void queryCertifyResult() {
        try {
            SimpleJsonHandler jsonHandler = new SimpleJsonHandler(this, ApiUrls.certifyQueryUrl, 2010);
            HashMap<String, Object> paramsMap = new HashMap<>();
            // If certifyInfo has no certifyId, the JSONException shows a retry message and no
            // query is sent.
            paramsMap.put("certifyId", certifyInfo.getString("certifyId"));
            jsonHandler.sendRequest(paramsMap, 0, null);
        } catch (JSONException e) {
            ErliaoApplication.getInstance().handleScheme("请求失败，请重新尝试");
            e.printStackTrace();
        }

    }

    private void updateLoginButton() {
        btnLogin.setEnabled(codeFilled && phoneFilled);
    }
}

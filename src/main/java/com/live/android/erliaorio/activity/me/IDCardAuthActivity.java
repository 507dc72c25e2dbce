/*
 * Collects a name, ID number and phone number for identity certification and posts them to the
 * server. On start it requests any earlier submission and, when the reply carries data, fills the
 * three fields and shows the tip. Both requests go through StartupInfoCallback with a request
 * code, and onHandleMessage picks the reply branch by that code. After a successful submit the
 * screen closes, or opens the page passed in as the "URL" extra.
 */
package com.live.android.erliaorio.activity.me;

import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.AgreeActivity;
import com.live.android.erliaorio.activity.WebActivity;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.AuthHistory;
import com.live.android.erliaorio.http.handler.StartupInfoCallback;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.utils.GsonTools;
import com.live.android.erliaorio.utils.PhotoUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class IDCardAuthActivity extends ScreenShotBaseActivity implements PhotoUtil.OnPhotoResult {

    /**
     * The annotated views are filled by ButterKnife.bind in onCreate through the generated binding
     * class, and stay null until then.
     */
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_card)
    EditText etCard;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    /**
     * Set from upload replies in onCroped and sent as they are by submitAuth, so either is null if
     * no reply set it.
     */
    private String frontUrl;
    private String backUrl;
    /**
     * Selects which URL onCroped fills: 1 means front, and any other value means back.
     */
    private int photoType;
    /**
     * Stays null when the intent has no "URL" extra, and then a successful submit just closes the
     * screen.
     */
    private String redirectUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_card_auth);

        ImmersionBar.with(this).if__8(true).init();
        // Binding must happen before any view field is used, starting with titleTv just below.
        ButterKnife.bind(this);

        initHandler();

        titleTv.setText("身份认证");
        if (getIntent().hasExtra("URL")) {
            redirectUrl = getIntent().getStringExtra("URL");
        }
        loadCertificationInfo();
    }


    // Loads previously submitted certification data
    private void loadCertificationInfo() {
        // Code 2042 sends the reply to the matching case in onHandleMessage. The request carries
        // an empty parameter map.
        StartupInfoCallback callback = new StartupInfoCallback(this, ApiUrls.getWithdrawCertificationUrl, 2042);
        HashMap<String, Object> map = new HashMap<>();
        callback.sendRequest(map, 0, null);
    }


    @OnClick({R.id.tv_post, R.id.left_img, R.id.tv_agree_1, R.id.tv_agree_2})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.tv_post:
                // Checks run in order and stop at the first failure. The phone check only rejects
                // fewer than 11 characters: 10 digits fail, while 12 pass.
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    ErliaoApplication.getInstance().handleScheme("请输入姓名");
                    return;
                } else if (TextUtils.isEmpty(etCard.getText().toString())) {
                    ErliaoApplication.getInstance().handleScheme("请输入身份证号码");
                    return;
                } else if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    ErliaoApplication.getInstance().handleScheme("请输入手机号码");
                    return;
                } else if (etPhone.getText().length() < 11) {
                    ErliaoApplication.getInstance().handleScheme("请输入11位手机号码");
                    return;
                }
                submitAuth();
                break;
            case R.id.tv_agree_1:
            case R.id.tv_agree_2:
                AgreeActivity.start(this, 3);
                break;
        }
    }


    //提交认证信息
    private void submitAuth() {
        // Values are trimmed here but validated untrimmed, so a field holding only spaces passes
        // the checks and is sent as an empty string.
        StartupInfoCallback callback = new StartupInfoCallback(this,
                ApiUrls.withdrawCertificationUrl,
                2037);
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", etName.getText().toString().trim());
        map.put("phoneNumber", etPhone.getText().toString().trim());
        map.put("certificationId", etCard.getText().toString().trim());
        map.put("front", frontUrl);
        map.put("back", backUrl);
        callback.sendRequest(map, 0, null);
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case 2037: {
                showToast("提交成功");

                // With a redirect URL this activity stays open beneath the web page.
                if (TextUtils.isEmpty(redirectUrl)) {
                    finish();
                } else {
                    WebActivity.start(this, redirectUrl, "提现");
                }
            }
            break;
            case 2042:
                // Expects msg.obj to be a JSONObject. If "data" is missing or does not parse into
                // AuthHistory, the form is left unchanged and the tip stays hidden.
                JSONObject obj = (JSONObject) msg.obj;
                JSONObject tip = obj.optJSONObject("data");
                if (null == tip) return;
                AuthHistory history = GsonTools.fromJson(tip.toString(), AuthHistory.class);
                if (history == null) return;
                tvTip.setVisibility(View.VISIBLE);
                etName.setText(history.getName());
                etCard.setText(history.getIdentity());
                etPhone.setText(history.getNumber());
                break;
            // Here msg.obj is taken as the text to show.
            case 100000: {
                showToast((String) msg.obj);
            }
            break;
        }
    }

    @Override
    public void onCroped(String url) {
        try {
            // The argument is JSON reply text, not a bare URL. The value is read from data.url and
            // defaults to "" when absent. A parse error is printed and leaves both URLs unchanged.
            JSONObject j = new JSONObject(url);
            JSONObject json = j.optJSONObject("data");
            if (null == json) return;
            if (photoType == 1) {
                frontUrl = json.optString("url", "");
            } else {
                backUrl = json.optString("url", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onImageError(String reason, int code) {

    }

    @Override
    public boolean onPhotoResult(Uri path, String type) {
        return false;
    }
}

/*
 * Lets the user enter a WeChat ID or phone number plus a whole number between minAmount and
 * maxAmount, fills both fields from the server's saved entry, and submits them. onCreate sets up
 * the handler, finds the views, attaches the listeners and only then sends the load request, so
 * the reply can write into views that already exist. Replies come back through onHandleMessage and
 * are told apart by message.what: 2093 for the load, 2089 for the submit and 100000 for a text to
 * show. Two text watchers share the wechatValid and amountValid flags and switch the submit
 * button's background, and onSubmitClick checks the flags, the text, the ID length and the number
 * range before submitWechat sends anything.
 */
package com.live.android.erliaorio.activity.me;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.net.NotifyResponseHandler;
import com.live.android.erliaorio.api.url.ApiUrls;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WatchWeChatActivity extends BaseActivity {
    private EditText amountInput;
    private EditText wechatInput;
    private TextView submitButton;
    private AppCompatTextView statusText;

    /**
     * Both flags are written by the two text watchers and by the 2093 reply, and onSubmitClick
     * checks them first. amountValid is true only while both fields are non-empty.
     */
    private boolean wechatValid;
    private boolean amountValid;

    /**
     * Inclusive bounds for the number, checked in onSubmitClick and shown as the amount field's
     * hint.
     */
    private int maxAmount = 1314;
    private int minAmount = 52;
    /**
     * Shown for a bad phone length and for a bad ID length alike.
     */
    private String wechatErrorMsg = "请输入正确的手机或微信号";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_wechat);
        applyStatusBar(true);
        // The handler must exist before requestSavedWechat sends its request, since the reply
        // comes back through onHandleMessage.
        initHandler();
        ((TextView) findViewById(R.id.title_tv)).setText("我的微信");
        AppCompatTextView tvTip = findViewById(R.id.tv_tip);
        tvTip.setText("1. 请填写真实的信息，系统会审核该信息是否正确、真实有效，" +
                " 文明交友，警惕杀猪盘、网络诈骗！ \n" +
                "2. 请输入正确的手机号或微信号「字母开头、6-20字母、数字 下划线和减号」。\n" +
                "3.微信号审核通过后，对方达到你设定的亲密度即可查看到你的微信号");
        findViewById(R.id.left_img).setOnClickListener(this::onBackClick);
        // Must run before initListeners, which attaches watchers to the fields found here.
        initViews2();
        initListeners();
        // Sent last, so the 2093 reply can fill fields that initViews2 has already found.
        requestSavedWechat();
    }

    private void onBackClick(View view){
        finish();
    }

    /**
     * Requests the user's saved WeChat entry. The reply arrives as what
     * 2093.
     */
    private void requestSavedWechat() {
        NotifyResponseHandler requestHandler = new NotifyResponseHandler(this, ApiUrls.userSelfAltUrl, 2093);
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", getUserId2());
        params.put("loginKey", getLoginKey());
        requestHandler.sendWithParams(params);
    }

    private void initListeners() {
        wechatInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the ID also clears amountValid, because amountValid needs both fields.
                // Example: amount "100", ID "a" gives both true and the highlighted button;
                // deleting the "a" sets both false and the button goes back to the plain
                // background.
                wechatValid = editable.toString().length() > 0;
                amountValid = wechatValid && amountInput.getText().toString().length() > 0;
                //更新按钮颜色状态
                if (editable.toString().length() > 0 &&
                        (amountInput.getText().toString().length() > 0)) {
                    submitButton.setBackground(ContextCompat.getDrawable(WatchWeChatActivity.this, R.drawable.shape_button_gradient_yes));
                } else {
                    submitButton.setBackground(ContextCompat.getDrawable(WatchWeChatActivity.this, R.drawable.shape_button_gradient_no));
                }
            }
        });

        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // amountValid becomes true only if the WeChat field is also filled. The WeChat
                // watcher updates it too, so either field may be filled first.
                if (editable.toString().length() > 0
                        && wechatValid) {
                    // 亲密度和微信号都已填写时，提交按钮高亮
                    submitButton.setBackground(ContextCompat.getDrawable(WatchWeChatActivity.this, R.drawable.shape_button_gradient_yes));
                    amountValid = true;
                } else {
                    amountValid = false;
                    submitButton.setBackground(ContextCompat.getDrawable(WatchWeChatActivity.this, R.drawable.shape_button_gradient_no));
                }
            }
        });

        // Taps go to onSubmitClick, which runs every check before any request is sent.
        submitButton.setOnClickListener(mView -> {
            onSubmitClick(mView);
        });

    }

    private void onSubmitClick(View mView) {
        // The flags are checked first, then the live text, so an empty field is caught by
        // whichever check sees it.
        if (!wechatValid) {
            ErliaoApplication.getInstance().handleScheme("请填写微信号");
            return;
        }
        if (!amountValid) {
            ErliaoApplication.getInstance().handleScheme("请输入范围内的亲密度");
            return;
        }

        if (wechatInput.getText().toString().isEmpty()) {
            ErliaoApplication.getInstance().handleScheme("请填写微信号");
            return;
        }
        if (amountInput.getText().toString().isEmpty()) {
            ErliaoApplication.getInstance().handleScheme("请输入范围内的亲密度");
            return;
        }

        // Text that starts with "1" is taken as a phone number and must be exactly 11 characters
        // long; any other text is taken as an ID of 6 to 20 characters. Example: "13800000000"
        // passes, "1380000" fails and the field is cleared, and "abcde" (5 characters) fails but
        // keeps its text.
        if (wechatInput.getText().length() > 0) {
            if (wechatInput.getText().toString().startsWith("1")) {
                //以1开头视为手机号
                if (wechatInput.getText().length() != 11) {
                    ErliaoApplication.getInstance().handleScheme(wechatErrorMsg);
                    wechatInput.setText("");
                    return;
                }
            } else {
                //不是手机号，所以为微信号，判断长度
                if (wechatInput.getText().length() > 20 || wechatInput.getText().length() < 6) {
                    ErliaoApplication.getInstance().handleScheme(wechatErrorMsg);
                    return;
                }
            }
        }

        //数字
        String amount = amountInput.getText().toString();
        // Amounts filled in from the 2093 reply end in "℃" (for example "520℃"), and dropping the
        // last character leaves "520" for parsing.
        if (amount.contains("℃")) {
            amount = amountInput.getText().toString().substring(0, amountInput.getText().length() - 1);
        }

        int value;
        try {
            // Non-numeric text, or a number too large for an int, throws here and gets the same
            // range prompt as an out-of-range value.
            value = Integer.parseInt(amount);
        } catch (NumberFormatException e) {
            ErliaoApplication.getInstance().handleScheme("请输入范围内的数值");
            return;
        }
        // Both ends are included: 52 and 1314 pass, 51 and 1315 fail.
        if (value <= maxAmount
                && value >= minAmount
        ) {
            // The text is sent as it stands, not the parsed int, so "0100" passes the check as 100
            // but is sent as "0100".
            submitWechat(amount);
        } else {
            ErliaoApplication.getInstance().handleScheme("请输入范围内的数值");
            return;
        }
    }

    private void submitWechat(String amount) {
        ErliaoApplication.getInstance().handleScheme("开始提交");
        NotifyResponseHandler requestHandler = new NotifyResponseHandler(
                this, ApiUrls.setWechatUrl, 2089);
        HashMap<String, Object> params = new HashMap<>();
        // The request carries the checked number as diamondNum and the raw ID text as wechatId,
        // together with the session's uid and loginKey.
        params.put("diamondNum", amount);
        params.put("loginKey", getLoginKey());
        params.put("wechatId", wechatInput.getText().toString());
        params.put("uid", getUserId2());
        requestHandler.sendWithParams(params);
    }


    @Override
    public void onHandleMessage(Message message) {
        super.onHandleMessage(message);
        switch (message.what) {
            case 2089:
                // Any reply that arrives with code 2089 is treated as success and closes the
                // screen.
                ErliaoApplication.getInstance().handleScheme("提交成功");
                finish();
                break;
            case 2093:
                try {
                    JSONObject responseObject = (JSONObject) message.obj;
                    // getJSONObject and getString throw JSONException if the key is missing or has
                    // the wrong type; the catch below then leaves the fields and flags as they
                    // were.
                    JSONObject userWechat = responseObject.getJSONObject("userWechat");
                    String wechatId = userWechat.getString("wechatId");
                    // An empty saved ID means nothing is stored yet, so both flags are cleared and
                    // the fields keep whatever the user has typed.
                    if (wechatId.isEmpty()) {
                        wechatValid = false;
                        amountValid = false;
                    } else {
                        // optString returns the nested object's JSON text, which is parsed again
                        // below; the text is non-empty here, so both flags become true.
                        String userWechat1 = responseObject.optString("userWechat");
                        amountValid = !TextUtils.isEmpty(userWechat1);
                        wechatValid = !TextUtils.isEmpty(userWechat1);

                        JSONObject user = new JSONObject(userWechat1);
                        // State 0 shows the status view in red with the text it already has, -1
                        // hides it, and any other value shows "已通过" in grey.
                        int state = user.getInt("state");
                        if (state == 0) {
                            statusText.setVisibility(View.VISIBLE);
                            statusText.setTextColor(Color.parseColor("#FF3B3F"));
                        } else if (state == -1) {
                            statusText.setVisibility(View.GONE);
                        } else {
                            statusText.setVisibility(View.VISIBLE);
                            statusText.setText("已通过");
                            statusText.setTextColor(Color.parseColor("#8C8C8C"));
                        }
                        int diamondNum2 = user.getInt("diamondNum");
                        String wechatId2 = user.getString("wechatId");
                        // The "℃" added here is removed again in onSubmitClick. Each setText fires
                        // the watchers; wechatValid is already true at this point, so the amount
                        // watcher highlights the button.
                        amountInput.setText(String.valueOf(diamondNum2) + "℃");
                        wechatInput.setText(wechatId2);
                    }
                } catch (JSONException e) {
                    // Parse failures are only logged; the user sees no prompt.
                    e.printStackTrace();
                }
                break;
            case 100000:
                // Code 100000 carries a text, which is passed on for display.
                ErliaoApplication.getInstance().handleScheme((String) message.obj);
                break;
        }

    }

    private void initViews2() {
        amountInput = findViewById(R.id.edit_input_num);
        wechatInput = findViewById(R.id.edit_input_wechat);

        submitButton = findViewById(R.id.tv_submit);
        statusText = findViewById(R.id.tv_statue);

        // Shows the allowed range as the hint, here "52-1314".
        amountInput.setHint(minAmount + "-" + maxAmount);
    }

}

/*
 * Edits one text field of the user's profile (nickname, about text, WeChat id or QQ number),
 * chosen by the "type" intent extra. The length limit, hint and input type are set per type, and a
 * watcher updates the character counter and, for nicknames, the save button. Saving sends only the
 * chosen field to the server. On reply 1018, the activity stores the name or about text locally,
 * posts a MessageEvent with the type and new value, and closes.
 */
package com.live.android.erliaorio.activity.me;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.app.KeywordIds;
import com.live.android.erliaorio.bean.MessageEvent;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.http.handler.ApiResponseHandler;
import com.live.android.erliaorio.utils.CommTool;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class EditAboutNameActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.nick_et)
    EditText nickEt;
    @BindView(R.id.limit_tv)
    TextView limitTv;
    @BindView(R.id.next_btn)
    Button nextBtn;
    @BindView(R.id.dec_tv)
    TextView decTv;

    // 0: nickname, 1: about, 2: wechat, 3: qq
    private int type;
    /**
     * Starting value from the intent. It is replaced with an empty string when absent, so setText
     * never receives null.
     */
    private String content;
    /**
     * Per-type character cap, enforced by a LengthFilter and shown in the counter.
     */
    private int maxLength;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_age_about);
        content = getIntent().getStringExtra("content");
        // Defaults to 0, so a missing extra opens nickname editing.
        type = getIntent().getIntExtra("type", 0);
        if (content == null)
            content = "";
        ButterKnife.bind(this);
        applyStatusBar(true);
        initViews();
        initHandler();
    }

    @Override
    public void initViews() {
        super.initViews();
        // Types 1 to 3 enable the save button right away. For type 0, the button is enabled only
        // by the watcher, once the trimmed text is non-empty.
        switch (type) {
            case 0:
                titleTv.setText(getResources().getText(R.string.nick));
                maxLength = 8;
                nickEt.setHint("昵称不能为空");
                break;
            case 1:
                titleTv.setText(getResources().getText(R.string.about));
                maxLength = 20;
                nickEt.setHint("如:来撩我吧,我的声音很好听");
                nextBtn.setEnabled(true);
                break;
            case 2:
                titleTv.setText(getResources().getText(R.string.wechat_num));
                maxLength = 15;
                nickEt.setHint("填写你的微信号");
                decTv.setText("该信息不会对外界展示");
                nextBtn.setEnabled(true);
                break;
            case 3:
                titleTv.setText(getResources().getText(R.string.qq_num));
                maxLength = 15;
                nickEt.setHint("填写你的QQ号");
                decTv.setText("该信息不会对外界展示");
                nickEt.setInputType(InputType.TYPE_CLASS_NUMBER);
                nextBtn.setEnabled(true);
                break;
        }
        limitTv.setText("0/" + (maxLength));
        // The filter caps raw input length, spaces included.
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        nickEt.setFilters(filters);
        nickEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only nicknames control the button this way. The other types rely on the empty
                // check in onViewClicked.
                if (type == 0)
                    nextBtn.setEnabled(!nickEt.getText().toString().trim().equals(""));
                // The counter shows the trimmed length. For example, "  ab " with a cap of 8
                // displays "2/8".
                limitTv.setText(nickEt.getText().toString().trim().length() + "/" + (maxLength));
            }
        });
        // Set after the watcher is registered, so the counter and button state reflect the initial
        // content.
        nickEt.setText(content);
        Editable editable = nickEt.getText();
        // Places the cursor after the prefilled text.
        Selection.setSelection(editable, editable.length());
        CommTool.openKeyBord(this, nickEt);

    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        if (isFinishing()) {
            return;
        }
        dismissLoading();
        // 100000 carries a message text. 1018 is the reply to saveUserInfo.
        if (msg.what == 100000) {
            ErliaoApplication.getInstance().handleScheme((String) msg.obj);
        } else if (msg.what == 1018) {
            // Only the name and about text are saved to local preferences. WeChat and QQ values
            // are only sent to the server and posted in the event.
            if (type == 0) {
                UserInfoSharedPreference.saveUserInfoString(this, "name", nickEt.getText().toString().trim());
            } else if (type == 1) {
                UserInfoSharedPreference.saveUserInfoString(this, "about", nickEt.getText().toString().trim());
            }
            ErliaoApplication.getInstance().handleScheme("保存成功");
            MessageEvent event = new MessageEvent();
            // The event index carries the edited type, so a listener can tell which field the
            // trimmed text belongs to.
            event.setMessageEventCode(KeywordIds.KW_EDIT_USER_INFO);
            event.setIndex(type);
            event.setMessageEventObject(nickEt.getText().toString().trim());
            EventBus.getDefault().post(event);
            finish();
        }
    }

    @OnClick({R.id.left_img, R.id.next_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.next_btn:
                // Blank input is rejected for every type, not only nicknames, and no request is
                // sent.
                if (TextUtils.isEmpty(nickEt.getText().toString().trim())) {
                    ErliaoApplication.getInstance().handleScheme("昵称不能为空");
                    return;
                }
                saveUserInfo();
                break;
        }
    }

    private void saveUserInfo() {
        // The loading dialog stays up until onHandleMessage calls dismissLoading.
        showLoading(R.string.operationing, null);
        ApiResponseHandler apiHandler = new ApiResponseHandler(EditAboutNameActivity.this, ApiUrls.updateUserUrl,
                1018);
        Map<String, Object> params = new HashMap<>();
        params.put("uid", getUserId2());
        params.put("loginKey", getLoginKey());
        // Exactly one field is sent. Every type other than 0, 1 and 2 falls into the qq branch.
        if (type == 0) {
            params.put("name", nickEt.getText().toString().trim());
        } else if (type == 1) {
            params.put("about", nickEt.getText().toString().trim());
        } else if (type == 2) {
            params.put("wechat", nickEt.getText().toString().trim());
        } else {
            params.put("qq", nickEt.getText().toString().trim());
        }
        apiHandler.sendRequest(params, 0, null);
    }
}

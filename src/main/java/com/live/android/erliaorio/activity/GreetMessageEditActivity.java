/*
 * Lets the user add one text greeting. A live counter shows how long the text is. The submit
 * button rejects empty input and sends the text through a GreetingHandler created with result code
 * 2069. onHandleMessage reacts to that code by showing a success toast and closing the screen, and
 * shows a message string for code 100000.
 */
package com.live.android.erliaorio.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.http.handler.GreetingHandler;
import com.live.android.erliaorio.api.url.ApiUrls;

import java.util.Locale;

public class GreetMessageEditActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.et_greet)
    EditText etGreet;
    @BindView(R.id.tv_greet_max_num)
    TextView tvGreetMaxNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greet_message_edit);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        ButterKnife.bind(this);
        // Sets up the base-class handler through which onHandleMessage receives messages.
        initHandler();
        tvTitle.setText("常用语");
        etGreet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the full length of the field; for example, 12 characters show
                // "12/40". The limit of 40 is only displayed here, not enforced.
                tvGreetMaxNum.setText(String.format(Locale.getDefault(), "%d/40", etGreet.getText().length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case 100000:
                // msg.obj is cast to String, so this code expects a text payload.
                showToast((String) msg.obj);
                break;
            // Matches the code passed to GreetingHandler in addTextGreeting. On success the screen
            // shows a toast and closes.
            case 2069:
                showToast("添加成功");
                finish();
                break;
        }
    }

    @OnClick({R.id.next_btn, R.id.left_img})
    public void onViewClick(View view) {
        if (view.getId() == R.id.next_btn) {
            // Only empty text is rejected; text made only of spaces is still sent.
            if (TextUtils.isEmpty(etGreet.getText().toString())) {
                showToast("请输入招呼语");
            } else {
                addTextGreeting();
            }
        } else if (view.getId() == R.id.left_img) {
            finish();
        }
    }

    private void addTextGreeting() {
        // A new handler is created for every submit. The text goes under the "content" key before
        // sendEmpty sends the request.
        GreetingHandler addTextGreetingHandler = new GreetingHandler(GreetMessageEditActivity.this, ApiUrls.addTextGreetingUrl, 2069);
        addTextGreetingHandler.putCache("content", etGreet.getText().toString());
        addTextGreetingHandler.sendEmpty();
    }

}

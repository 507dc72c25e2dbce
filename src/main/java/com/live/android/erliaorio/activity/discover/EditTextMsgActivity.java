/*
 * Lets the user edit a greeting, shows a live character count against MAX_LENGTH, and on save
 * posts the trimmed text to saveGreetingsUrl with request code 2000. The text is kept in savedText
 * between the click and the reply, because onHandleMessage only sees the message code. When 2000
 * comes back, savedText is returned under "textMsg" with RESULT_TEXT_MSG and the screen closes.
 * Message 100000 shows its text as a toast and leaves the screen open, so the user can save again.
 */
package com.live.android.erliaorio.activity.discover;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.http.handler.FindResponseHandler;

import java.util.HashMap;

/**
 * Edit the text greeting: starts from "textMsg", saves the text (saveGreetingsUrl) and hands it
 * back under "textMsg" with result code 1312, which SayHiEditMainActivity checks.
 */
public class EditTextMsgActivity extends BaseActivity {

    public static final int RESULT_TEXT_MSG = 1312;
    /**
     * Used only as the denominator of the counter text; the field's length is not capped here, so
     * a 60-character entry shows "60/50".
     */
    private static final int MAX_LENGTH = 50;

    private EditText etMsg;
    private TextView tvLimit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_text_msg);
        applyStatusBar(true);
        ((TextView) findViewById(R.id.title_tv)).setText("文字招呼");
        etMsg = findViewById(R.id.et_msg);
        tvLimit = findViewById(R.id.tv_limit);
        // Runs after every change, including the setText below, so the counter follows typing,
        // pasting and the initial load.
        etMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvLimit.setText(s.length() + "/" + MAX_LENGTH);
            }
        });
        String textMsg = getIntent().getStringExtra("textMsg");
        // A missing extra opens an empty field, and setSelection then puts the cursor after any
        // loaded text.
        etMsg.setText(textMsg == null ? "" : textMsg);
        etMsg.setSelection(etMsg.getText().length());
        // Sets the counter from the loaded text, e.g. "12/50" for a 12-character greeting.
        tvLimit.setText(etMsg.getText().length() + "/" + MAX_LENGTH);
        findViewById(R.id.left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so input made only of spaces counts as empty and no
                // request is sent.
                String text = etMsg.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    showToast("请输入招呼语");
                    return;
                }
                // 先保存到服务器，成功后把文字交回
                savedText = text;
                FindResponseHandler handler = new FindResponseHandler(EditTextMsgActivity.this, ApiUrls.saveGreetingsUrl, 2000);
                HashMap<String, Object> params = new HashMap<>();
                params.put("uid", getUserId2());
                params.put("loginKey", getLoginKey());
                params.put("msgContent", text);
                handler.sendRequest(params, 0, null);
            }
        });
    }

    /**
     * Holds the last text sent for saving. A second save before the reply overwrites it, so the
     * text handed back is always the latest one sent.
     */
    private String savedText;

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // Only code 2000 sets a result; leaving with the back button gives the caller no data and
        // the default result.
        if (msg.what == 2000) {
            Intent data = new Intent();
            data.putExtra("textMsg", savedText);
            setResult(RESULT_TEXT_MSG, data);
            finish();
        } else if (msg.what == 100000) {
            showToast((String) msg.obj);
        }
    }
}

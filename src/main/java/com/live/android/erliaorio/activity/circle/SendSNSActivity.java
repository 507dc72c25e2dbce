/*
 * Posts a text entry to the circle. The send button trims and checks the text, shows the loading
 * dialog and sends uid, loginKey and content as request 2029. onHandleMessage closes the dialog
 * for every answer. On 2029 it shows a toast, returns RESULT_OK to the caller and closes; on
 * 100000 it passes the error text to handleScheme.
 */
package com.live.android.erliaorio.activity.circle;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.http.handler.MessageResponseHandler;

import java.util.HashMap;

/**
 * Write a text post to the circle (zoneAddUrl, 2029).
 */
public class SendSNSActivity extends BaseActivity {

    private static final int REQ_ADD = 2029;

    private EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_sns);
        applyStatusBar(true);
        ((TextView) findViewById(R.id.title_tv)).setText("发布动态");
        etContent = findViewById(R.id.et_content);
        findViewById(R.id.left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        initHandler();
    }

    private void send() {
        // Trimmed, so input made only of spaces counts as empty and gets the prompt toast.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入内容");
            return;
        }
        // While a send is loading, dialogShowing blocks a second tap from sending a second
        // request.
        if (dialogShowing) return;
        showLoading(R.string.operationing, null);
        MessageResponseHandler handler = new MessageResponseHandler(this, ApiUrls.zoneAddUrl, REQ_ADD);
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", getUserId2());
        params.put("loginKey", getLoginKey());
        params.put("content", content);
        handler.sendRequest(params, 0, null);
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // Closed for any answer, so an error also frees the send button again.
        dismissLoading();
        if (msg.what == REQ_ADD) {
            showToast("发布成功");
            // RESULT_OK lets the opening screen know a post was added.
            setResult(RESULT_OK);
            finish();
        } else if (msg.what == 100000) {
            ErliaoApplication.getInstance().handleScheme(String.valueOf(msg.obj));
        }
    }
}

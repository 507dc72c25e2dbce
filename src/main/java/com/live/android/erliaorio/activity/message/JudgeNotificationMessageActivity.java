package com.live.android.erliaorio.activity.message;

import android.content.Intent;
import android.os.Bundle;

import com.live.android.erliaorio.activity.MainActivity;
import com.live.android.erliaorio.activity.base.BaseTransActivity;
import com.live.android.erliaorio.app.ErliaoApplication;

import java.io.Serializable;

/**
 * 判断点击通知栏打开的页面
 * 判断是否登录了开启程序
 */

public class JudgeNotificationMessageActivity extends BaseTransActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean fromUm = getIntent().getBooleanExtra("fromUm", false);
        // MainActivity is opened only when no call is running and a uid is stored; in every
        // case this screen closes itself.
        if (!ErliaoApplication.getInstance().isInCall() && getUid() != 0){
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // getExtras() returns null when the intent has no extras, which would throw here.
            intent.putExtra("messageInfo", (Serializable) getIntent().getExtras().get("messageInfo"));

            intent.putExtra("fromUm", fromUm);
            startActivity(intent);
        }
        finish();
    }
}

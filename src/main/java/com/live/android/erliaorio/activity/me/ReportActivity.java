/*
 * First step of a report. It shows a fixed list of reasons, and a tap sends tid, type and the
 * chosen reason to ReportDetailActivity and waits for a result. A tid of 0, which includes a
 * missing extra, closes the screen at once with a toast. When the detail step returns RESULT_OK
 * this screen closes too; any other result, such as pressing back, leaves the list open for
 * another choice.
 */
package com.live.android.erliaorio.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;

/**
 * Report a user, step one: pick the reason. The reported user ("tid") and the report type
 * ("type": 0 profile or chat, 1 call) go on to ReportDetailActivity with the reason.
 */
public class ReportActivity extends BaseActivity {

    private static final int REQ_DETAIL = 1012;

    /**
     * The adapter shows this array and the click handler indexes it by position, so the row tapped
     * and the text sent always match.
     */
    private final String[] reasons = {"辱骂他人", "色情传播", "违法信息", "垃圾广告", "涉嫌欺诈", "其他"};
    private long tid;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        applyStatusBar(true);
        tid = getIntent().getLongExtra("tid", 0);
        type = getIntent().getIntExtra("type", 0);
        if (tid == 0) {
            showToast("参数错误，请重新进入");
            finish();
            // Returning skips the rest of onCreate, so no views are wired on a screen that is
            // already finishing.
            return;
        }
        ((TextView) findViewById(R.id.title_tv)).setText("举报");
        findViewById(R.id.left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = findViewById(R.id.lv_reason);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, reasons));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ReportActivity.this, ReportDetailActivity.class);
                intent.putExtra("tid", tid);
                intent.putExtra("type", type);
                intent.putExtra("reason", reasons[position]);
                // REQ_DETAIL is matched again in onActivityResult to recognise this step's result.
                startActivityForResult(intent, REQ_DETAIL);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A sent report closes both steps.
        if (requestCode == REQ_DETAIL && resultCode == RESULT_OK) {
            finish();
        }
    }
}

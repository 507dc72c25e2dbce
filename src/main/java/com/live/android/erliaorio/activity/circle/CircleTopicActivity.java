/*
 * Shows the posts of one topic as plain text lines. onCreate reads the topic id and name from the
 * intent that start builds, then requests page 1 of the list. A pull-down refresh sends the same
 * request again. The answer reaches onHandleMessage through BaseActivity's handler and replaces
 * the whole list.
 */
package com.live.android.erliaorio.activity.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.Circle;
import com.live.android.erliaorio.http.handler.MessageResponseHandler;
import com.live.android.erliaorio.utils.GsonTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The posts of one topic (topicZoneListUrl, 2030), newest first; pull down reloads.
 */
public class CircleTopicActivity extends BaseActivity {

    private static final int REQ_ZONES = 2030;

    private int topicId;
    private SwipeRefreshLayout refreshLayout;
    private ArrayAdapter<String> adapter;
    private final List<String> lines = new ArrayList<>();

    /**
     * The extras "name" and "id" are the keys onCreate reads back.
     */
    public static void start(Context context, String name, int id) {
        Intent intent = new Intent(context, CircleTopicActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_topic);
        applyStatusBar(true);
        // A missing id is sent as topicId 0.
        topicId = getIntent().getIntExtra("id", 0);
        String name = getIntent().getStringExtra("name");
        ((TextView) findViewById(R.id.title_tv)).setText(name == null ? "" : "#" + name + "#");
        findViewById(R.id.left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        ListView listView = findViewById(R.id.lv_zone);
        // The adapter uses lines directly, so the list is changed in place and then shown with
        // notifyDataSetChanged.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestZones();
            }
        });
        initHandler();
        requestZones();
    }

    private void requestZones() {
        MessageResponseHandler handler = new MessageResponseHandler(this, ApiUrls.topicZoneListUrl, REQ_ZONES);
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", getUserId2());
        params.put("loginKey", getLoginKey());
        params.put("topicId", topicId);
        // Always page 1, so a refresh replaces the list and never pages further.
        params.put("page", 1);
        handler.sendRequest(params, 0, null);
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // The refresh spinner stops for any message, errors and 2049 included.
        refreshLayout.setRefreshing(false);
        if (msg.what == REQ_ZONES) {
            List<Circle> circles = GsonTools.toList(String.valueOf(msg.obj), Circle.class);
            // Cleared even when parsing gives null, so a failed parse shows an empty list.
            lines.clear();
            if (circles != null) {
                for (Circle circle : circles) {
                    // Example: name "Ann" with content "hi" gives "Ann：hi". A null name drops the
                    // prefix, and a null content becomes empty.
                    lines.add((circle.name == null ? "" : circle.name + "：") + (circle.getContent() == null ? "" : circle.getContent()));
                }
            }
            adapter.notifyDataSetChanged();
        } else if (msg.what == 100000) {
            // For an error, the error text from handleErrorInfo is passed on to handleScheme.
            ErliaoApplication.getInstance().handleScheme(String.valueOf(msg.obj));
        }
    }
}

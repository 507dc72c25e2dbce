/*
 * Shows matched users fetched from chargeUserListUrl through LoveRankHandler with request code
 * REQ_MATCHERS, always asking for page 1. onCreate wires the back button, the RecyclerView and
 * pull-to-refresh, and calls initHandler before the first loadMatchers so that replies reach
 * onHandleMessage. Each reply replaces the whole matchers list, which the inner MatcherAdapter
 * reads directly for its count and rows, so a refresh never appends. Rows are built in code rather
 * than inflated, and tapping a row opens UserDetailActivity with that user's uid.
 */
package com.live.android.erliaorio.activity.discover;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.activity.me.UserDetailActivity;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.FemaleMatcher;
import com.live.android.erliaorio.http.handler.LoveRankHandler;
import com.live.android.erliaorio.utils.ImageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Women matched for the user (LoveRankHandler 2021, "userSimpleList" of chargeUserListUrl):
 * avatar, name, age and intro; a tap opens the profile. Pull down matches again.
 */
public class FemaleMatcherActivity extends BaseActivity {

    /**
     * Passed to the handler and matched against msg.what, so both places must use the same value.
     */
    private static final int REQ_MATCHERS = 2021;

    /**
     * Shared by the activity and MatcherAdapter. It is only changed in onHandleMessage, and every
     * change is followed by notifyDataSetChanged.
     */
    private final List<FemaleMatcher> matchers = new ArrayList<>();
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView rv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_female_matcher);
        applyStatusBar(true);
        ((TextView) findViewById(R.id.title_tv)).setText("缘分匹配");
        findViewById(R.id.left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(new MatcherAdapter());
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMatchers();
            }
        });
        initHandler();
        loadMatchers();
    }

    private void loadMatchers() {
        LoveRankHandler handler = new LoveRankHandler(this, ApiUrls.chargeUserListUrl, REQ_MATCHERS);
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", getUserId2());
        params.put("loginKey", getLoginKey());
        // Pull-to-refresh repeats this same page-1 request, so the list only ever holds the first
        // page.
        params.put("page", 1);
        handler.sendRequest(params, 0, null);
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // Stops the spinner for every message, success or failure, so a failed refresh does not
        // leave it spinning.
        refreshLayout.setRefreshing(false);
        if (msg.what == REQ_MATCHERS) {
            // Clearing first makes a refresh replace the rows rather than add duplicates. A null
            // result leaves the list empty and triggers the toast below.
            matchers.clear();
            if (msg.obj != null) {
                // Unchecked cast: for REQ_MATCHERS the handler must deliver a List<FemaleMatcher>,
                // and any other type throws ClassCastException here.
                matchers.addAll((List<FemaleMatcher>) msg.obj);
            }
            rv.getAdapter().notifyDataSetChanged();
            if (matchers.isEmpty()) {
                showToast("暂时没有匹配到，请稍后再试");
            }
        } else if (msg.what == 100000) {
            // The failure payload is passed to handleScheme as a string, so a null obj arrives as
            // "null".
            ErliaoApplication.getInstance().handleScheme(String.valueOf(msg.obj));
        }
    }

    /**
     * Each row has the avatar ImageView as child 0 and the TextView as child 1. onBindViewHolder
     * reads them by these indexes, so onCreateViewHolder must keep this order.
     */
    private class MatcherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // Converts 12dp to pixels. At density 3.0 the padding is 36px and the avatar (pad * 4)
            // is 144px square.
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView head = new ImageView(parent.getContext());
            int size = pad * 4;
            row.addView(head, new LinearLayout.LayoutParams(size, size));
            TextView text = new TextView(parent.getContext());
            text.setTextColor(Color.parseColor("#333333"));
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            text.setPadding(pad, 0, 0, 0);
            // A width of 0 with weight 1 lets the text take all the space left after the avatar.
            row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            // An anonymous ViewHolder is enough because the views are reached through itemView's
            // children.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final FemaleMatcher matcher = matchers.get(position);
            LinearLayout row = (LinearLayout) holder.itemView;
            ImageUtil.setCircleImage(matcher.getHead(), (ImageView) row.getChildAt(0));
            StringBuilder sb = new StringBuilder();
            sb.append(matcher.getName() == null ? "" : matcher.getName());
            // Age is shown only when it is positive. For example, name "A" with age 22 gives "A
            // 22岁", and any about text goes on a second line.
            if (matcher.getAge() > 0) sb.append("  ").append(matcher.getAge()).append("岁");
            if (matcher.getAbout() != null) sb.append("\n").append(matcher.getAbout());
            ((TextView) row.getChildAt(1)).setText(sb.toString());
            // The listener is set again on each bind because rows are recycled. The final matcher
            // captured here is the one bound at this position.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(FemaleMatcherActivity.this, UserDetailActivity.class);
                    intent.putExtra("uid", matcher.getUid());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return matchers.size();
        }
    }
}

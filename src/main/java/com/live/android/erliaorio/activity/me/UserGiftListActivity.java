/*
 * Shows the gifts of one user in a five-column grid that can be pulled to refresh. onCreate reads
 * the user id from the "tid" extra, sets up the list and sends the first request, and each pull
 * sends the same request again. The reply comes back through onHandleMessage, which stops the
 * refresh spinner and hands the list to the adapter, so the views and adapter must exist before
 * any request goes out.
 */
package com.live.android.erliaorio.activity.me;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.adapter.UserGiftDetailAdapter;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.http.handler.ApiResponseHandler;
import com.live.android.erliaorio.api.url.ApiUrls;

import java.util.HashMap;
import java.util.List;

public class UserGiftListActivity extends BaseActivity {
    @BindView(R.id.title_tv) TextView titleTv;
    @BindView(R.id.rv) RecyclerView rv;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;

    private UserGiftDetailAdapter adapter;

    private long targetId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm_list);
        applyStatusBar(true);
        // Binding has to come before initViews, which uses titleTv, rv and swipeRefreshLayout.
        ButterKnife.bind(this);
        // If the "tid" extra is missing, targetId becomes 0 and that value is sent with each
        // request.
        targetId = getIntent().getLongExtra("tid", 0);
        initViews();
        initHandler();
        requestGiftList();
    }

    @Override
    public void initViews() {
        super.initViews();
        titleTv.setText("礼物");
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestGiftList();
            }
        });
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 5);
        rv.setItemAnimator(new DefaultItemAnimator());
        // A zero change duration makes item updates show at once instead of cross-fading.
        rv.getItemAnimator().setChangeDuration(0);
        rv.setLayoutManager(linearLayoutManager);
        adapter = new UserGiftDetailAdapter(this);
        rv.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestGiftList();
            }
        });
    }

    @OnClick(R.id.left_img)
    public void onViewClicked() {
        finish();
    }


    /**
     * Sends the gift list request; 1039 is the message code the reply comes
     * back with in onHandleMessage.
     */
    private void requestGiftList() {
        ApiResponseHandler handler = new ApiResponseHandler(this, ApiUrls.userGiftListUrl, 1039);
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", getUserId2());
        params.put("loginKey", getLoginKey());
        params.put("tid", targetId);
        handler.sendRequest(params, 0, null);
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // A reply that arrives after the activity has started finishing is dropped before any view
        // is touched.
        if (isFinishing()) return;
        // Every message that passes the check above stops the spinner whatever its code, so even
        // an unknown reply ends a pull-to-refresh.
        swipeRefreshLayout.setRefreshing(false);
        if (msg.what == 100000) {
            ErliaoApplication.getInstance().handleScheme((String) msg.obj);
        } else if (msg.what == 1039) {//礼物列表
            // The reply object is cast to a raw List and passed to the adapter unchecked.
            List list = (List) msg.obj;
            adapter.setGiftList(list);
        }
    }
}

/*
 * Loads the user's balance and the recharge packages every time the screen is shown, lists each
 * package as a line of text, and orders the tapped one. lines and catalogs are rebuilt together
 * from each catalog reply, so a row position indexes its package directly. The order reply carries
 * the pay content and a referer, which go to a PayWebUtils created on first use. Error replies
 * (100000) go to the application's handleScheme.
 */
package com.live.android.erliaorio.activity.recharge;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.RechargeLimiter;
import com.live.android.erliaorio.http.handler.ApiResponseHandler;
import com.live.android.erliaorio.http.handler.ContextResponseHandler;
import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.utils.PayWebUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Quick recharge: the balance and the recharge packages (catalogListUrl, 2017); tapping a
 * package orders it for WeChat H5 payment (preOrderH5Url, 1022) and opens the pay page. The
 * balance changes only when the server has the order paid.
 */
public class RechargeLimiterActivity extends BaseActivity {

    /**
     * Each request is sent with one of these codes, and onHandleMessage switches on the same value
     * when the reply arrives.
     */
    private static final int REQ_CATALOG = 2017;
    private static final int REQ_ORDER = 1022;

    private TextView tvJewel;
    private ArrayAdapter<String> adapter;
    /**
     * Display text for each package, backing the ArrayAdapter; it stays index-aligned with
     * catalogs.
     */
    private final List<String> lines = new ArrayList<>();
    private final List<RechargeLimiter> catalogs = new ArrayList<>();
    private PayWebUtils payWebUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_limiter);
        applyStatusBar(true);
        ((TextView) findViewById(R.id.title_tv)).setText("充值");
        tvJewel = findViewById(R.id.tv_jewel);
        findViewById(R.id.left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = findViewById(R.id.lv_catalog);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes catalogs directly because both lists are filled in the same
                // loop.
                order(catalogs.get(position));
            }
        });
        initHandler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so the balance is current after a payment page.
        loadCatalogs();
    }

    private void loadCatalogs() {
        ContextResponseHandler handler = new ContextResponseHandler(this, ApiUrls.catalogListUrl, REQ_CATALOG);
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", getUserId2());
        params.put("loginKey", getLoginKey());
        handler.sendRequest(params, 0, null);
    }

    private void order(RechargeLimiter catalog) {
        // A tap while dialogShowing is set is ignored, so overlapping order requests are not sent.
        if (dialogShowing) return;
        showLoading(R.string.loading_data, null);
        ApiResponseHandler handler = new ApiResponseHandler(this, ApiUrls.preOrderH5Url, REQ_ORDER);
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", catalog.getCode());
        params.put("uid", getUserId2());
        params.put("loginKey", getLoginKey());
        params.put("osType", 0);
        params.put("chargeType", 1);
        params.put("ip", CommTool.getIpAddressString());
        params.put("channel", CommTool.getChannel(this));
        handler.sendRequest(params, 0, null);
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // Runs for every reply, including the catalog load, which never showed a loading dialog.
        dismissLoading();
        switch (msg.what) {
            case REQ_CATALOG:
                // Both lists are cleared before refilling, so a null body leaves an empty list
                // rather than old packages.
                catalogs.clear();
                lines.clear();
                if (msg.obj != null) {
                    catalogs.addAll((List<RechargeLimiter>) msg.obj);
                }
                for (RechargeLimiter c : catalogs) {
                    // For example, a package with jewel 60 and price 6 shows as "60钻石    ￥6".
                    lines.add(c.getJewel() + "钻石    ￥" + c.getPrice());
                }
                adapter.notifyDataSetChanged();
                // The balance comes in the reply's bundle under callbackKey1; a missing value
                // shows as 0.
                Object jewel = msg.getData().get(callbackKey1);
                tvJewel.setText("当前余额：" + (jewel == null ? 0 : jewel) + "钻石");
                break;
            case REQ_ORDER:
                // Created once and reused for later orders.
                if (payWebUtils == null) {
                    payWebUtils = new PayWebUtils(this);
                }
                // The referer is set before the page is shown; both values come from the same
                // order reply.
                payWebUtils.setPayReferer((String) msg.getData().get(callbackKey1));
                payWebUtils.showHtmlPayViewWX((String) msg.obj);
                break;
            case 100000:
                ErliaoApplication.getInstance().handleScheme(String.valueOf(msg.obj));
                break;
        }
    }
}

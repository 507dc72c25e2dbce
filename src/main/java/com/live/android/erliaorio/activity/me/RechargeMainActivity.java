/*
 * Runs the recharge screen: it loads a catalog of packages into two grids, lets the user pick one
 * package and a payment method, then requests an order and passes the reply to a web pay page, the
 * WeChat SDK or a WeChat mini program. Each request is built with a number that also appears as a
 * case in onHandleMessage, and that number pairs the reply with its handling. selectedRecharge and
 * payMethod are shared state read by requestPay and by the grid adapters. The catalog is reloaded
 * on every resume, on pull to refresh and on event code 34.
 */
package com.live.android.erliaorio.activity.me;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.MessageEvent;
import com.live.android.erliaorio.bean.PackageInfo;
import com.live.android.erliaorio.bean.RechargeInfo;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.http.handler.ApiResponseHandler;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.utils.DisplayUtils;
import com.live.android.erliaorio.utils.InstallUtil;
import com.live.android.erliaorio.utils.PayWebUtils;
import com.live.android.erliaorio.widget.MyGridView;
import com.live.android.erliaorio.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeMainActivity extends BaseActivity {

    @BindView(R.id.title_tv) TextView titleTv;
    @BindView(R.id.diamond_tv) TextView diamondTv;
    @BindView(R.id.title_right_tv) TextView titleRightTv;

    @BindView(R.id.privilege_ll) LinearLayout privilegeLl;
    @BindView(R.id.privilege_grid_view) MyGridView privilegeGridView;
    @BindView(R.id.normal_ll) LinearLayout normalLl;
    @BindView(R.id.normal_grid_view) MyGridView normalGridView;
    @BindView(R.id.pay_mod_ali_img) ImageButton payModAliImg;
    @BindView(R.id.pay_mod_wx_img) ImageButton payModWxImg;
    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_free_jewel) TextView tv_free_jewel;
    @BindView(R.id.tv_tips) TextView tv_tips;

    /**
     * Packages shown in privilegeGridView. The list object is replaced, not changed in place, on
     * each catalog reply, so the adapter has to be given the new list through setItems.
     */
    private List<RechargeInfo> privilegeList = new ArrayList<RechargeInfo>();
    private List<RechargeInfo> normalList = new ArrayList<RechargeInfo>();
    private GridAdapter privilegeAdapter, normalAdapter;
    /**
     * The package the pay button buys. The adapters and the 1021 case match it against list items
     * by getCode, not by object identity.
     */
    private RechargeInfo selectedRecharge;
    /**
     * 0 selects Alipay and 1 selects WeChat, as updatePayModeViews and the install checks on the
     * pay button read it. WeChat is the default.
     */
    private int payMethod = 1;
    private PayWebUtils payWebUtils;
    /**
     * Taken from the 1022 reply and handed to PayWebUtils before the WeChat H5 page loads.
     */
    private String payReferer;

    private IWXAPI wxApi;
    /**
     * Set from the catalog reply. In requestPay, a value of 1 sends a WeChat payment to the H5
     * order request, and any other value sends it to the mini program order.
     */
    int isMiniProgramPay;
    /**
     * Free jewel count from the catalog reply. A reply without this value leaves the previous
     * count in place.
     */
    int jewelCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        // Binding has to come before initViews, because initViews uses the bound views at once.
        ButterKnife.bind(this);
        applyStatusBar(true);
        initViews();
        initHandler();
        updatePayModeViews();
        // Registered here and unregistered in onDestroy, so onEvent only receives events between
        // those two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request runs on every resume, not only in onCreate, so the balance and the packages
        // are fetched again each time the screen returns to the foreground.
        requestCatalogList();
    }

    private void requestCatalogList() {
        // 1021 is the catalog case in onHandleMessage, which fills both grids, the balance and the
        // payment-route flag.
        ApiResponseHandler handler = new ApiResponseHandler(this, ApiUrls.catalogListUrl, 1021);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", getUserId2());
        params.put("loginKey", getLoginKey());
        params.put("isQuickPay", 0);
        handler.sendRequest(params, 0, null);
    }

    private void requestPay() {
        // selectedRecharge must be non-null here; onViewClicked returns early when it is null. The
        // dialogShowing checks keep a repeated tap from sending a second order while the loading
        // dialog from the first one is still showing.
        if (payMethod == 1) {
            if (dialogShowing) {
                return;
            } else {
                showLoading(R.string.loading_data, null);
            }
            // In the mini program branch the loading dialog shown above is already up when
            // requestMiniProgramOrder runs.
            if (isMiniProgramPay == 1) {
                ApiResponseHandler handler = new ApiResponseHandler(this, ApiUrls.preOrderH5Url,
                  1022);
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("code", selectedRecharge.getCode());
                params.put("uid", getUserId2());
                params.put("loginKey", getLoginKey());
                params.put("osType", 0);
                params.put("chargeType", 1);
                // Of the order requests here, only the WeChat H5 one sends the client IP.
                params.put("ip", CommTool.getIpAddressString());
                params.put("channel", CommTool.getChannel(this));
                handler.sendRequest(params, 0, null);
            } else {
                requestMiniProgramOrder();
            }
        } else {
            if (dialogShowing) {
                return;
            } else {
                showLoading(R.string.loading_data, null);
            }
            // Alipay order with chargeType 2. Its 1023 reply carries the order string that
            // showAliPayPage loads.
            ApiResponseHandler handler = new ApiResponseHandler(this, ApiUrls.preOrderH5Url, 1023);
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("code", selectedRecharge.getCode());
            params.put("uid", getUserId2());
            params.put("loginKey", getLoginKey());
            params.put("osType", 0);
            params.put("chargeType", 2);
            params.put("channel", CommTool.getChannel(this));
            handler.sendRequest(params, 0, null);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        titleTv.setText("账户余额");
        titleRightTv.setVisibility(View.VISIBLE);
        titleRightTv.setText("消费记录");
        privilegeAdapter = new GridAdapter(privilegeList, 0);
        normalAdapter = new GridAdapter(normalList, 1);
        privilegeGridView.setAdapter(privilegeAdapter);
        normalGridView.setAdapter(normalAdapter);

        // getItemId returns the position, so id here is the index into the list behind this grid.
        // Both adapters are redrawn so the highlight also leaves a cell in the other grid.
        normalGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedRecharge = normalList.get((int) id);
                privilegeAdapter.notifyDataSetChanged();
                normalAdapter.notifyDataSetChanged();
            }
        });
        privilegeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedRecharge = privilegeList.get((int) id);
                privilegeAdapter.notifyDataSetChanged();
                normalAdapter.notifyDataSetChanged();
            }
        });

        // The spinner started by the pull is stopped in onHandleMessage when any reply arrives.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestCatalogList();
            }
        });
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // A reply that arrives while the activity is finishing is ignored, so no views of a
        // closing screen are updated.
        if (isFinishing()) {
            return;
        }
        // Every reply, errors included, stops the refresh spinner and closes the loading dialog
        // before its own case runs.
        swipeRefreshLayout.setRefreshing(false);
        dismissLoading();
        switch (msg.what) {
            case 1022: {//获取H5支付数据流生成地址
                payReferer = (String) msg.getData().get(callbackKey1);
                showWxPayPage((String) msg.obj);
                break;
            }
            case 10222: {//微信App支付
                payByWechat((String) msg.obj);
                break;
            }
            case 1023: {//获取支付宝支付的订单串
                showAliPayPage((String) msg.obj);
                break;
            }
            case 1021: {
                if (msg.obj != null) {
                    // A null list becomes an empty one, so the size checks below never meet null.
                    privilegeList = (List<RechargeInfo>) msg.obj;
                } else
                    privilegeList = new ArrayList<>();
                if (msg.getData().get(callbackKey1) != null)
                    normalList = (List<RechargeInfo>) msg.getData().get(callbackKey1);
                else
                    normalList = new ArrayList<>();
                // callbackKey2 and callbackIntKey are read only when present, so jewelCount and
                // isMiniProgramPay keep their earlier values if the reply leaves them out.
                if (msg.getData().get(callbackKey2) != null) {
                    jewelCount = (int) msg.getData().get(callbackKey2);
                }
                if (msg.getData().get(callbackIntKey) != null) {
                    isMiniProgramPay = (int) msg.getData().get(callbackIntKey);
                }
                tv_free_jewel.setText(String.valueOf(jewelCount));
                privilegeAdapter.setItems(privilegeList);
                privilegeAdapter.notifyDataSetChanged();
                normalAdapter.setItems(normalList);

                // Keeps or picks the selection. With no selection and a normalList of 3, the item
                // at index 1 is chosen. Otherwise the old selection stays if its code is in either
                // list, and if not, the fallback is normalList[1], then privilegeList[1], then
                // null. For example, no selection with a normalList of 1 and a privilegeList of 2
                // falls through to privilegeList[1].
                if (selectedRecharge == null && normalList.size() > 1) {
                    selectedRecharge = normalList.get(1);
                } else {
                    boolean hasInList = false;
                    for (int i = 0; i < normalList.size(); i++) {
                        if (selectedRecharge != null && normalList.get(i).getCode() == selectedRecharge.getCode())
                            hasInList = true;
                    }
                    if (!hasInList) {
                        for (int i = 0; i < privilegeList.size(); i++) {
                            if (selectedRecharge != null && privilegeList.get(i).getCode() == selectedRecharge.getCode())
                                hasInList = true;
                        }
                        if (!hasInList) {
                            if (normalList.size() > 1)
                                selectedRecharge = normalList.get(1);
                            else if (privilegeList.size() > 1)
                                selectedRecharge = privilegeList.get(1);
                            else
                                selectedRecharge = null;
                        }
                    }
                }
                // The normal grid is redrawn only after the selection is settled, so its highlight
                // matches selectedRecharge.
                normalAdapter.notifyDataSetChanged();
                // arg1 holds the balance: it is saved under the key "jewel" and shown in the
                // header.
                UserInfoSharedPreference.saveUserInfoInt(context, "jewel", msg.arg1);
                diamondTv.setText("" + msg.arg1);
                // The privilege section is hidden when the reply has no privilege packages.
                privilegeLl.setVisibility(privilegeList.size() > 0 ? View.VISIBLE : View.GONE);
                break;
            }
            case 100000: {//错误提示
                dismissLoading();
                ErliaoApplication.getInstance().handleScheme((String) msg.obj);
                break;
            }
            case 10223: {//小程序支付
                payByMiniProgram((PackageInfo) msg.obj);
                break;
            }
        }
    }

    //小程序支付
    private void payByMiniProgram(PackageInfo packageInfo) {
        // The package is turned into JSON and appended as is to the mini program page path as
        // rc_result.
        String path = "pages/payIndex/payIndex?rc_result=" + JSON.toJSON(packageInfo).toString();
        launchMiniProgram(path, packageInfo.getOriginal_id(), packageInfo);
    }

    private void launchMiniProgram(String path, String osId, PackageInfo packageInfo) {
        // Any exception while creating the API or sending the request only shows a toast, so the
        // activity keeps running.
        try {
            String appId = "YOUR_WECHAT_APP_ID";
            wxApi = WXAPIFactory.createWXAPI(this, appId, false);
            wxApi.registerApp(appId);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = osId;  //原始id
            req.path = path;            //拉起小程序页面的可带参路径
            // Targets the released build of the mini program.
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            wxApi.sendReq(req);
        } catch (Exception e) {
            Toast.makeText(this, "支付异常，请联系管理员", Toast.LENGTH_SHORT).show();
        }
    }

    //微信支付
    private void payByWechat(String pinfo) {
        // Expects a JSON object with appid, partnerid, prepayid, noncestr, timestamp, package and
        // sign. Bad JSON or a missing key throws JSONException and shows the server-data message
        // instead. The appid is also written to the static WXPayEntryActivity.APP_ID.
        try {
            JSONObject json = new JSONObject(pinfo);
            WXPayEntryActivity.APP_ID = json.getString("appid");
            PayReq request = new PayReq();
            request.appId = json.getString("appid");
            request.partnerId = json.getString("partnerid");
            request.prepayId = json.getString("prepayid");
            request.nonceStr = json.getString("noncestr");
            request.timeStamp = json.getString("timestamp");
            request.packageValue = json.getString("package");
            request.sign = json.getString("sign");
            wxApi = WXAPIFactory.createWXAPI(this, null, true);
            wxApi.sendReq(request);
        } catch (JSONException e) {
            ErliaoApplication.getInstance().handleScheme("服务器数据异常，请重新尝试!");
            e.printStackTrace();
        }
    }


    /**
     * Both pay pages share one PayWebUtils instance. It is created on first use and destroyed in
     * onDestroy.
     */
    public void showAliPayPage(String orderInfo) {
        if (payWebUtils == null)
            payWebUtils = new PayWebUtils(this);
        payWebUtils.showHtmlPayView(orderInfo); // 生成地址加载支付页面
    }

    public void showWxPayPage(String reqData) {
        if (payWebUtils == null)
            payWebUtils = new PayWebUtils(this);
        // The referer from the 1022 reply is set before the page loads.
        payWebUtils.setPayReferer(payReferer);
        payWebUtils.showHtmlPayViewWX(reqData); // 生成地址加载支付页面
    }

    private void updatePayModeViews() {
        // Exactly one of the two buttons ends up selected, and any value other than 0 shows
        // WeChat.
        if (payMethod == 0) {
            payModAliImg.setSelected(true);
            payModWxImg.setSelected(false);
        } else {
            payModAliImg.setSelected(false);
            payModWxImg.setSelected(true);
        }
    }

    @OnClick({R.id.left_img, R.id.title_right_tv, R.id.pay_btn, R.id.pay_mod_ali_img, R.id.pay_mod_wx_img
      , R.id.tv_free_jewel, R.id.tv_tips})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_img: {
                // Posts event 41 before finishing, the same event onBackPressed posts, so both
                // ways out notify subscribers the same way.
                MessageEvent messageEvent = new MessageEvent();
                messageEvent.setMessageEventCode(41);
                EventBus.getDefault().post(messageEvent);
                finish();
                break;
            }
            case R.id.title_right_tv: {
                startActivity(new Intent(this, BillListActivity.class));
                break;
            }
            case R.id.pay_btn: {//点击购买
                // The 1021 case can leave no selection when the lists are too short; a tap then
                // does nothing.
                if (selectedRecharge == null) {
                    return;
                }
                // The matching app must be installed before any order is requested, so no loading
                // dialog or request starts without it.
                if (payMethod == 0 && !InstallUtil.checkIsInstallAliPay(this)) {//支付宝
                    ErliaoApplication.getInstance().handleScheme("请先安装支付宝");
                    return;
                }
                if (payMethod == 1 && !InstallUtil.isWeixinAvilible(this)) {//微信
                    ErliaoApplication.getInstance().handleScheme("请先安装微信");
                    return;
                }
                requestPay();
                break;
            }
            case R.id.pay_mod_ali_img: {
                payMethod = 0;
                updatePayModeViews();
                break;
            }
            case R.id.pay_mod_wx_img: {
                payMethod = 1;
                updatePayModeViews();
                break;
            }
            case R.id.tv_free_jewel:
            case R.id.tv_tips:
                // Tapping the jewel count or the tip toggles the tip. INVISIBLE keeps its space in
                // the layout.
                if (tv_tips.isShown()) {
                    tv_tips.setVisibility(View.INVISIBLE);
                } else {
                    tv_tips.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onEvent(MessageEvent messageEvent) {
        super.onEvent(messageEvent);
        // Event code 34 reloads the catalog and the balance, the same as a resume.
        if (messageEvent.getCode() == 34)
        { //刷新代码
            requestCatalogList();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setMessageEventCode(41);
        EventBus.getDefault().post(messageEvent);
    }

    /**
     * Backs both grids. viewType 0 is the privilege style, with a red amount and the bonus as a
     * separate label. viewType 1 is the normal style, with the bonus added into the amount and the
     * base amount struck through. The highlight is read from the activity's selectedRecharge, so a
     * new selection only shows after notifyDataSetChanged.
     */
    class GridAdapter extends BaseAdapter {
        private List<RechargeInfo> items = new ArrayList<RechargeInfo>();
        private LayoutInflater inflater;
        private Resources resources;
        private int viewType = 0;
        private int itemWidth;

        public GridAdapter(List<RechargeInfo> items, int viewType) {
            this.items = items;
            this.viewType = viewType;
            inflater = LayoutInflater.from(RechargeMainActivity.this);
            resources = getResources();
            // Three cells per row. On a 1080 px wide screen where 40 dp comes to 120 px, each cell
            // is (1080 - 120) / 3 = 320 px wide.
            itemWidth = (screenWidth - DisplayUtils.dip2px(RechargeMainActivity.this, 40)) / 3;
        }

        /**
         * Only swaps the reference; the caller must call notifyDataSetChanged for the grid to show
         * it.
         */
        public void setItems(List<RechargeInfo> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, which the grids' click listeners use as a list
            // index.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Text color and width are set only when a cell is inflated, because viewType and
            // itemWidth are fixed for each adapter and recycled cells keep them.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_recharge, parent, false);
                holder = new ViewHolder(convertView);
                holder.diamondTv.setTextColor(viewType == 0 ? resources.getColor(R.color.red) : resources.getColor(R.color.text_color_33));
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.contentFm.getLayoutParams();
                layoutParams.width = itemWidth;
                holder.contentFm.setLayoutParams(layoutParams);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            RechargeInfo data = items.get(position);
            holder.priceTv.setText("￥" + data.getPrice());
            // With jewel 100 and awardExtra 20, the privilege style shows "100钻" and "赠送20".
            if (data.getAwardExtra() > 0) {
                if (viewType == 0) {
                    holder.giveTv.setVisibility(View.VISIBLE);
                    holder.addTv.setVisibility(View.GONE);
                    holder.giveTv.setText("赠送" + data.getAwardExtra());
                    holder.diamondTv.setText(data.getJewel() + "钻");
                } else {
                    holder.iv_first.setVisibility(View.VISIBLE);
                    holder.diamondTv.setText(data.getJewel() + data.getAwardExtra() + "钻");
                    holder.giveTv.setVisibility(View.GONE);
                    holder.addTv.setVisibility(View.GONE);
                    holder.origin_diamond_tv.setVisibility(View.VISIBLE);
                    holder.origin_diamond_tv.setText(data.getJewel() + "钻");
                    holder.origin_diamond_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }
            } else {
                // With no bonus, the badge and the struck-through amount are made INVISIBLE, so
                // they keep their space in the cell.
                holder.iv_first.setVisibility(View.INVISIBLE);
                holder.diamondTv.setText(data.getJewel() + "钻");
                holder.origin_diamond_tv.setVisibility(View.INVISIBLE);
                holder.giveTv.setVisibility(View.GONE);
                holder.addTv.setVisibility(View.GONE);
            }
            // Compared by code, so the highlight still matches after the catalog is reloaded with
            // new objects.
            if (selectedRecharge != null && selectedRecharge.getCode() == data.getCode()) {
                holder.layout_item.setBackgroundResource(R.drawable.bg_charge_select);
            } else {
                holder.layout_item.setBackgroundResource(R.drawable.bg_delete_friend_dialog_gray);
            }
            return convertView;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the EventBus subscription made in onCreate. Any exception from destroying the pay
        // web view is caught and ignored.
        EventBus.getDefault().unregister(this);
        try {
            if (payWebUtils != null)
                payWebUtils.destroy();
        } catch (Exception e) {
        }
    }

    /**
     * Called only from requestPay, after its loading dialog is shown. chargeType 4 is sent, and
     * case 10223 passes the reply to payByMiniProgram.
     */
    private void requestMiniProgramOrder() {
        ApiResponseHandler handler = new ApiResponseHandler(this, ApiUrls.preOrderMiniAppUrl,
          10223);
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", selectedRecharge.getCode());
        params.put("uid", getUserId2());
        params.put("loginKey", getLoginKey());
        params.put("osType", 0);
        params.put("chargeType", 4);
        params.put("channel", CommTool.getChannel(this));
        handler.sendRequest(params, 0, null);
    }

    /**
     * Created once for each inflated cell and kept as the cell's tag. The constructor fills it
     * through RechargeMainActivity$ViewHolder_ViewBinding.
     */
    public static class ViewHolder {
        @BindView(R.id.diamond_tv) TextView diamondTv;
        @BindView(R.id.origin_diamond_tv) TextView origin_diamond_tv;
        @BindView(R.id.price_tv) TextView priceTv;
        @BindView(R.id.give_tv) TextView giveTv;
        @BindView(R.id.add_tv) TextView addTv;
        @BindView(R.id.content_fm) FrameLayout contentFm;
        @BindView(R.id.layout_item) LinearLayout layout_item;
        @BindView(R.id.iv_first) ImageView iv_first;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}

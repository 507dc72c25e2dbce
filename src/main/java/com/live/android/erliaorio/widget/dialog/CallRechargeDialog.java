/*
 * Bottom-sheet dialog for buying diamonds with WeChat or Alipay. showRechargeDialogList requests
 * the package catalog. Every server reply comes back through handleResult or handleErrorInfo,
 * which wrap it in a Message tagged with the request code and post it to MyHandler.
 * handleMessageInfo then runs on the handler's thread and updates the grid, the balance or the
 * payment flow. The chosen package (currentRecharge), the pay mode and officialPayStatus are
 * shared state: the adapter reads the selection to highlight a cell, and getOrder reads all three
 * to pick the order endpoint and reply tag.
 */
package com.live.android.erliaorio.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.http.handler.ApiResponseHandler;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.PackageInfo;
import com.live.android.erliaorio.bean.RechargeInfo;
import com.live.android.erliaorio.bean.UserDetailInfo;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.utils.DisplayUtils;
import com.live.android.erliaorio.utils.InstallUtil;
import com.live.android.erliaorio.utils.PayWebUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 普通充值弹窗
 */
@SuppressLint({"InflateParams"})
public class CallRechargeDialog extends Dialog implements View.OnClickListener, ResponseListener {
    // The hosting activity; it supplies user id, login key and screen width, and handleMessageInfo
    // drops replies once it is finishing.
    private BaseActivity context;
    private ViewGroup mViewGroup = null;
    // Starts at 1, so WeChat is preselected; it changes only in onClick and drives both setPayMode
    // and the branch in getOrder.
    private int pageMode = 1;   //1微信，0为支付宝
    private LinearLayout parent_ll;
    private ImageView wechat_pay_img;
    private ImageView ali_pay_img;
    private GridView grid_view;
    private TextView diamond_tv;
    private Button recharge_btn;
    private RechargeAdapter rechargeAdapter;
    // Replaced wholesale by the catalog reply; the item click listener indexes into whichever list
    // is current.
    private List<RechargeInfo> rechargeInfoList_normal = new ArrayList<>();
    private RechargeInfo currentRecharge;   //当前选中充值
    private MyHandler handler;
    // getOrder returns early while this is true; replies 1022 and 1023 and the error reply reset
    // it to false.
    private boolean loading;
    private PayWebUtils payWebUtils;
    private String payReferer;
    private IWXAPI api;
    // Filled from the catalog reply's status only when that status is non-zero; with the default
    // 0, a WeChat purchase goes to the mini program.
    int officialPayStatus;// 1 走H5支付，其他走小程序支付

    public CallRechargeDialog(BaseActivity context) {
        super(context, R.style.TranDialogStyle);
        this.context = context;
        // Created here, so replies are handled on the thread that built the dialog.
        handler = new MyHandler(this);
        mViewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.include_call_recharge_dialog, null);

        parent_ll = (LinearLayout) mViewGroup.findViewById(R.id.parent_ll);
        wechat_pay_img = (ImageView) mViewGroup.findViewById(R.id.wechat_pay_img);
        ali_pay_img = (ImageView) mViewGroup.findViewById(R.id.ali_pay_img);
        grid_view = (GridView) mViewGroup.findViewById(R.id.grid_view);
        diamond_tv = (TextView) mViewGroup.findViewById(R.id.diamond_tv);
        recharge_btn = (Button) mViewGroup.findViewById(R.id.recharge_btn);
        setCanceledOnTouchOutside(true);
        wechat_pay_img.setOnClickListener(this);
        ali_pay_img.setOnClickListener(this);
        recharge_btn.setOnClickListener(this);

        rechargeAdapter = new RechargeAdapter(rechargeInfoList_normal, 1);
        grid_view.setAdapter(rechargeAdapter);
        grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter's item id equals the position, so the id indexes the list directly;
                // notifying redraws every cell so only the new selection is highlighted.
                currentRecharge = rechargeInfoList_normal.get((int) l);
                rechargeAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 设置底色
     */
    public CallRechargeDialog setBackGround() {
        parent_ll.setBackgroundColor(Color.parseColor("#F2F6FC"));
        return this;
    }

    /**
     * 充值额度列表
     */
    private void getRechargeList() {
        ApiResponseHandler responseHandler = new ApiResponseHandler(this, ApiUrls.catalogListUrl, 1021);
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Each request sends the uid and login key from the activity; the result returns with tag
        // 1021.
        params.put("uid", context.getUserId2());
        params.put("loginKey", context.getLoginKey());
        params.put("isQuickPay", 1);
        responseHandler.sendRequest(params, 0, null);
    }

    // The balance is shown from the cached value at once and corrected when the balance reply (tag
    // 1010) requested after the list reply (tag 1021) arrives.
    public void showRechargeDialogList() {
        setDiamond();
        getRechargeList();
        // The content view is attached only here, so the dialog is meant to be shown through this
        // method.
        Window window = getWindow();
        window.setContentView(mViewGroup);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.windowAnimations = R.style.AnimationBottom;
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(layoutParams);
        show();
    }

    /**
     * 更新钻石数量
     */
    public void refreshJewel() {
        ApiResponseHandler responseHandler = new ApiResponseHandler(this, ApiUrls.userSelfUrl, 1010);
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", context.getUserId2());
        params.put("loginKey", context.getLoginKey());
        params.put("tid", context.getUserId2());
        responseHandler.sendRequest(params, 0, null);
    }

    /**
     * 切换支付方式
     */
    private void setPayMode() {
        if (pageMode == 0) {
            wechat_pay_img.setImageResource(R.drawable.tab_wechat_pay_off);
            ali_pay_img.setImageResource(R.drawable.tab_ali_pay_on);
        } else {
            wechat_pay_img.setImageResource(R.drawable.tab_wechat_pay_on);
            ali_pay_img.setImageResource(R.drawable.tab_ali_pay_off);
        }
    }

    /**
     * 更新钻石数据
     */
    private void setDiamond() {
        diamond_tv.setText(UserInfoSharedPreference.getUserInfoInt(context, "jewel", 0) + "");
    }


    /**
     * 通信回调
     */
    public void handleMessageInfo(Message message) {
        // Replies may arrive after the activity closes; they are dropped then instead of touching
        // its views.
        if (context == null || context.isFinishing()) {
            return;
        }
        switch (message.what) {
            case 1010:      //更新钻石数量
                if (message.obj != null) {
                    // handleResult puts the request argument into obj, so the parsed user details
                    // arrive there rather than in data1.
                    UserDetailInfo userDetailInfo = (UserDetailInfo) message.obj;
                    if (userDetailInfo != null && userDetailInfo.getUser() != null) {
                        UserInfoSharedPreference.saveUserInfoInt(context, "jewel", userDetailInfo.getUser().getJewel());
                    }
                    setDiamond();
                }
                break;
            case 1021:        //充值列表
                if (message.getData().get("data1") != null) {
                    // data1 is the serialized list from handleResult; if it is missing, an empty
                    // list clears the grid.
                    rechargeInfoList_normal = (List<RechargeInfo>) message.getData().get("data1");
                } else {
                    rechargeInfoList_normal = new ArrayList<>();
                }
                rechargeAdapter.setRechargeList(rechargeInfoList_normal);
                rechargeAdapter.notifyDataSetChanged();
                // The second package is selected by default. With three packages, index 1 is
                // chosen. With zero or one, nothing is selected and the recharge button does
                // nothing until the user taps a cell.
                if (rechargeInfoList_normal.size() > 1) {
                    currentRecharge = rechargeInfoList_normal.get(1);
                } else {
                    currentRecharge = null;
                }
                if (message.getData().get("data_int") != null) {
                    officialPayStatus = (int) message.getData().get("data_int");
                }
                rechargeAdapter.notifyDataSetChanged();
                // On this reply, arg1 carries the catalog's "jewel" field, which the handler reads
                // as the minimum pay count, so the balance is fetched separately and stored when
                // the 1010 reply arrives.
                refreshJewel();
                setDiamond();
                break;
            case 1022:             //微信充值
                loading = false;
                context.dismissDialogDelayed();
                // payReferer must be set before showHtmlPayViewWX, which passes it to PayWebUtils.
                payReferer = (String) message.getData().get("data1");
                showHtmlPayViewWX((String) message.obj);
                break;
            case 10223:      //进入微信小程序支付
                // For the mini-program reply, obj carries the PackageInfo that is serialized into
                // the launch path.
                startWxMiniAppPay((PackageInfo) message.obj);
                break;
            case 1023:         //支付宝充值
                loading = false;
                context.dismissDialogDelayed();
                showHtmlPayView((String) message.obj);
                break;
            case 100000:    //请求出错
                loading = false;
                context.dismissDialogDelayed();
                // The error text is passed to the application's handleScheme, the same call
                // onClick uses for the install prompts.
                ErliaoApplication.getInstance().handleScheme((String) message.obj);
                break;
            default:
                break;
        }
    }

    private void startWxMiniAppPay(PackageInfo packageInfoBean) {
        // The whole package object is sent as JSON in the rc_result query parameter of the
        // mini-program page path.
        String url = "pages/payIndex/payIndex?rc_result=" + JSON.toJSON(packageInfoBean).toString();
        gotoMiniProgram(url, packageInfoBean.getOriginal_id(),packageInfoBean);
    }


    // Any exception while creating, registering or sending the WeChat request is caught and shown
    // as a short toast instead of failing the dialog.
    private void gotoMiniProgram(String path, String base_Id,PackageInfo packageInfoBean) {
        try {
            api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
            api.registerApp("YOUR_WX_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName =base_Id; // 填小程序原始id
            req.path = path;   // 拉起小程序页面的路径，带充值参数
            // 0 selects the release build of the mini program in the WeChat SDK.
            req.miniprogramType = 0; // 正式版
            api.sendReq(req);
        } catch ( Exception e){
            Toast.makeText(context,"支付异常，请联系管理员",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 显示支付宝充值页面
     */
    public void showHtmlPayView(String result) {
        // Created lazily and reused by both pay paths, so destroy only has something to release
        // after one of them has run.
        if (payWebUtils == null) {
            payWebUtils = new PayWebUtils(context);
        }
        payWebUtils.showHtmlPayView(result);
    }

    /**
     * 显示微信充值页面
     */
    public void showHtmlPayViewWX(String result) {
        if (payWebUtils == null) {
            payWebUtils = new PayWebUtils(context);
        }
        payWebUtils.setPayReferer(payReferer);
        payWebUtils.showHtmlPayViewWX(result);
    }

    /**
     * 获取钻石充值订单
     */
    private void getOrder() {
        if (pageMode == 1) {
            if (loading) {
                return;
            }
            if (officialPayStatus != 1) {
                StartWxMiniAppPay();
            } else {
                ApiResponseHandler responseHandler = new ApiResponseHandler(this, ApiUrls.preOrderH5Url, 1022);
                HashMap<String, Object> params = new HashMap<>();
                params.put("code", currentRecharge.getCode());
                params.put("uid", context.getUserId2());
                params.put("loginKey", context.getLoginKey());
                params.put("osType", 0);
                params.put("chargeType", 1);
                params.put("channel", CommTool.getChannel(context));
                params.put("ip", CommTool.getIpAddressString());
                responseHandler.sendRequest(params, 0, null);
            }
        } else {
            if (loading) {
                return;
            }
            ApiResponseHandler responseHandler = new ApiResponseHandler(this, ApiUrls.preOrderH5Url, 1023);
            HashMap<String, Object> params = new HashMap<>();
            params.put("code", currentRecharge.getCode());
            params.put("uid", context.getUserId2());
            params.put("loginKey", context.getLoginKey());
            params.put("osType", 0);
            params.put("chargeType", 2);
            params.put("channel", CommTool.getChannel(context));
            responseHandler.sendRequest(params, 0, null);
        }
    }

    // Same parameters as the WeChat H5 order apart from chargeType 4 and the mini-app endpoint;
    // the reply is handled under tag 10223.
    private void StartWxMiniAppPay() {
        ApiResponseHandler responseHandler = new ApiResponseHandler(this, ApiUrls.preOrderMiniAppUrl, 10223);
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", currentRecharge.getCode());
        params.put("uid", context.getUserId2());
        params.put("loginKey", context.getLoginKey());
        params.put("osType", 0);
        params.put("chargeType", 4);
        params.put("channel", CommTool.getChannel(context));
        params.put("ip", CommTool.getIpAddressString());
        responseHandler.sendRequest(params, 0, null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wechat_pay_img:
                pageMode = 1;
                setPayMode();
                break;
            case R.id.ali_pay_img:
                pageMode = 0;
                setPayMode();
                break;
            // Checks run in order: a package is selected, then the app for the chosen pay mode is
            // installed. Only then is the dialog dismissed and the order placed.
            case R.id.recharge_btn:
                if (currentRecharge == null) {
                    return;
                }
                if (pageMode == 0 && !InstallUtil.checkIsInstallAliPay(context)) {
                    ErliaoApplication.getInstance().handleScheme("请先安装支付宝");
                    return;
                }
                if (pageMode == 1 && !InstallUtil.isWeixinAvilible(context)) {
                    ErliaoApplication.getInstance().handleScheme("请先安装微信");
                    return;
                }
                // Dismissing does not stop the reply. handleMessageInfo checks only the activity,
                // so the pay page still opens after the sheet is gone.
                dismiss();
                getOrder();
                break;
        }
    }


    // Releases the pay web view helper if one was created; any exception it throws is swallowed so
    // cleanup never propagates errors.
    public void destroy() {
        try {
            if (payWebUtils != null) {
                payWebUtils.destroy();
            }
        } catch (Exception e) {

        }
    }

    // Static, and holds the dialog only weakly, so queued messages do not keep a discarded dialog
    // alive; messages arriving after collection are ignored.
    public static class MyHandler extends Handler {
        private WeakReference<CallRechargeDialog> callRechargeDialogWeakReference;

        private MyHandler(CallRechargeDialog callRechargeDialog) {
            callRechargeDialogWeakReference = new WeakReference<>(callRechargeDialog);

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CallRechargeDialog callRechargeDialog = callRechargeDialogWeakReference.get();
            if (callRechargeDialog != null)
                callRechargeDialog.handleMessageInfo(msg);
        }
    }

    // Bridges the network callback to the handler. tag becomes what, code and processCode go to
    // arg1 and arg2, the response object goes to data1, and a non-zero status goes to data_int. A
    // status of 0 is not recorded, so officialPayStatus keeps its previous value.
    @Override
    public void handleResult(Object request, Object object, Object extraObj, Object extraObj2, final int tag,
                             int code, int processCode, int status) {
        Message message = new Message();
        message.what = tag;
        message.obj = request;
        message.arg1 = code;
        message.arg2 = processCode;
        if (object != null) {
            message.getData().putSerializable("data1", (Serializable) object);
        }
        if (status != 0) {
            message.getData().putSerializable("data_int", status);
        }
        handler.sendMessage(message);
    }

    @Override
    public void handleErrorInfo(String error, Object request, int processCode, int code, int tag, int status) {
        // All failures share tag 100000, whatever request produced them; obj carries the error
        // text shown by handleMessageInfo.
        Message message = new Message();
        message.what = 100000;
        message.obj = error;
        message.arg1 = code;
        message.arg2 = processCode;
        handler.sendMessage(message);
    }

    public void logOutError(Object type, Object message, Object throwable) {

    }

    /**
     * 充值列表adapter
     */
    class RechargeAdapter extends BaseAdapter {
        private List<RechargeInfo> rechargeList = new ArrayList<>();
        private LayoutInflater inflater;
        private int itemWidth;

        public RechargeAdapter(List<RechargeInfo> rechargeList, int column) {
            this.rechargeList = rechargeList;
            inflater = LayoutInflater.from(context);
            // Three cells per row across the screen minus 40dp. If the screen is 1080px wide and
            // 40dp converts to 120px, each cell is (1080 - 120) / 3 = 320px.
            itemWidth = (context.screenWidth - DisplayUtils.dip2px(context, 40)) / 3;
        }

        /**
         * Swaps the list reference only; callers must call notifyDataSetChanged afterwards.
         */
        public void setRechargeList(List<RechargeInfo> rechargeList) {
            this.rechargeList = rechargeList;
        }

        @Override
        public int getCount() {
            return rechargeList.size();
        }

        @Override
        public Object getItem(int i) {
            return rechargeList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.list_item_recharge, viewGroup, false);
                holder = new ViewHolder(view);
                // The width is applied only when a cell is first inflated; recycled cells keep it.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.contentFm.getLayoutParams();
                layoutParams.width = itemWidth;
                holder.contentFm.setLayoutParams(layoutParams);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            RechargeInfo rechbean = rechargeList.get(i);
            String l = rechbean.getName() == null ? "" : rechbean.getName();
            holder.diamondTv.setText(l);
            holder.priceTv.setText("￥" + rechbean.getPrice());


            // A package with a bonus shows the total and strikes through the base amount. For
            // jewel 100 and awardExtra 20, the cell shows "120钻" above a struck "100钻".
            if (rechbean.getAwardExtra() > 0) {
                holder.iv_first.setVisibility(View.VISIBLE);
                holder.diamondTv.setText((rechbean.getJewel() + rechbean.getAwardExtra()) + "钻");
                holder.giveTv.setVisibility(View.GONE);
                holder.addTv.setVisibility(View.GONE);
                holder.origin_diamond_tv.setVisibility(View.VISIBLE);
                holder.origin_diamond_tv.setText(rechbean.getJewel() + "钻");
                holder.origin_diamond_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.iv_first.setVisibility(View.INVISIBLE);
                holder.diamondTv.setText((rechbean.getJewel()) + "钻");
                holder.origin_diamond_tv.setVisibility(View.INVISIBLE);
                holder.giveTv.setVisibility(View.GONE);
                holder.addTv.setVisibility(View.GONE);
            }
            // The selected cell is matched by package code, not by position, so the highlight
            // follows the package after the list is replaced.
            if (currentRecharge != null && currentRecharge.getCode() == rechbean.getCode()) {
                holder.layout_item.setBackgroundResource(R.drawable.bg_charge_select);
            } else {
                holder.layout_item.setBackgroundResource(R.drawable.bg_delete_friend_dialog_gray);
            }

            return view;
        }
    }

    // Static so it can be built from any cell view; ButterKnife fills the annotated fields in the
    // constructor.
    public static class ViewHolder {
        @BindView(R.id.diamond_tv)
        TextView diamondTv;
        @BindView(R.id.origin_diamond_tv)
        TextView origin_diamond_tv;
        @BindView(R.id.price_tv)
        TextView priceTv;
        @BindView(R.id.give_tv)
        TextView giveTv;
        @BindView(R.id.add_tv)
        TextView addTv;
        @BindView(R.id.content_fm)
        FrameLayout contentFm;
        @BindView(R.id.layout_item)
        LinearLayout layout_item;
        @BindView(R.id.iv_first)
        ImageView iv_first;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * Shows the withdrawal screen: a list of withdraw options, the bound Alipay account and an
 * agreement checkbox, and turns a tapped option into a withdrawal request. Each onResume asks the
 * server for base info under request code 2098, and handleMessage stores the returned
 * BaseWithdrawInfo in withdrawInfo, fills the account row and gives the option list to the
 * adapter. A withdraw tap has to pass the agreement, bound-account and score checks in
 * onItemChildClick, and after the user confirms, the amount is sent under code 2099. The reply
 * goes to the application's scheme handler and the info is then reloaded. ButterKnife bindings and
 * the EventBus registration made while the view is built are released in onDestroyView.
 */
package com.live.android.erliaorio.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.GeneralWebViewActivity;
import com.live.android.erliaorio.activity.me.BindAccountActivity;
import com.live.android.erliaorio.activity.me.MyIntegralActivity;
import com.live.android.erliaorio.adapter.WidthDrawAdapter;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.BaseWithdrawInfo;
import com.live.android.erliaorio.bean.WithDrawBean;
import com.live.android.erliaorio.http.handler.ApiResponseHandler;
import com.live.android.erliaorio.utils.CommonUtils;
import com.live.android.erliaorio.widget.OriginalDrawStatusClickSpan;
import com.live.android.erliaorio.widget.dialog.AppCommonCenterDialog;
import com.live.android.erliaorio.widget.dialog.AppCommonOkCancelDialog;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WithdrawExchangeFragment extends BaseFragment {
    /**
     * Last base info from the server; it stays null until the first 2098 reply, and while it is
     * null a withdraw tap does nothing after the agreement check.
     */
    private BaseWithdrawInfo withdrawInfo;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_change_account)
    TextView tvChangeAccount;
    @BindView(R.id.cos_ali_pay)
    ConstraintLayout cosAliPay;
    @BindView(R.id.iv_agree)
    ImageView ivAgree;
    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;
    @BindView(R.id.tv_account)
    TextView tvAccount;

    private Unbinder unbinder;

    private WidthDrawAdapter adapter;
    /**
     * Tab type read from the arguments, default 1; only type 1 updates the account row and the
     * host activity's score.
     */
    private byte fragmentType = 1;
    /** 是否同意 */
    private boolean agreed = true;
    /** 0=未选择 1=支付宝 */
    private int selectedPayType = 0;

    /**
     * Stores the type under "fragment_type"; the Byte argument is unboxed, so passing null throws
     * a NullPointerException.
     */
    public static WithdrawExchangeFragment newInstance(Byte fragmentType) {
        Bundle args = new Bundle();
        args.putByte("fragment_type", fragmentType);
        WithdrawExchangeFragment fragment = new WithdrawExchangeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_withdraw;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Fields must be bound before initView, which uses rv and the other bound views.
        unbinder = ButterKnife.bind(this, root);
        initData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            fragmentType = bundle.getByte("fragment_type", (byte) 1);
        }
        initView();
        return root;
    }

    @Override
    public void onDestroyView() {
        // Removes the EventBus registration made in initView, then releases the view bindings
        // before the base class tears the view down.
        EventBus.getDefault().unregister(this);
        if (unbinder != null) unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(rootView);
        initData();
        adapter = new WidthDrawAdapter();
        // Taps on child views inside a row are passed to onItemChildClick together with the row
        // position.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            onItemChildClick(adapter, view, position);
        });
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(adapter);
        initAgreementText();
        // Both the change-account link and the Alipay row open the bind-account screen; a newly
        // bound account appears on return because onResume reloads the info.
        tvChangeAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(requireContext(), BindAccountActivity.class);
                startActivity(intent);
            }
        });
        cosAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(requireContext(), BindAccountActivity.class);
                startActivity(intent);
            }
        });
        ivAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips consent and mirrors it in the checkbox's selected state; onItemChildClick
                // checks the agreed flag.
                agreed = !agreed;
                ivAgree.setSelected(agreed);
            }
        });
    }

    /**
     * Checks run in order: consent, bound account, enough score, then a confirm dialog, and a
     * failed check only shows a prompt. Example: with remainScore 500 and a row whose score is
     * 1000, the not-enough dialog appears and no request is sent.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_withdraw) {
            if (!agreed) {
                showToast("请勾选协议");
                return;
            }
            if (withdrawInfo != null) {
                if (TextUtils.isEmpty(withdrawInfo.getAlipay())) {
                    AppCommonOkCancelDialog.display(getContext(), "温馨提示", "请先绑定账户", "去绑定", "取消", new AppCommonOkCancelDialog.OnOkClickListener() {
                        @Override
                        public void onOkClick() {
                            startActivity(new Intent(getContext(), BindAccountActivity.class));
                        }
                    }, null);
                } else if (withdrawInfo.getRemainScore() < ((WithDrawBean) this.adapter.getData().get(position)).getScore()) {
                    AppCommonCenterDialog.display(getContext(), "温馨提示", "您当前魅力不足", "知道了", null, null);
                } else {
                    // Score and money shown in the dialog come from the tapped row; the request
                    // goes out only when OK calls confirmWithdraw.
                    AppCommonOkCancelDialog.display(getContext(), "", "确定消耗" + ((WithDrawBean) this.adapter.getData().get(position)).getScore() + "魅力提现" + ((WithDrawBean) this.adapter.getData().get(position)).getMoney() + "元吗?", "确定", "取消", () -> {
                        confirmWithdraw(position);
                    }, null);
                }
            }
        }
    }

    private void confirmWithdraw(int position) {
        // Only the row's money value is sent, converted to text; its score is not part of the
        // request.
        withdraw(String.valueOf(((WithDrawBean) adapter.getData().get(position)).getMoney()));
    }

    /**
     * Builds the agreement line so that only the bracketed title is coloured and clickable,
     * opening the withdraw notes page in the web view.
     */
    private void initAgreementText() {
        ivAgree.setSelected(agreed);
        String yzmAgreeTips1 = "我已阅读、理解并同意";
        String yzmAgreeTips4 = "《提现说明》";
        String yzmAgreeTips = yzmAgreeTips1 + yzmAgreeTips4;
        // indexOf finds where the title starts, so the span covers exactly its characters, from
        // that index up to index plus its length.
        int withDrawNoticeIndex = yzmAgreeTips.indexOf(yzmAgreeTips4);
        SpannableString spannableString = new SpannableString(yzmAgreeTips);
        spannableString.setSpan(new OriginalDrawStatusClickSpan(ContextCompat.getColor(getContext(), R.color.color_FF296f), false) {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, GeneralWebViewActivity.class);
                intent.putExtra("name", "提现说明");
                intent.putExtra("url", "https://www.service-host.example/protocol/withdraw/index.html");
                startActivity(intent);
            }
        }, withDrawNoticeIndex, withDrawNoticeIndex + yzmAgreeTips4.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvPrivacy.setText(spannableString);
        // The transparent highlight hides the press colour, and LinkMovementMethod is what lets
        // the span receive taps.
        tvPrivacy.setHighlightColor(Color.TRANSPARENT);
        tvPrivacy.setMovementMethod(new LinkMovementMethod());
    }

    private boolean isAlipayType() {
        return fragmentType == 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the score and account after the user returns from
        // binding or after a withdrawal.
        loadWithdrawInfo();
    }

    /**
     * 加载提现信息
     */
    private void loadWithdrawInfo() {
        // Request code 2098 comes back as msg.what in handleMessage.
        ApiResponseHandler apiResponseHandler = new ApiResponseHandler(this,
                ApiUrls.withdrawBaseInfoUrl, 2098);
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", CommonUtils.getCurrentLoginUid(getContext()));
        apiResponseHandler.sendRequest(params, 0, null);
        refreshData();
    }

    private void requestWithdraw(String withdrawAmt) {
        ApiResponseHandler apiResponseHandler = new ApiResponseHandler(this, ApiUrls.handleWithdrawUrl, 2099);
        HashMap<String, Object> params = new HashMap<>();
        // The bank type is fixed to ALIPAY whatever fragmentType is.
        String drawType = "ALIPAY";
        params.put("bankType", drawType);
        params.put("withdrawAmt", withdrawAmt);
        apiResponseHandler.sendRequest(params, 0, null);
        refreshData();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        dismissDialogDelayed();
        switch (msg.what) {
            case 2098:
                if (msg.obj != null)
                    showWithdrawInfo((BaseWithdrawInfo) msg.obj);
                // The option list travels in the message bundle under dataKey, separate from the
                // info object in msg.obj, and is passed to the adapter as is.
                List<WithDrawBean> dataList = (List<WithDrawBean>) msg.getData().get(dataKey);
                adapter.setNewData(dataList);
                break;
            case 2099:
                dismissDialogDelayed();
                // The reply text is handed to the application's scheme handler, then the info is
                // reloaded so the remaining score reflects the withdrawal.
                ErliaoApplication.getInstance().handleScheme((String) msg.obj);
                loadWithdrawInfo();
                break;
            case 3001:
                dismissDialogDelayed();
                // The message object is shown as text, then the info is reloaded.
                showToast(String.valueOf(msg.obj));
                loadWithdrawInfo();
                break;
            default:
                break;
        }
    }

    @Override
    public void handleErrorInfo(String errorMsg, Object rspObj, int actionId, int requestCode, int requestPageId, int status) {
        super.handleErrorInfo(errorMsg, rspObj, actionId, requestCode, requestPageId, status);
        // On any request error, the pending dialog is closed and the server's message is shown.
        dismissDialogDelayed();
        showToast(errorMsg);
    }

    /**
     * The info is kept for later tap checks, but the views change only for a type 1 tab.
     */
    private void showWithdrawInfo(BaseWithdrawInfo info) {
        this.withdrawInfo = info;
        if (isAlipayType()) {
            // The score counter is updated only when the host is MyIntegralActivity; instanceof is
            // also false when no activity is attached.
            if (getActivity() != null && getActivity() instanceof MyIntegralActivity) {
                ((MyIntegralActivity) getActivity()).setIntegralCount(String.valueOf(info.getRemainScore()));
            }
            if (!TextUtils.isEmpty(info.getAlipay())) {
                // selectPayType toggles, so with a bound account the row becomes selected when the
                // current choice is not already 1, and becomes cleared when it is.
                selectPayType(1);
            }
            // A bound account shows its text in dark colour, and an unbound one shows a red bind
            // prompt.
            if (!TextUtils.isEmpty(info.getAlipay())) {
                tvAccount.setText(info.getAlipay());
                tvAccount.setTextColor(ContextCompat.getColor(getContext(), R.color.color_little_black));
            } else {
                tvAccount.setText("去绑定");
                tvAccount.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FF4956));
            }

        }
    }

    /**
     * 刷新选中状态
     */
    private void refreshAccountState() {
        // Both row selection and account text colour follow selectedPayType == 1; any other value
        // gives grey text.
        cosAliPay.setSelected(selectedPayType == 1);
        tvAccount.setTextColor(ContextCompat.getColor(getContext(), selectedPayType == 1 ? R.color.color_little_black : R.color.color_8C));
    }

    /**
     * 选择支付类型
     */
    private void selectPayType(int payType) {
        // Choosing the current type again clears it; for example 0 then 1 gives 1, and 1 then 1
        // gives 0.
        if (selectedPayType == payType) {
            selectedPayType = 0;
        } else {
            selectedPayType = payType;
        }
        refreshAccountState();
    }

    private void withdraw(String withdrawAmt) {
        requestWithdraw(withdrawAmt);
    }
}

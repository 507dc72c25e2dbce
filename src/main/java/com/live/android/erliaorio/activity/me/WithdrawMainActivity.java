/*
 * Shows three balances and opens the withdraw and record pages. Balances are fetched again on
 * every onResume with code 1036; the WithdrawBaseInfo in the reply is kept in baseInfo and shown
 * by updateWithdrawViews. At creation, the stored gender decides whether the two income rows and
 * the red-packet row are shown, and each later reply's invite switch decides the red-packet row
 * again. The three operation buttons all lead to baseInfo's withdraw URL, and the three detail
 * icons open WithdrawRecordActivity with type 0, 1 or 2.
 */
package com.live.android.erliaorio.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.WebActivity;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.WithdrawBaseInfo;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.http.handler.ApiResponseHandler;

import java.util.HashMap;

/**
 * Feature:提现首页
 */

public class WithdrawMainActivity extends ScreenShotBaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_right_tv)
    TextView titleRightTv;
    @BindView(R.id.value_tv_1)
    TextView valueTv1;
    @BindView(R.id.value_tv_2)
    TextView valueTv2;
    @BindView(R.id.value_tv_3)
    TextView valueTv3;
    @BindView(R.id.ll_redpack)
    LinearLayout llRedpack;
    @BindView(R.id.layout_chat_income)
    LinearLayout layout_chat_income;
    @BindView(R.id.layout_gift_income)
    LinearLayout layout_gift_income;
    /**
     * Null until the first 1036 reply that carries an object; the operation buttons check for this
     * before using it.
     */
    private WithdrawBaseInfo baseInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_main);
        ButterKnife.bind(this);
        applyStatusBar(true);
        initViews();
        initHandler();
        // Gender defaults to 1 when nothing is stored. 1 hides the chat-income, gift-income and
        // red-packet rows, and any other value shows them.
        if (UserInfoSharedPreference.getUserInfoInt(this, "gender", 1) == 1)
        {
            layout_chat_income.setVisibility(View.GONE);
            layout_gift_income.setVisibility(View.GONE);
            llRedpack.setVisibility(View.GONE);
        }else{
            layout_gift_income.setVisibility(View.VISIBLE);
            layout_chat_income.setVisibility(View.VISIBLE);
            llRedpack.setVisibility(View.VISIBLE);
        }
    }

    private void requestWithdrawBaseInfo() {
        ApiResponseHandler requestHandler = new ApiResponseHandler(this, ApiUrls.baseInfoUrl, 1036);
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", getUserId2());
        params.put("loginKey", getLoginKey());
        requestHandler.sendRequest(params, 0, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on each return to the foreground, including after pages started from here close,
        // so the shown balances are fetched again.
        requestWithdrawBaseInfo();
    }

    @Override
    public void initViews() {
        super.initViews();
        titleTv.setText(getResources().getString(R.string.income));
        titleRightTv.setVisibility(View.VISIBLE);
        titleRightTv.setText("修改身份信息");
    }

    private void updateWithdrawViews() {
        if (baseInfo != null) {
            // Joining with "" turns each value into text for the label.
            valueTv1.setText("" + baseInfo.getLiveScore());
            valueTv2.setText("" + baseInfo.getGiftScore());
            valueTv3.setText("" + baseInfo.getRedpacketAmt());
            // Overrides the gender rule from onCreate for the red-packet row: with a gender-1 user
            // and inviteSwitch 0, the row appears once the reply arrives.
            if (baseInfo.getInviteSwitch() == 1) {
                llRedpack.setVisibility(View.GONE);
            } else {
                llRedpack.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onHandleMessage(Message message) {
        super.onHandleMessage(message);
        // Replies that arrive while the screen is finishing are dropped before any view is
        // touched.
        if (isFinishing()) {
            return;
        }
        switch (message.what) {
            case 1036:
                // A reply without an object keeps the earlier baseInfo and the values on screen.
                if (message.obj != null) {
                    baseInfo = (WithdrawBaseInfo) message.obj;
                    updateWithdrawViews();
                }
                break;
            case 100000:
                ErliaoApplication.getInstance().handleScheme((String) message.obj);
                break;
        }
    }

    /**
     * Reused by the three detail-icon cases, each of which builds a fresh intent in it.
     */
    Intent recordIntent;

    @OnClick({R.id.left_img, R.id.title_right_tv, R.id.detail_img_1, R.id.operation_btn_1,
            R.id.detail_img_2, R.id.operation_btn_2, R.id.detail_img_3, R.id.operation_btn_3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.operation_btn_1:
            case R.id.operation_btn_2:
            case R.id.operation_btn_3:
                // Tapping before any balance reply has arrived shows a prompt and opens nothing.
                if (baseInfo == null) {
                    showToast("数据出错,请重新进入页面");
                    return;
                }
                // skipType 1 opens IDCardAuthActivity with the withdraw URL in the "URL" extra;
                // any other value opens that URL in WebActivity.
                if (baseInfo.getSkipType() == 1) {
                    openIdCardPage(baseInfo.getWithdrawUrl());
                } else {
                    WebActivity.start(this, baseInfo.getWithdrawUrl(), "提现");
                }
                break;
            case R.id.detail_img_1:
                recordIntent = new Intent(this, WithdrawRecordActivity.class);
                // Types 0, 1 and 2 go with detail icons 1, 2 and 3.
                recordIntent.putExtra("type", 0);
                startActivity(recordIntent);
                break;
            case R.id.detail_img_2:
                recordIntent = new Intent(this, WithdrawRecordActivity.class);
                recordIntent.putExtra("type", 1);
                startActivity(recordIntent);
                break;
            case R.id.detail_img_3:
                recordIntent = new Intent(this, WithdrawRecordActivity.class);
                recordIntent.putExtra("type", 2);
                startActivity(recordIntent);
                break;
            case R.id.left_img:
                finish();
                break;
            case R.id.title_right_tv:
                // Opens the same page as openIdCardPage, but without the "URL" extra.
                startActivity(new Intent(this, IDCardAuthActivity.class));
                break;
        }
    }

    private void openIdCardPage(String url) {
        Intent intent = new Intent(this, IDCardAuthActivity.class);
        intent.putExtra("URL", url);
        startActivity(intent);
    }
}

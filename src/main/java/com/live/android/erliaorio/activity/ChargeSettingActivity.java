/*
 * Lets the user view and change three prices (text chat, voice and video) kept in a cached
 * UserAnchorInfo JSON under the preference key "ANCHOR_DATA". onCreate fills the labels from that
 * cache and then requests the allowed price options; the 2051 reply fills three option lists.
 * Tapping a row stores its code (4, 5 or 6) in pendingType and opens a selection dialog whose
 * listener applies the chosen value and posts all three prices. The 2043 save reply writes the
 * updated data back to the preference cache.
 */
package com.live.android.erliaorio.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.UserAnchorInfo;
import com.live.android.erliaorio.http.handler.StartupRequestCallback;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.share.SystemConfigHolder;
import com.live.android.erliaorio.utils.GsonTools;
import com.live.android.erliaorio.utils.SharedPreferencesUtil;
import com.live.android.erliaorio.widget.dialog.CommSelectDialog;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeSettingActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.tv_msg_price)
    TextView tvMsgPrice;
    @BindView(R.id.tv_video_price)
    TextView tvVideoMsg;
    @BindView(R.id.tv_voice_price)
    TextView tvVoiceMsg;
    /**
     * These lists stay null until the 2051 reply is handled.
     */
    private List<String> chatPriceOptions;
    private List<String> videoPriceOptions;
    private List<String> voicePriceOptions;
    private CommSelectDialog selectDialog;
    @BindView(R.id.ll_msg_price)
    LinearLayout ll_msg_price;

    /**
     * Row the open dialog belongs to: 4 text, 5 voice, 6 video, -1 before any tap;
     * applySelectedPrice reads it, so it must be set before the dialog opens.
     */
    private int pendingType = -1;
    /**
     * Every save sends all three prices, so the unchanged ones are resent from these fields.
     */
    private int chatPrice;
    private int videoPrice;
    private int voicePrice;

    private int defaultOne = 1;
    private int defaultIndex = 1;

    UserAnchorInfo anchorInfo;

    private View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            selectDialog.dismiss();
            // This applies the chosen price and submits it.
            applySelectedPrice();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_setting);
        ButterKnife.bind(this);
        initHandler();
        initViews();
        String anchorData = (String) SharedPreferencesUtil.getData(this, "ANCHOR_DATA", "");
        // Without cached anchor data there is nothing to show or edit, so the screen closes before
        // any request is sent.
        if (TextUtils.isEmpty(anchorData)) {
            showToast("数据错误，请重新登录");
            finish();
            return;
        }

        // A chatFreeSwitch of 0 hides the text price row; any other value shows it.
        if (SystemConfigHolder.getConfig().getChatFreeSwitch() == 0) {
            ll_msg_price.setVisibility(View.GONE);
        } else {
            ll_msg_price.setVisibility(View.VISIBLE);
        }

        anchorInfo = GsonTools.fromJson(anchorData, UserAnchorInfo.class);
        chatPrice = anchorInfo.getChatPrice();
        videoPrice = anchorInfo.getVideoPrice();
        voicePrice = anchorInfo.getVoicePrice();

        tvMsgPrice.setText(anchorInfo.getChatPriceText());
        tvVideoMsg.setText(anchorInfo.getVideoPriceText());
        tvVoiceMsg.setText(anchorInfo.getVoicePriceText());
        titleTv.setText("收费设置");

        showLoadingDialog();
        loadPriceOptions();
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @OnClick
    public void onViewClick(View v) {
        // The in-call check comes before the switch, so during a call every click here, the back
        // image included, only shows the toast.
        if (ErliaoApplication.getInstance().isInCall()) {
            showToast("通话中不支持修改收费价格");
            return;
        }
        switch (v.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.ll_msg_price:
                pendingType = 4;
                showTypeDialog(pendingType);
                break;
            case R.id.ll_voice_price:
                pendingType = 5;
                showTypeDialog(pendingType);
                break;
            case R.id.ll_video_price:
                pendingType = 6;
                showTypeDialog(pendingType);
                break;
        }
    }

    /**
     * Any type other than 4 or 5 falls through to the video options, so the codes set in
     * onViewClick must stay 4, 5 and 6.
     */
    private void showTypeDialog(int type) {
        StringBuilder title = new StringBuilder();
        if (type == 4) {
            selectDialog = new CommSelectDialog(this, type, chatPriceOptions);
            title.append("文字价格");
        } else if (type == 5) {
            selectDialog = new CommSelectDialog(this, type, voicePriceOptions);
            title.append("语音接听价格");
        } else {
            selectDialog = new CommSelectDialog(this, type, videoPriceOptions);
            title.append("视频接听价格");
        }
        selectDialog.showChargeFeeDialog(dialogClickListener, title.toString(), "");
    }

    /**
     * Example: choosing "30" on the voice row sets voicePrice to 30, shows "30钻" and submits. A
     * non-numeric result makes parseInt throw NumberFormatException.
     */
    private void applySelectedPrice() {
        int result = Integer.parseInt(selectDialog.getResult());
        StringBuilder builder = new StringBuilder(selectDialog.getResult());
        builder.append("钻");
        switch (pendingType) {
            case 4:
                chatPrice = result;
                tvMsgPrice.setText(builder.toString());
                anchorInfo.setChatPrice(result);
                break;
            case 5:
                voicePrice = result;
                tvVoiceMsg.setText(builder.toString());
                anchorInfo.setVoicePrice(result);
                break;
            case 6:
                videoPrice = result;
                tvVideoMsg.setText(builder.toString());
                anchorInfo.setVideoPrice(result);
                break;
        }
        // Labels and anchorInfo change before the server answers; the preference cache is written
        // only when the 2043 reply arrives.
        submitPrices();
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case 2051:
                // Closes the loading dialog opened in onCreate.
                dismissDialogDelayed();
                try {
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    // Each key holds a JSON array whose text form parsePriceList turns into a list
                    // of strings; a missing key throws JSONException, which closes the screen.
                    String chatPrices = jsonObject.get("chatPrices").toString();
                    chatPriceOptions = parsePriceList(chatPrices);
                    String voicePrices = jsonObject.get("voicePrices").toString();
                    voicePriceOptions = parsePriceList(voicePrices);
                    String videoPrices = jsonObject.get("videoPrices").toString();
                    videoPriceOptions = parsePriceList(videoPrices);
                } catch (JSONException e) {
                    showToast("获取数据异常，请重新尝试");
                    finish();
                }
                break;
            case 2043:
                showToast("修改成功");
                // 修改保存数据
                SharedPreferencesUtil.saveData(this, "ANCHOR_DATA", GsonTools.toJson(anchorInfo));
                break;
            case 100000:
                showToast((String) msg.obj);
                break;
        }
    }

    private List<String> parsePriceList(String json) {
        return GsonTools.toList(json, String.class);
    }

    private void submitPrices() {
        // The reply comes back to onHandleMessage as code 2043.
        StartupRequestCallback requestCallback = new StartupRequestCallback(this, ApiUrls.updateAnchorPriceUrl, 2043);
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", getUserId2());
        params.put("videoPrice", videoPrice);
        params.put("voicePrice", voicePrice);
        params.put("chatPrice", chatPrice);
        requestCallback.sendRequest(params, 0, null);
    }

    /**
     * Sends a request with no parameters. The reply arrives in onHandleMessage as code 2051,
     * carrying a JSONObject that holds the three option arrays.
     */
    private void loadPriceOptions() {
        StartupRequestCallback requestCallback = new StartupRequestCallback(this, ApiUrls.anchorPriceGetUrl, 2051);
        requestCallback.sendEmpty();
    }

}

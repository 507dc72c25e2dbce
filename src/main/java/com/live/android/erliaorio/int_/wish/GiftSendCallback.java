/*
 * Handles the server reply to sending a gift for a wish, only for request code 90005. When
 * data.state is 2, it passes a fixed success text to handleScheme and sends an IM gift message to
 * targetId built from wishBean, with a Callback whose onEvent inserts the configured wish text
 * when that text is non-empty. Any other state passes the server msg to handleScheme instead.
 * Error replies reach the listener as a failure unless the body says state is true.
 */
package com.live.android.erliaorio.int_.wish;

import android.text.TextUtils;

import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.ChoiceWishBean;
import com.live.android.erliaorio.callback.Callback;
import com.live.android.erliaorio.http.handler.JsonResponseHandler;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.im.IMUtil;
import com.live.android.erliaorio.share.SystemConfigHolder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 许愿 回调
 */
public class GiftSendCallback extends JsonResponseHandler {

    ChoiceWishBean wishBean;

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    private String targetId;

    public GiftSendCallback(ResponseListener callback, String message, int what) {
        super(callback, message, what);
        this.requestCode = what;
    }

    public void setWishBean(ChoiceWishBean wishBean) {
        this.wishBean = wishBean;
    }

    @Override
    public void onJsonSuccess(JSONObject json) throws Exception {

        // setWishBean and setTargetId must be called before a 90005 success arrives, because
        // wishBean is dereferenced without a null check. Other request codes fall through and
        // deliver nothing.
        switch (requestCode) {
            case 90005:
                JSONObject dataJson = json.getJSONObject("data");
                int state = dataJson.getInt("state");
                // getString throws if msg is missing, so a reply without data.msg fails before
                // handleScheme runs or any result is delivered.
                String msg = dataJson.getString("msg");
                if (state == 2) {
                    ErliaoApplication.getInstance().handleScheme("赠送成功");
                    IMUtil.sendGiftMessageCallBack(wishBean.getUrl(), 1,wishBean.getUrl(), wishBean.getTxt(), targetId, 0, "", 0L, "", new Callback() {
                        @Override
                        public void onEvent() {
                            if (!TextUtils.isEmpty(SystemConfigHolder.getConfig().getWishTxt())) {
                                IMUtil.insertMessage(targetId,SystemConfigHolder.getConfig().getWishTxt());
                            }
                        }
                    });
                } else {
                    ErliaoApplication.getInstance().handleScheme(msg);
                }
                // This runs for every state, so the listener gets the wish back whether or not the
                // gift went through.
                deliverResult(wishBean);
                break;
        }
    }

    @Override
    public void onError(String jsonStr) {
        super.onError(jsonStr);
        JSONObject jsonObject = null;
        try {
            // If parsing fails jsonObject is left empty, so "state" reads as missing.
            jsonObject = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = new JSONObject();
        }
        boolean state = false;
        try {
            state = jsonObject.getBoolean("state");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String msg = jsonObject.optString("msg");
        if (!state) {
            callback.handleErrorInfo(msg, 900017, 900017, requestCode, 0, 0);
        }
    }
}

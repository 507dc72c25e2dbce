/*
 * Routes a successful JSON reply by request code. Four codes hand the raw JSON to the listener,
 * 90005 delivers the held wishBean, and 90003 checks data.state first. Error replies become
 * handleErrorInfo calls whose code depends on whether the request was 900018.
 */
package com.live.android.erliaorio.int_.wish;

import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.ChoiceWishBean;
import com.live.android.erliaorio.http.handler.JsonResponseHandler;
import com.live.android.erliaorio.api.url.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 许愿 回调
 */
public class WishCallback extends JsonResponseHandler {

    ChoiceWishBean wishBean;
    public WishCallback(ResponseListener callback, String message, int what) {
        super(callback, message, what);
        this.requestCode = what;
    }

    @Override
    public void onJsonSuccess(JSONObject json) throws Exception {

        switch (requestCode) {
            case 900018:
            case 90001:
            case 90002:
            case 90004:
                deliverResult(json);
                break;
            case 90005:
                ErliaoApplication.getInstance().handleScheme("赠送成功");
                deliverResult(wishBean);
                break;
            case 90003:
                // Calling optString and then parsing again accepts data either as a nested object
                // or as a JSON-encoded string. If data is missing, this yields an empty string,
                // which makes the JSONObject constructor throw.
                JSONObject wishJson = new JSONObject(json.optString("data"));
                int state = wishJson.getInt("state");
                String msg = wishJson.getString("msg");

                // States 1, 2 and 3 pass msg to handleScheme and deliver null; any other value,
                // say 0, delivers the whole reply.
                if (state == 1 || state == 2 || state == 3) {
                    ErliaoApplication.getInstance().handleScheme(msg);
                    deliverResult(null);
                } else {
                    deliverResult(json);
                }
                break;
        }

    }
    @Override
    public void onError(String jsonStr) {
        super.onError(jsonStr);
        // A parse failure leaves this empty, so state stays false and msg is empty.
        JSONObject jsonObject = null;
        try {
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
            // Request 900018 reports with 900017, the same code GiftSendCallback uses; every other
            // request reports with 900016.
            if (requestCode==900018){
                callback.handleErrorInfo(msg, 900017, 900017, requestCode, 0, 0);
            }else{
                callback.handleErrorInfo(msg, 900016, 900016, requestCode, 0, 0);
            }

        }
    }
}

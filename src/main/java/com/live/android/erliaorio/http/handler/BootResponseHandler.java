/*
 * Handles the boot-time response by logging the raw text, parsing it as JSON and passing the whole
 * object to the listener only when state is true. Errors fall to the empty base onError, so the
 * listener hears nothing on a failed request.
 */
package com.live.android.erliaorio.http.handler;

import android.content.Context;

import com.live.android.erliaorio.api.url.ApiRequest;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.utils.LogDataUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取启动activity回调数据
 *
 */
public class BootResponseHandler extends BaseRequestCallback {

    private Context appContext;

    public BootResponseHandler(ResponseListener mCallback, String tag, int requestCode) {
        this.requestCode = requestCode;
        this.callback = mCallback;
        if (mCallback instanceof Context) {
            this.appContext = (Context) mCallback;
        }
        this.tag = tag;
        this.httpClient = new ApiRequest(this.tag, this);
    }


    @Override
    public void onSuccess(String rawText) {
        LogDataUtils.logData("BOOT", rawText);
        com.alipay.mobile.android.verify.do_.try_.do__8(rawText);
        JSONObject json;
        try {
            json = new JSONObject(rawText);
            // A false state returns without any callback; a missing state key throws
            // JSONException, which is only printed.
            if (!json.getBoolean("state")) {
                return;
            }
            // Zero ints are passed, so extraArg from the send is not echoed.
            callback.handleResult(json, null, null, null,
                    requestCode, 0, 0, 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}

/*
 * Parses a response and, when state is true, hands the whole JSON object to the listener for
 * request codes 2010 and 2009; other codes get no callback. A false state reports msg together
 * with the generic text. Transport errors and parse exceptions go to handleErrorInfo.
 */
package com.live.android.erliaorio.http.handler;

import android.util.Log;

import com.json.parser.JsonHelper;
import com.live.android.erliaorio.api.url.ApiRequest;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.utils.LogDataUtils;

import org.json.JSONObject;

/**
 * 解析json数据回调
 *
 */
public class SimpleJsonHandler extends BaseRequestCallback {
    private JsonHelper jsonParser;

    public SimpleJsonHandler(ResponseListener mCallback, String tag, int requestCode) {
        this.requestCode = requestCode;
        this.callback = mCallback;
        this.tag = tag;
        this.httpClient = new ApiRequest(this.tag, this);
        jsonParser = new JsonHelper();
    }

    @Override
    public void onError(String data) {
        super.onError(data);
        // Raw error text goes in both message and detail, with a zero result code.
        callback.handleErrorInfo(data, data, 0, requestCode, 0, 0);
    }

    @Override
    public void onSuccess(String rawText) {
        LogDataUtils.logData("返回数据", requestCode
                + (rawText == null ? "" : rawText));
        try {
            JSONObject jsonObj = new JSONObject(rawText);
            if (jsonObj.getBoolean("state")) {
                switch (requestCode) {
                    case 2010:
                        // Both cases call helpers that pass the same arguments: the object, with
                        // extraArg in all three int slots.
                        deliverJsonResult(jsonObj);
                        break;
                    case 2009:
                        deliverResult(jsonObj);
                        break;
                }
            } else {
                // Result code 0 is sent here because the server result field is not read; a
                // missing msg becomes an empty string.
                callback.handleErrorInfo(jsonObj.optString("msg"),
                        "请求失败，请稍后再试...", 0, requestCode, 0, 0);
            }


        } catch (Exception e) {
            Log.v("返回错误", CommTool.getErrorStack(e, -1));
            callback.handleErrorInfo("请求失败，请稍后再试...",
                    "请求失败，请稍后再试...", 0, requestCode, 0, 0);
        }

    }

    /**
     * Echoes extraArg from the last send; deliverJsonResult below makes the identical call.
     */
    private void deliverResult(JSONObject jsonObject) {
        callback.handleResult(jsonObject, null, null, null, requestCode, extraArg,
                extraArg, extraArg);
    }


    private void deliverJsonResult(JSONObject jsonObject) {
        callback.handleResult(jsonObject, null, null, null, requestCode, extraArg,
                extraArg, extraArg);

    }

}

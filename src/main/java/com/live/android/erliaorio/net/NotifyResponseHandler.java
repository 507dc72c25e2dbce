/*
 * Handles notification request codes 2089 to 2094 other than 2092, delivering the parsed response
 * object unchanged. onError runs the base class handling first, which calls onJsonSuccess on a
 * true state, then parses the body again and, when state is false or missing, sends a further
 * error tagged 2092.
 */
package com.live.android.erliaorio.net;

import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.http.handler.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifyResponseHandler extends JsonResponseHandler {

    public NotifyResponseHandler(ResponseListener callback, String tag,
                                 int requestCode) {
        super(callback, tag, requestCode);
    }

    @Override
    public void onJsonSuccess(JSONObject obj) throws Exception {
        switch (requestCode) {
            case 2089:
                deliverResult(obj);
                break;
            case 2090:
                deliverResult(obj);
                break;
            case 2091:
                deliverResult(obj);
                break;
            case 2093:
                deliverResult(obj);
                break;
            case 2094:
                deliverResult(obj);
                break;
        }
    }

    @Override
    public void onError(String responseMsg) {
        super.onError(responseMsg);
        JSONObject obj = null;
        try {
            // If the body is not valid JSON, obj falls back to an empty object so the error path
            // below still runs.
            obj = new JSONObject(responseMsg);
        } catch (JSONException e) {
            e.printStackTrace();
            obj = new JSONObject();
        }
        // isSuccess stays false when state is missing or not a boolean, so the 2092 error is still
        // sent.
        boolean isSuccess = false;
        try {
            isSuccess = obj.getBoolean("state");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!isSuccess) {
            // 2092 fills both the detail argument and the result code, while the base class error
            // path reports result 0, letting the listener tell the two apart.
            callback.handleErrorInfo(obj.optString("msg"),
                    2092,
                    2092, requestCode, 0, 0);
        }
    }

    @Override
    public void onSuccess(String msg) {
        super.onSuccess(msg);
    }

}

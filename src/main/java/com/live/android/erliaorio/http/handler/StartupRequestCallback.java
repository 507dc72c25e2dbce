/*
 * Uses JsonResponseHandler for setup and passes the parsed JSON to deliverResult only for request
 * codes 2043 and 2051; for any other code, the response is dropped silently.
 */
package com.live.android.erliaorio.http.handler;

import com.live.android.erliaorio.api.url.ResponseListener;

import org.json.JSONObject;

public class StartupRequestCallback extends JsonResponseHandler {

    /**
     * 构造函数
     *
     * @param callback    请求结果信息回调监听器
     * @param tag         请求的标志
     * @param requestCode 请求码
     */
    public StartupRequestCallback(ResponseListener callback, String tag, int requestCode) {
        super(callback, tag, requestCode);
    }

    @Override
    public void onJsonSuccess(JSONObject response) {
        switch (requestCode) {
            case 2043:
            case 2051:
                deliverResult(response);
                break;
        }
    }
}

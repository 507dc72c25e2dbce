/*
 * Uses JsonResponseHandler for setup and passes the parsed JSON to deliverResult only for request
 * codes 2036, 2037 and 2042; for any other code, the listener gets nothing.
 */
package com.live.android.erliaorio.http.handler;

import com.live.android.erliaorio.api.url.ResponseListener;

import org.json.JSONObject;

public class StartupInfoCallback extends JsonResponseHandler {

    /**
     * 构造函数
     *
     * @param callback    请求结果信息回调监听器
     * @param tag         请求的标志
     * @param requestCode 请求码
     */
    public StartupInfoCallback(ResponseListener callback, String tag, int requestCode) {
        super(callback, tag, requestCode);
    }

    @Override
    public void onJsonSuccess(JSONObject response) {
        switch (requestCode) {
            case 2036:
            case 2037:
            case 2042:
                deliverResult(response);
                break;
        }
    }
}

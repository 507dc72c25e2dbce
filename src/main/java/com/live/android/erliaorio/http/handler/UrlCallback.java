/*
 * Gets a single URL from the server. onError parses the reply: a true "state" sends "url" to
 * handleResult, or an empty string if that field is absent. A false state sends "msg" and the
 * "result" code to handleErrorInfo. onSuccess passes the raw body, unparsed, to the error
 * callback.
 */
package com.live.android.erliaorio.http.handler;

import com.live.android.erliaorio.api.url.ApiRequest;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.utils.LogDataUtils;

import org.json.JSONObject;

/**
 * 请求URL相关处理
 */
public class UrlCallback extends BaseRequestCallback {

    /**
     * 构造函数
     * @param callback 请求结果信息回调监听器
     * @param tag 请求的标志
     * @param requestCode 请求码
     */
    public UrlCallback(ResponseListener callback, String tag, int requestCode) {
        this.requestCode = requestCode;
        this.callback = callback;
        this.tag = tag;
        this.httpClient = new ApiRequest(this.tag, this);
    }

    @Override
    public void onSuccess(String bytes) {
        super.onSuccess(bytes);
        callback.handleErrorInfo(bytes, bytes, 0, requestCode, 0, 0);
    }

    @Override
    public void onError(String returnData) {
        try {
            LogDataUtils.logData("返回数据", requestCode + (returnData == null ? "" : returnData));
            JSONObject massage = new JSONObject(returnData);
            //取出标志位，满足条件时为true，否则为false
            boolean state = massage.getBoolean("state");
            if(state) {
                String url = massage.optString("url", "");
                //回调处理数据
                callback.handleResult(url, null, null, null, requestCode, 0, 0, 0);
            } else {
                //相应错误码
                int code = massage.optInt("result", 0);
                //回调出错结果
                callback.handleErrorInfo(massage.optString("msg", ""), null, code,
                        requestCode,0,0);
            }
        } catch (Exception ex) {
            callback.handleErrorInfo("请求失败，请稍后再试...",
                    "请求失败，请稍后再试...",
                    0, requestCode,0,0);
        }
    }
}

/*
 * Callback pair for a finished request: handleResult gets the result and its payloads with the
 * command id, and handleErrorInfo gets the error text and id.
 */
package com.live.android.erliaorio.api.url;

/**
 * 请求回来结果监听
 */
public interface ResponseListener {
    void handleResult(Object result, Object data, Object type, Object extra, int cmd,
                      int firstInt, int secondInt, int netType);

    void handleErrorInfo(String errorText, Object extra, int errorId, int cmd,
                         int firstInt, int secondInt);
}

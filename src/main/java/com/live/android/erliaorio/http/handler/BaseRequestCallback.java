/*
 * Turns a parameter map into a JSON body and sends it through the ApiRequest in httpClient, while
 * holding the state that response handlers read back when the reply arrives. Subclasses fill the
 * public fields in their constructors and override onSuccess and onError, which do nothing here.
 * The extraArg and extraObj from the latest send are the values a handler later echoes to its
 * listener.
 */
package com.live.android.erliaorio.http.handler;

import com.live.android.erliaorio.api.url.ApiRequest;
import com.live.android.erliaorio.api.url.HttpCallback;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.utils.LogDataUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 发令的回调
 */
public class BaseRequestCallback implements HttpCallback {
    /**
     * Must be assigned, as each subclass constructor does, before any send method is called.
     */
    public ApiRequest httpClient;
    public ResponseListener callback;
    public int requestCode;
    public String tag;
    public JSONObject requestJson;
    public int extraArg;
    public Object extraObj;

    /**
     * 发送请求,如果只需要extraArg或者extraObj则对应数值传0,null
     *
     * @param params   请求参数
     * @param extraArg 附加参数1，可为任意int
     * @param extraObj 附加参数2，可为任意Object
     */
    public void sendRequest(Map<String, Object> params, int extraArg, Object extraObj) {
        this.extraObj = extraObj;
        this.extraArg = extraArg;
        // A null map leaves requestJson as an earlier call set it, so a reused handler resends the
        // previous body; on a first call it stays null.
        if (params != null) {
            try {
                JSONObject json = new JSONObject();
                Iterator<String> it = params.keySet().iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    Object object = params.get(key);
                    // Null values are dropped, so {a=1, b=null} becomes {"a":1}.
                    if (object != null) {
                        json.put(key, object);
                    }
                }
                requestJson = json;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Logging needs a body, but the send below still runs with a null body.
        if (requestJson != null) {
            LogDataUtils.printlnData(tag + "----" + requestJson.toString());
        }
        httpClient.send(requestJson);
    }

    /**
     * post and request both forward unchanged to sendRequest.
     */
    public void post(Map<String, Object> params, int extraArg, Object extraObj) {
        sendRequest(params, extraArg, extraObj);
    }

    public void request(Map<String, Object> params, int extraArg, Object extraObj) {
        sendRequest(params, extraArg, extraObj);
    }

    public void sendWithParams(Map<String, Object> params) {
        sendRequest(params, 0, null);
    }

    /**
     * Sends an empty JSON object {} rather than a null body.
     */
    public void sendEmpty() {
        sendWithParams(new HashMap<String, Object>());
    }

    @Override
    public void onError(String paramString) {
    }

    @Override
    public void onSuccess(String paramString) {
    }
}

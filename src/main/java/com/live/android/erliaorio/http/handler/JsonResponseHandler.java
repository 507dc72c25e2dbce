/*
 * Base for handlers whose responses need only a state check: onError parses the body, calls the
 * subclass onJsonSuccess when state is true, and otherwise reports msg with a fixed fallback text.
 * Parameters gathered in cache through putCache or its aliases are sent by sendEmpty and its
 * aliases, together with extraArg and extraObj, which deliverResult later echoes back to the
 * listener.
 */
package com.live.android.erliaorio.http.handler;

import android.util.Log;

import com.live.android.erliaorio.api.url.ApiRequest;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.utils.CommTool;

import java.util.HashMap;

import org.json.JSONObject;

public abstract class JsonResponseHandler extends BaseRequestCallback {
	/**
	 * Request parameters collected until sendEmpty passes this map to sendRequest.
	 */
	protected HashMap<String, Object> cache = new HashMap<String, Object>();

	public JsonResponseHandler(ResponseListener callback, String tag,
                               int requestCode) {
		this.callback = callback;
		this.requestCode = requestCode;
		this.tag = tag;
		httpClient = new ApiRequest(this.tag, this);
	}

	public void putCache(String key, Object data) {
		cache.put(key, data);
	}

	public void addParam(String key, Object data) { putCache(key, data); }

	public void putParam(String key, Object data) { putCache(key, data); }

	public void put(String key, Object data) { putCache(key, data); }

	public void send() { sendEmpty(); }

	public void execute() { sendEmpty(); }

	public void request() { sendEmpty(); }

	public void setExtra(Object extra) {
		this.extraObj = extra;
	}

	/**
	 * The request type is stored in extraArg, the same int that deliverResult passes back in all
	 * three int slots.
	 */
	public void setRequestType(int requestType) {
		extraArg = requestType;
	}

	@Override
	public void onSuccess(String msg) {
		super.onSuccess(msg);
		callback.handleErrorInfo(msg, msg, 0, requestCode, 0, 0);
	}

	@Override
	public void onError(String responseMsg) {
		// A null listener fails fast here, before any parsing.
		if (callback == null) {
			throw new RuntimeException("httpMsg为空");
		}

		try {
			JSONObject jsonObj = new JSONObject(responseMsg);
			if (jsonObj.getBoolean("state")) {
				onJsonSuccess(jsonObj);
			} else {
				callback.handleErrorInfo(jsonObj.optString("msg"),
						"请求失败，请稍后再试...", 0, requestCode, 0, 0);
			}
		} catch (Exception e) {
			// Exceptions thrown by a subclass's onJsonSuccess are caught here too and reported as
			// the fallback message.
			Log.v("返回错误", CommTool.getErrorStack(e, -1));
			callback.handleErrorInfo("请求失败，请稍后再试...", "请求失败，请稍后再试...", 0,
					requestCode, 0, 0);
		}
	}

	/**
	 * 解析后直接得到数据
	 * */
	protected void deliverResult(Object result) {
		deliverResultWith(result,  extraArg,  extraObj);
	}
	
	protected void deliverResultWith(Object result, int extra,  Object extraData) {
		
		if (callback != null) {
			callback.handleResult(result, extraData, extraData, extraData, requestCode, extra, extra, extra);
		}
	}
	

	@Override
	public void sendEmpty() {
		sendRequest(cache, extraArg, extraObj);
	}

	public abstract void onJsonSuccess(JSONObject obj) throws Exception;
}

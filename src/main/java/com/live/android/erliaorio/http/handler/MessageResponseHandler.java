/*
 * Routes responses for nine message request codes between 2027 and 2038 to the ResponseListener
 * after checking the state flag in the body passed to onError. The codes differ only in what is
 * delivered: the whole JSONObject, its nested data object, or the data field as a string, and
 * whether extraObj and extraArg are echoed back. A false state sends msg with a fixed fallback
 * text, and any exception sends that fallback text as both arguments.
 */
package com.live.android.erliaorio.http.handler;

import android.util.Log;

import com.google.gson.Gson;
import com.live.android.erliaorio.api.url.ApiRequest;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.utils.LogDataUtils;

import org.json.JSONObject;

public class MessageResponseHandler extends BaseRequestCallback {
	private Gson parser;

	public MessageResponseHandler(ResponseListener callback, String tag,
                                  int requestCode) {
		this.requestCode = requestCode;
		this.callback = callback;
		this.tag = tag;
		httpClient = new ApiRequest(this.tag, this);
		parser = new Gson();
	}

	@Override
	public void onSuccess(String msg) {
		super.onSuccess(msg);
		callback.handleErrorInfo(msg, msg, 0, requestCode, 0, 0);
	}

	@Override
	public void onError(String responseMsg) {
		LogDataUtils.logData("返回数据", requestCode + (responseMsg == null ? ""
				: responseMsg));
		try {
			JSONObject jsonObj = new JSONObject(responseMsg);
			if (jsonObj.getBoolean("state")) {
				switch (requestCode) {
				case 2028:
					callback.handleResult(jsonObj, null, null, null,
							requestCode, 0, 0, 0);
					break;
					
				case 2038:
					// getJSONObject throws when data is missing or not an object, which sends the
					// fallback error instead of a result.
					callback.handleResult(jsonObj.getJSONObject("data"), null, null, null,
							requestCode, 0, 0, 0);
					break;

				case 2029:
				// 2029 and 2033 pass the whole body with extraObj in all three object slots and
				// extraArg in all three int slots.
				case 2033:
					callback.handleResult(jsonObj, extraObj, extraObj,
							extraObj, requestCode, extraArg, extraArg,
							extraArg);
					break;

				case 2027:
					// optString yields an empty string when data is absent, so these
					// string-returning codes never fail on a missing field.
					callback.handleResult(jsonObj.optString("data"), extraObj,
							extraObj, extraObj, requestCode, extraArg,
							extraArg, extraArg);
					break;
					
				case 2030:
					callback.handleResult(jsonObj.optString("data"), extraObj,
							extraObj, extraObj, requestCode, extraArg,
							extraArg, extraArg);
					break;
				case 2031:
					callback.handleResult(jsonObj.optString("data"), extraObj,
							extraObj, extraObj, requestCode, extraArg,
							extraArg, extraArg);
					break;
				case 2032:
				case 2034:
					callback.handleResult(jsonObj.optString("data"), extraObj,
							extraObj, extraObj, requestCode, extraArg,
							extraArg, extraArg);
					break;
							
				default:
					break;
				}
			} else {
				callback.handleErrorInfo(jsonObj.optString("msg"),
						"请求失败，请稍后再试...", 0, requestCode, 0, 0);
			}
		} catch (Exception e) {
			Log.v("返回错误", CommTool.getErrorStack(e, -1));
			callback.handleErrorInfo("请求失败，请稍后再试...", "请求失败，请稍后再试...", 0,
					requestCode, 0, 0);
		}
	}
}

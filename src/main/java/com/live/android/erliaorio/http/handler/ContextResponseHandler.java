/*
 * Parses responses for request code 2017 and reports either a Gson-decoded RechargeLimiter list
 * with the jewel count, or an error, to the ResponseListener given at construction. The
 * constructor binds an ApiRequest to this handler and tag, so the raw body arrives in onError,
 * which checks the state flag before dispatching. Any exception, including a missing state field,
 * becomes one fixed fallback error with result 0.
 */
package com.live.android.erliaorio.http.handler;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.live.android.erliaorio.api.url.ApiRequest;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.bean.RechargeLimiter;
import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.utils.LogDataUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ContextResponseHandler extends BaseRequestCallback {
	private Gson parser;
	private Context context;

	public ContextResponseHandler(ResponseListener callback, String tag,
                                  int requestCode) {
		this.requestCode = requestCode;
		this.callback = callback;
		// The listener is also kept as a Context only when it is one; otherwise context stays
		// null.
		if (callback instanceof Context) {
			context = (Context) callback;
		}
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

				case 2017:
					saveRechargeLimiters(jsonObj);
					break;

				}
			} else {
				// A missing result defaults to 0, and the msg and data fields go to the listener
				// as its two text arguments.
				int result = jsonObj.optInt("result", 0);
				callback.handleErrorInfo(jsonObj.optString("msg", ""),
						jsonObj.optString("data"), result, requestCode, 0, 0);
			}
		} catch (Exception e) {
			Log.v("返回错误", CommTool.getErrorStack(e, -1));
			callback.handleErrorInfo("请求失败，请稍后再试...", "请求失败，请稍后再试...", 0,
					requestCode, 0, 0);
		}
	}

	private void saveRechargeLimiters(JSONObject value) throws JSONException {
		String str = value.getString("catalogs");
		Type type = new TypeToken<List<RechargeLimiter>>() {
		}.getType();
		// Gson maps the catalogs string to a typed list; a missing catalogs or jewel field throws
		// JSONException, which onError turns into the fallback error.
		List<RechargeLimiter> cata = (List<RechargeLimiter>) parser.fromJson(str, type);
		int g = value.getInt("jewel");
		callback.handleResult(cata, g, null, null, requestCode, 0, 0, 0);
	}
}

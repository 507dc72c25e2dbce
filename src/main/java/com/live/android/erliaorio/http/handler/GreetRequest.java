/*
 * Sends a greeting request and reacts only to request code 1603: a true state shows a success
 * toast and tells the optional GreetCallback true, a false state tells the callback false or, with
 * no callback set, toasts the server msg. Other codes and any parse failure are silently ignored.
 */
package com.live.android.erliaorio.http.handler;

import com.live.android.erliaorio.api.url.ApiRequest;
import com.live.android.erliaorio.utils.LogDataUtils;
import com.toast.util.ToastUtils;

import org.json.JSONObject;

public class GreetRequest extends BaseRequestCallback {
	private GreetCallback listener;

	public GreetRequest(String tag, int requestCode) {
		this.requestCode = requestCode;
		this.tag = tag;
		httpClient = new ApiRequest(this.tag, this);
	}

	public void setListener(GreetCallback listener) {
		this.listener = listener;
	}

	/**
	 * Alias of setListener; a later call replaces the earlier listener.
	 */
	public void setCallback(GreetCallback listener) { setListener(listener); }

	@Override
	public void onSuccess(String msg) {
		super.onSuccess(msg);
		ToastUtils.show(msg);
	}

	@Override
	public void onError(String responseMsg) {
		LogDataUtils.logData("返回数据", requestCode + (responseMsg == null ? ""
				: responseMsg));
		try {
			JSONObject jo = new JSONObject(responseMsg);

			boolean state = jo.getBoolean("state");
			if (requestCode == 1603) {
				if (state) {
					ToastUtils.show("打招呼成功");
					if (listener != null) {
						listener.onResult(true);
					}

				} else {
					if (listener != null) {
						listener.onResult(false);
					} else {
						ToastUtils.show(jo.getString("msg"));
					}

				}

			}
		} catch (Exception e) {

		}
	}

	public static interface GreetCallback {
		public void onResult(boolean succ);
	}
}

/*
 * Handles JSON responses whose state is true for request code 2035, passing the parsed object
 * unchanged to the listener through deliverResult; other codes produce no result callback.
 */
package com.live.android.erliaorio.http.handler;

import com.live.android.erliaorio.api.url.ResponseListener;

import org.json.JSONObject;

public class ContentResponseHandler extends JsonResponseHandler {

	public ContentResponseHandler(ResponseListener callback, String tag,
                                  int requestCode) {
		super(callback, tag, requestCode);
	}

	@Override
	public void onJsonSuccess(JSONObject obj) {
		switch (requestCode) {
		case 2035:
			deliverResult(obj);
			break;
		}
	}
}

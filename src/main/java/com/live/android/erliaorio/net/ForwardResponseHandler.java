/*
 * On a true state for request code 2066, delivers the extraObj supplied before sending rather than
 * the response JSON, so the caller gets its own object back.
 */
package com.live.android.erliaorio.net;

import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.http.handler.JsonResponseHandler;

import org.json.JSONObject;

public class ForwardResponseHandler extends JsonResponseHandler {

	public ForwardResponseHandler(ResponseListener callback, String tag,
                                  int requestCode) {
		super(callback, tag, requestCode);
	}

	@Override
	public void onJsonSuccess(JSONObject obj) throws Exception {
		switch (requestCode) {
		case 2066:
			deliverResult(extraObj);
			break;
		default:
			break;
		}
	}

}

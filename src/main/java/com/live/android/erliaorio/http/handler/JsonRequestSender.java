/*
 * Serializes a map of parameters into a JSON object and posts it as bytes to ApiUrls.pingUrl
 * through one HttpPostTask, whose ValueListener receives the reply.
 */
package com.live.android.erliaorio.http.handler;

import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.api.url.HttpPostTask;
import com.live.android.erliaorio.api.url.ValueListener;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class JsonRequestSender {
	private int requestType;
	private HttpPostTask writer;

	public JsonRequestSender(ValueListener callback) {
		writer = new HttpPostTask(ApiUrls.pingUrl, callback);
	}

	public void sendRequest(Map<String, Object> par, int requestType) {
		this.requestType = requestType;
		byte[] postData = null;
		try {
			JSONObject obj = new JSONObject();
			Set<String> keys = par.keySet();
			for (String key : keys) {
				Object val = par.get(key);
				// Null values are skipped, so their keys are absent from the body rather than sent
				// as JSON null.
				if (val != null) {
					obj.put(key, val);
				}
			}
			postData = obj.toString().getBytes();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		writer.setBody(postData);
		writer.start();
	}

}

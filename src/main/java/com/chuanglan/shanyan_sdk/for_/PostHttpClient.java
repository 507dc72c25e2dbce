/*
 * Public subclass that exposes HttpClient's package-private constructor. Its post override behaves
 * like the inherited one, always sending a POST through request.
 */
package com.chuanglan.shanyan_sdk.for_;

import android.content.Context;

import java.util.Map;

public class PostHttpClient extends HttpClient {

	public PostHttpClient(String url, Context context) {
		super(url, context);
	}

	@Override
	public void post(Map<String,String> params, ResponseHandler handler, Boolean isJson, String prviteKey) {
		request(HttpMethod.POST, params, handler, isJson, prviteKey);
	}

}

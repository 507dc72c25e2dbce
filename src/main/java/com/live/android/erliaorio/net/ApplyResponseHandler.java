/*
 * Decodes response bodies for request codes 1010, 2014 and 2055 and passes a UserDetailInfo, a
 * visitor list or an ApplyNum to the ResponseListener. onError first runs the base class handling
 * and logs the body, then parses it and checks state; on false it sends the server msg with a null
 * detail. Only JSON and Gson syntax errors are caught and printed, so in those cases the listener
 * gets no callback from this method.
 */
package com.live.android.erliaorio.net;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.live.android.erliaorio.api.url.ApiRequest;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.bean.ApplyNum;
import com.live.android.erliaorio.bean.UserDetailInfo;
import com.live.android.erliaorio.bean.Vistor;
import com.live.android.erliaorio.http.handler.BaseRequestCallback;
import com.live.android.erliaorio.utils.GsonTools;
import com.live.android.erliaorio.utils.LogDataUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyResponseHandler extends BaseRequestCallback {
	private Gson parser;

	public ApplyResponseHandler(ResponseListener callback, String tag,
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
        super.onError(responseMsg);
        LogDataUtils.logData("返回数据", requestCode + (responseMsg == null ? "" : responseMsg));
        try {
            JSONObject jsonObject = new JSONObject(responseMsg);
            if (jsonObject.getBoolean("state")) {
                switch (requestCode) {
                    case 1010:
                        // Code 1010 decodes the full body, not a nested field; a decode failure
                        // inside parseUserDetail becomes the fallback error instead of reaching
                        // the catch below.
                        this.parseUserDetail(responseMsg);
                        break;
                    case 2014:
                        // A Gson parse failure of visitList is caught and printed below; a JSON
                        // null visitList is treated as an empty list.
                        List<Vistor> visitors = this.parser.fromJson(jsonObject.getString("visitList"),  new TypeToken<List<Vistor>>() {
                        }.getType());
                        if (visitors == null) {
                            visitors = new ArrayList<>();
                        }
                        // The visitor count goes into the second int slot; with 3 visitors the
                        // ints are extraArg, 3, extraArg.
                        this.callback.handleResult(visitors, (Object) null, (Object) null, (Object) null, this.requestCode, this.extraArg, visitors.size(), this.extraArg);
                        break;
                    case 2055:
                        // ApplyNum is decoded from the whole object serialized back to text, with
                        // extraArg in the first int slot and 0 in the others.
                        ApplyNum applyNum = (ApplyNum) GsonTools.fromJson(jsonObject.toString(), ApplyNum.class);
                        this.callback.handleResult(applyNum, (Object) null, (Object) null, (Object) null, this.requestCode, this.extraArg, 0, 0);
                        break;
                }
            } else {
                // getString throws when msg is absent; that exception is caught and printed below,
                // so the listener hears nothing.
                this.callback.handleErrorInfo(jsonObject.getString("msg"), null, 0, this.requestCode, 0, 0);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }


    }




	/**
	 * Any exception from GsonTools becomes the fixed fallback error; otherwise the decoded object
	 * goes to handleResult with all extras null or 0.
	 */
	private void parseUserDetail(String msg) {
		UserDetailInfo detailinfo;
		try {
			detailinfo = GsonTools.fromJson(msg, UserDetailInfo.class);
		} catch (Exception e) {
			callback.handleErrorInfo("请求失败，请稍后再试...", "请求失败，请稍后再试...", 0, requestCode, 0, 0);
			return;
		}
		callback.handleResult(detailinfo, null, null, null, requestCode, 0, 0, 0);
	}
}

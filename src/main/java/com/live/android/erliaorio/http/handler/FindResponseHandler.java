/*
 * Decodes response bodies for a set of request codes and hands each result to the
 * ResponseListener, with the code choosing which JSON field is parsed and into which bean type.
 * The raw body arrives in onError: a true state routes by requestCode, a false state reports an
 * error, and any exception reports one fixed fallback message. For several codes extraObj and
 * extraArg, held on the base class, are echoed back so the caller can match the reply to its
 * request. Codes with no case produce no callback.
 */
package com.live.android.erliaorio.http.handler;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.live.android.erliaorio.api.url.ApiRequest;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.bean.FemaleUser;
import com.live.android.erliaorio.bean.FindGreetInfo;
import com.live.android.erliaorio.bean.FindInfo;
import com.live.android.erliaorio.bean.FindUserInfo;
import com.live.android.erliaorio.bean.OnlineNotify;
import com.live.android.erliaorio.bean.WatchBean;
import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.utils.GsonTools;
import com.live.android.erliaorio.utils.LogDataUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FindResponseHandler extends BaseRequestCallback {
	private Gson parser;

	public FindResponseHandler(ResponseListener callback, String tag,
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

	/**
	 * Falls back to an empty list when userList is absent, unparsable or decodes to null, so code
	 * 2002 never hands null to the listener; a parse failure is only printed.
	 */
	private void saveFindUsers(JSONObject jsonObj) {
		List<FindUserInfo> views = new ArrayList<FindUserInfo>();
		try {
			String str = jsonObj.optString("userList", "");
			Type type = new TypeToken<List<FindUserInfo>>() {
			}.getType();
			views = (List<FindUserInfo>) parser.fromJson(str, type);
		} catch (Exception e) {
			System.out.println(CommTool.getErrorStack(e, -1));
		}
		if (views == null) {
			views = new ArrayList<FindUserInfo>();
		}
		callback.handleResult(views, null, null, null, requestCode, extraArg,
				extraArg, extraArg);
	}

	
	@Override
	public void onError(String responseMsg) {
		LogDataUtils.logData("返回数据", requestCode + (responseMsg == null ? ""
				: responseMsg));
		try {
			JSONObject jsonObj = new JSONObject(responseMsg);
			if (jsonObj.getBoolean("state")) {
				switch (requestCode) {
				
				// Codes 2000, 2005 and 2006 return just the msg text plus extraObj, with no
				// decoded data.
				case 2000:
				case 2005:
				case 2006:
					callback.handleResult(jsonObj.optString("msg", ""),	extraObj, null, null,
							requestCode, extraArg, extraArg, extraArg);
					break;
				case 2023:
					List<FemaleUser> greetUsersList = GsonTools.toList(jsonObj.optString("greetUserInfos"), FemaleUser.class);
					callback.handleResult(greetUsersList, null, null, null, requestCode, 0, 0, 0);
					break;
				case 2003:
					// FindInfo here and FindGreetInfo for 2004 are decoded from the whole body
					// rather than from a nested field.
					FindInfo mFindInfo = GsonTools.fromJson(responseMsg, FindInfo.class);
					callback.handleResult(mFindInfo, null, null, null, requestCode, extraArg, extraArg, extraArg);
					break;
				case 2077:
					List<FindUserInfo> onLineGirlsList = GsonTools.toList(jsonObj.optString("noReplyUserInfos"), FindUserInfo.class);
					callback.handleResult(onLineGirlsList, null, null,
							null, requestCode, 0, 0, 0);
					break;
				case 2053:
					List<FindUserInfo> findVideosInfoList = GsonTools.toList(jsonObj.optString("list"), FindUserInfo.class);
					callback.handleResult(findVideosInfoList, null, null,
							null, requestCode, 0, 0, 0);			
					break;
				case 2002:
					saveFindUsers(jsonObj);
					break;
				case 2004:
					FindGreetInfo mGreetInfo = GsonTools.fromJson(responseMsg, FindGreetInfo.class);
					callback.handleResult(mGreetInfo, null, null, null, requestCode, extraArg, extraArg, extraArg);
					break;
				case 2001:
					// Code 2001 puts the optional type and second fields into the first two int
					// slots, each 0 when absent.
					callback.handleResult(jsonObj.optString("content", ""),	extraObj, null, null,
							requestCode, jsonObj.optInt("type",0), jsonObj.optInt("second",0), extraArg);
					break;
				case 2054:
					List<OnlineNotify> liveVideoList = GsonTools.toList(jsonObj.optString("data"), OnlineNotify.class);
					callback.handleResult(liveVideoList, null, null,
							null, requestCode, 0, 0, 0);			
					break;
				case 2084:
					List<WatchBean> liveGirlsList = GsonTools.toList(jsonObj.optString("data"), WatchBean.class);
					callback.handleResult(liveGirlsList, null, null,
							null, requestCode, 0, 0, 0);			
					break;
				default:
					break;
				}
			} else {
				// Result 120 on codes 1001 to 1004 sends the forbid text first and msg second;
				// every other failure sends msg and data. For example, result 120 on code 1002
				// yields (forbid, msg, 120, 1002), while result 120 on code 2003 yields (msg,
				// data, 120, 2003).
				int result = jsonObj.optInt("result", 0);
				if (result == 120 && (requestCode == 1001 
						|| requestCode == 1003 
						|| requestCode == 1002 
						|| requestCode == 1004)) {
					callback.handleErrorInfo(jsonObj.optString("forbid", ""),
							jsonObj.optString("msg", ""), result, requestCode, 0, 0);
				} else {
					callback.handleErrorInfo(jsonObj.optString("msg", ""),
							jsonObj.optString("data"), result, requestCode, 0, 0);
				}
			}
		} catch (Exception e) {
			// JSON errors, a missing state field, and exceptions thrown by GsonTools or by the
			// listener itself all end here.
			Log.v("返回错误", CommTool.getErrorStack(e, -1));
			callback.handleErrorInfo("请求失败，请稍后再试...", "请求失败，请稍后再试...", 0,
					requestCode, 0, 0);
		}
	}
}

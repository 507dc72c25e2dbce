/*
 * Registers the app id with WeChat through a newly created API object each time this receiver gets
 * a broadcast, whatever the intent holds.
 */
package com.tencent.sample;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 该类用来向微信注册自己的appId。
 */
public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		WXAPIFactory.createWXAPI(context, null).registerApp("YOUR_WECHAT_APP_ID");
	}
}

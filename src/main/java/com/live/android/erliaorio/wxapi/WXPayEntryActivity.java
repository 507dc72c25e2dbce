/*
 * Receives WeChat Pay results delivered to this activity and passes a Chinese status message to
 * the application's handleScheme. Only responses of the pay command type are handled, and only
 * those close the activity; an intent arriving while it is open is handled the same way through
 * onNewIntent.
 */
package com.live.android.erliaorio.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.live.android.erliaorio.app.ErliaoApplication;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	    public static String APP_ID = "YOUR_WECHAT_APP_ID";

    	private IWXAPI api;
    	
    	@Override
    	protected void onCreate(Bundle savedInstanceState) {
    	    super.onCreate(savedInstanceState);
    	    
    	    // The api object is created before handleIntent is called in both onCreate and
    	    // onNewIntent.
    	    api = WXAPIFactory.createWXAPI(this, APP_ID);

    	    api.handleIntent(getIntent(), this);
    	}

    	@Override
    	protected void onNewIntent(Intent intent) {
    	    super.onNewIntent(intent);
    	    setIntent(intent);
    	    api.handleIntent(intent, this);
    	}

		@Override
		public void onReq(BaseReq req) {
		}

	@Override
		public void onResp(BaseResp resp) {

			// Responses of any other command type are ignored and leave the activity open.
			if(resp.getType()==ConstantsAPI.COMMAND_PAY_BY_WX){
				int code = resp.errCode;
				// 0 maps to success, -1 to an error and -2 to a user cancel. Any other code shows
				// nothing but still reaches finish().
				switch (code) {
					case 0:
						ErliaoApplication.getInstance().handleScheme("支付成功");
						break;
					case -1:
						ErliaoApplication.getInstance().handleScheme("支付异常");
						break;
					case -2:
						ErliaoApplication.getInstance().handleScheme("已取消支付");
						break;
				}
				finish();
			}
	}
}

/*
 * Plain holder for one bridge message: an action name, its JSON params and a callback id.
 */
package com.alipay.mobile.android.verify.bridge.message;

import com.alibaba.fastjson.JSONObject;

public class BridgeMessage {
     public String action;
     public JSONObject params;
     public String callbackId;
}

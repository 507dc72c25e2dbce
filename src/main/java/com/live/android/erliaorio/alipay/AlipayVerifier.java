/*
 * Starts an Alipay identity verification from an Activity through one shared instance: startVerify
 * packs the return URL, certify id and a biz code fetched from the verify SDK into a fastjson
 * object, then hands it with the caller's listener to the SDK.
 */
package com.live.android.erliaorio.alipay;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;

public class AlipayVerifier {

    private AlipayVerifier() {}

    public static AlipayVerifier getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holder class is initialized by the JVM only on the first getInstance call, so INSTANCE is
     * built once and lazily.
     */
    static final class SingletonHolder {
        static final AlipayVerifier INSTANCE = new AlipayVerifier();
    }

    private String appId = "YOUR_ALIPAY_APP_ID";
    private String charset = "utf-8";

    private String getBizCode(Context context) {
        return com.alipay.mobile.android.verify.sdk.do__2.do__5().do__5(context);
    }

    public void startVerify(Activity context, String certifyId, String returnUrl,
                            com.alipay.mobile.android.verify.sdk.for_.do__2 listener) {
        JSONObject params = new JSONObject();
        params.put("url", returnUrl);
        params.put("certifyId", certifyId);
        params.put("bizCode", getBizCode(context));

        com.alipay.mobile.android.verify.sdk.do__2.do__5().do__6(context, params, listener);
    }
}

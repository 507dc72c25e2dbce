/*
 * Stand-in for the Alipay verify SDK's log front (com.alipay.mobile.android.verify.do_, obfuscated
 * name try_): not served by the registry. do__8 logs a JSON text through the verify log package
 * (com.alipay.mobile.android.verify.log) that the app carries.
 */
package com.alipay.mobile.android.verify.do_;

import com.alipay.mobile.android.verify.log.LogManager;

public class try_ {

    public static void do__8(String json) {
        LogManager.tag("verify").logJson(json);
    }
}

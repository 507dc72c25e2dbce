/*
 * Stand-in for the Alipay verify SDK (com.alipay.mobile.android.verify.sdk), reached under the
 * obfuscated name for_.do__2: not served by the registry. Receives the result of a verification as
 * a map ("resultStatus": 9000 passed, 6001 cancelled, 4000 failed).
 */
package com.alipay.mobile.android.verify.sdk.for_;

import java.util.Map;

public interface do__2 {

    void onResponse(Map<String, String> response);
}

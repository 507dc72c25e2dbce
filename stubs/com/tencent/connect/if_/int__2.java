/*
 * Stand-in for the QQ open SDK's user-info API (com.tencent.connect), reached under the obfuscated
 * name if_.int__2: not served by the registry. do__5 makes one for an app id; with no QQ login
 * there is no user info to fetch.
 */
package com.tencent.connect.if_;

import android.content.Context;

public class int__2 {

    private final String appId;
    private final Context context;

    private int__2(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static int__2 do__5(String appId, Context context) {
        return new int__2(appId, context);
    }

    public String getAppId() {
        return appId;
    }
}

/*
 * Stand-in for the China Telecom account SDK (cn.com.chinatelecom.account.api): not served by the
 * registry, and a carrier sign-in service besides. init keeps the app's id and key and traces
 * through the given logger; no carrier login is possible here.
 */
package cn.com.chinatelecom.account.api;

import android.content.Context;

public class CtAuth {

    private static final CtAuth INSTANCE = new CtAuth();

    private Context context;
    private String appId;
    private String appSecret;
    private TraceLogger logger;

    private CtAuth() {
    }

    public static CtAuth getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appSecret, TraceLogger logger) {
        this.context = context == null ? null : context.getApplicationContext();
        this.appId = appId;
        this.appSecret = appSecret;
        this.logger = logger;
        if (logger != null) {
            logger.info("CtAuth", "init appId=" + appId + ", carrier login not available");
        }
    }

    public boolean isInitialized() {
        return context != null && appId != null && !appId.isEmpty();
    }
}

/*
 * Stand-in for ByteDance AppLog (com.bytedance.applog), reached under the obfuscated name do__2:
 * not served by the registry, and an analytics service besides. do__6 is the SDK set-up: it keeps
 * the configuration and reports nothing anywhere; events only go to the configured logger.
 */
package com.bytedance.applog;

import android.content.Context;

import org.json.JSONObject;

public class do__2 {

    private static volatile goto_ config;
    private static volatile boolean started;

    public static void do__6(Context context, goto_ cfg) {
        if (context == null || cfg == null) {
            return;
        }
        config = cfg;
        started = cfg.isAutoStart();
        log("init appId=" + cfg.getAppId() + " channel=" + cfg.getChannel(), null);
    }

    public static boolean hasStarted() {
        return started;
    }

    public static goto_ getConfig() {
        return config;
    }

    /**
     * In this stub an event only becomes a line for the configured logger, and it is dropped when
     * no logger is set; the SDK itself queues the event and reports it to its server.
     */
    public static void onEventV3(String event, JSONObject params) {
        if (config == null) {
            return;
        }
        log("event " + event + (params == null ? "" : " " + params), null);
    }

    private static void log(String msg, Throwable throwable) {
        goto_ cfg = config;
        if (cfg != null && cfg.getLogger() != null) {
            cfg.getLogger().log(msg, throwable);
        }
    }
}

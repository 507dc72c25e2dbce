/*
 * Static logging front end that writes to Android logcat through one shared LogcatLogger. Info and
 * warning messages use the tag HD, and errors given a tag use HD_ plus that tag. Throwables are
 * logged as their full stack trace text. The level check in LogBase decides whether anything is
 * written.
 */
package com.alipay.zoloz.hardware.log;

import android.util.Log;

public final class HdLog {
    private final static LogBase logger = new LogcatLogger();

    public static void logInfo(String message) {
        logger.info("HD", message);
    }

    public static void errorWithTag(String tag, String message) {
        logger.error("HD_"+tag, message);
    }

    public static void logWarning(Throwable throwable) {
        logger.warn("HD", throwable);
    }

    public static void logError(Throwable throwable) {
        logger.error("HD", throwable);
    }

    /**
     * Maps each LogBase write hook to the matching android.util.Log call, which returns the number
     * of bytes written.
     */
    private final static class LogcatLogger extends LogBase {
        public LogcatLogger() {
        }

        @Override
        public int writeInfo(String tag, String msg) {
            return Log.i(tag, msg);
        }

        @Override
        public int writeWarning(String tag, String msg) {
            return Log.w(tag, msg);
        }

        @Override
        public int writeError(String tag, String msg) {
            return Log.e(tag, msg);
        }

        @Override
        protected String stackTraceOf(Throwable t) {
            return Log.getStackTraceString(t);
        }
    }
}

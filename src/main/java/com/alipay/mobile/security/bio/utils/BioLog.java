/*
 * Static logging front end that routes every call to a single AbstractLogger, an AndroidLogger
 * that writes through android.util.Log. Plain methods use the tag BIOLOGY, and the WithTag
 * variants prefix the caller's tag with BIOLOGY_, so a tag of "Face" becomes "BIOLOGY_Face".
 * Priority filtering happens in AbstractLogger before any Log call is made.
 */
package com.alipay.mobile.security.bio.utils;

import android.util.Log;

public final class BioLog {

    /**
     * Set once when the class loads; no method in this class replaces it, so all output goes to
     * Android's log.
     */
    private static AbstractLogger logger = new AndroidLogger();

    public static void debug(String msg) {
        logger.debug("BIOLOGY", msg);
    }

    public static void debugWithTag(String tag, String msg) {
        logger.debug("BIOLOGY_" + tag, msg);
    }

    public static void info(String msg) {
        logger.info("BIOLOGY", msg);
    }

    public static void infoWithTag(String tag, String msg) {
        logger.info("BIOLOGY_" + tag, msg);
    }

    public static void warn(String msg) {
        logger.warn("BIOLOGY", msg);
    }

    public static void warnWithTag(String tag, String msg) {
        logger.warn("BIOLOGY_" + tag, msg);
    }

    public static void warn(Throwable e) {
        logger.warn("BIOLOGY", e);
    }

    public static void warnWithTag(String tag, Throwable e) {
        logger.warn("BIOLOGY_" + tag, e);
    }

    public static void error(String msg) {
        logger.error("BIOLOGY", msg);
    }

    public static void errorWithTag(String tag, String msg) {
        logger.error("BIOLOGY_" + tag, msg);
    }

    public static void error(Throwable e) {
        logger.error("BIOLOGY", e);
    }

    public static void errorWithTag(String tag, Throwable e) {
        logger.error("BIOLOGY_" + tag, e);
    }

    /**
     * Passes the message and the throwable together so AbstractLogger joins them into one error
     * entry.
     */
    public static void errorWithTagAndStack(String tag, String msg, Throwable e) {
        logger.error("BIOLOGY_" + tag, msg, e);
    }

    /**
     * Adapts AbstractLogger to android.util.Log and returns Log's int result, which BioLog's void
     * methods discard.
     */
    private static final class AndroidLogger extends AbstractLogger {
        @Override
        public int printDebug(String tag, String message) {
            return Log.d(tag, message);
        }

        @Override
        public int printInfo(String tag, String message) {
            return Log.i(tag, message);
        }

        @Override
        public int printWarn(String tag, String message) {
            return Log.w(tag, message);
        }

        @Override
        public int printError(String tag, String message) {
            return Log.e(tag, message);
        }

        @Override
        protected String stackTraceOf(Throwable e) {
            return Log.getStackTraceString(e);
        }
    }

}

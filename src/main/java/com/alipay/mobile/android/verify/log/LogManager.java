/*
 * Static facade over one shared LoggerImpl created when the class loads. Each method delegates to
 * it, so filters added here apply to the whole process.
 */
package com.alipay.mobile.android.verify.log;

public final class LogManager {
    private static Logger logger = new LoggerImpl();
    private LogManager() {
    }

    public static void addFilter(LogFilter filter) {
        logger.addFilter(filter);
    }

    public static void clearFilters() {
        logger.clearFilters();
    }

    public static Logger tag(String tag) {
        return logger.tag(tag);
    }

    public static void logObject(Object o) {
        logger.logObject(o);
    }
}

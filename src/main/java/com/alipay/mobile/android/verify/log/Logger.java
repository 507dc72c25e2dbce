/*
 * Logging API. tag sets a one-shot tag for the next call, filters decide where output goes, and
 * the level methods format their messages with String.format arguments.
 */
package com.alipay.mobile.android.verify.log;

public interface Logger {
    Logger tag(String tag);

    void clearFilters();

    void addFilter(LogFilter filter);

    void logObject(Object o);

    void warn(String message, Object... args);

    void error(Throwable throwable, String message, Object... args);

    void debug(String message, Object... args);

    void logJson(String json);

    void info(String message, Object... args);
}

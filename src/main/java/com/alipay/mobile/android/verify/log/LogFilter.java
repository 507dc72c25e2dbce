/*
 * Filter contract: LoggerImpl calls isLoggable first and calls log only when it returns true.
 */
package com.alipay.mobile.android.verify.log;

public interface LogFilter {
    void log(int latencyMilliseconds, String tag, String message);

    boolean isLoggable(int logLevel, String tag);
}

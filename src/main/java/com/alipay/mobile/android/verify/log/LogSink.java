/*
 * Output target that prints one message at a given level and tag.
 */
package com.alipay.mobile.android.verify.log;

public interface LogSink {
    void print(int logLevel, String tag, String message);
}

/*
 * Destination that ForwardingLogger passes each accepted entry to.
 */
package com.alipay.mobile.android.verify.log;

public interface LogWriter {
    void write(int latencyMilliseconds, String tag, String message);
}

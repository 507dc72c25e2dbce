/*
 * A LogFilter that accepts every level and tag and hands each entry unchanged to the wrapped
 * LogWriter. Subclasses override isLoggable to narrow what passes.
 */
package com.alipay.mobile.android.verify.log;

public class ForwardingLogger implements LogFilter {

    private final LogWriter sink;

    public ForwardingLogger(LogWriter sink) {
        this.sink = sink;
    }

    @Override
    public void log(int level, String tag, String message) {
        sink.write(level,tag,message);
    }

    @Override
    public boolean isLoggable(int level, String tag) {
        return true;
    }
}

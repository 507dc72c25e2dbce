/*
 * Lazily created shared logger. Its static helpers log at levels 1, 2 and 16 through a
 * FileLogAppender built from the inherited config.
 */
package com.tencent.tracer.log;

public class TraceLogger2
        extends LoggerBase
{
    public static TraceLogger2 instance;
    public static TraceLogger2 getInstance() {
        // The unlocked test skips the lock once the instance exists; the locked one stops two
        // threads from both constructing it.
        if (instance == null) {
            synchronized (TraceLogger2.class) {
                if (instance == null) {
                    instance = new TraceLogger2();
                }
            }
        }
        return instance;
    }

    public static final void verbose(String tag, String msg) {
        TraceLogger2.getInstance().log(1, tag, msg, null);
    }

    public static final void debug(String tag, String msg) {
        TraceLogger2.getInstance().log(2, tag, msg, null);
    }

    public static final void error(String tag, String msg) {
        TraceLogger2.getInstance().log(16, tag, msg, null);
    }

    public static final void error(String tag, String msg, Throwable exp) {
        TraceLogger2.getInstance().log(16, tag, msg, exp);
    }

    public TraceLogger2() {
        appender = new FileLogAppender(config);
    }

    @Override
    public void shutdown() {
        // Clears instance after closing, so a later getInstance builds a new logger with a new
        // appender.
        synchronized (TraceLogger2.class) {
            if (appender != null) {
                ((FileLogAppender)appender).cancelScheduledFlush();
                ((FileLogAppender)appender).close();
                appender = null;
                instance = null;
            }
        }
    }
}

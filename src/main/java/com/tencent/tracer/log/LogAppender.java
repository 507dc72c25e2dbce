/*
 * Base for log sinks. log drops a call unless the appender is enabled and the BitFlags check of
 * its level mask against the call's level passes; otherwise it hands the arguments to the
 * subclass's append.
 */
package com.tencent.tracer.log;

import com.tencent.util.bits.BitFlags;

public abstract class LogAppender {
    public LogAppender(int level, boolean enabled, LogFormatter formatter) {
        setLevel(level);
        setEnabled(enabled);
        setFormatter(formatter);
    }

    public LogAppender() {
        // 63 sets the bits for 1 through 32, the six level values that LogFormatter names.
        this(63,
             true,
             LogFormatter.INSTANCE
             );
    }

    public void log(int level, Thread thread, long time, String tag, String msg, Throwable err) {
        if (this.isEnabled() && BitFlags.Flags.isFlagSet(this.level, level)) {
            this.append(level, thread, time, tag, msg, err);
        }
    }

    protected abstract void append(int level, Thread thread, long time, String tag, String msg, Throwable err);

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isEnabled() {
        return enabled;
    }
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public LogFormatter getFormatter() {
        return formatter;
    }

    public void setFormatter(LogFormatter formatter) {
        this.formatter = formatter;
    }

    /** 打印参数 */
    private    volatile int  level = 63;
    private    volatile boolean enabled = true;

    /** 打印log的拼装 */
    private LogFormatter formatter = LogFormatter.INSTANCE;

}

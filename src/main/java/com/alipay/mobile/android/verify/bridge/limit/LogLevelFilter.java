/*
 * Passes a log entry on to the wrapped LogWriter only when its level is Log.WARN or higher.
 */
package com.alipay.mobile.android.verify.bridge.limit;

import android.util.Log;

import com.alipay.mobile.android.verify.log.ForwardingLogger;
import com.alipay.mobile.android.verify.log.LogWriter;

public class LogLevelFilter extends ForwardingLogger {

    public LogLevelFilter(LogWriter logWriter) {
        super(logWriter);
    }

    @Override
    public boolean isLoggable(int level, String tag) {
        // Android priorities rise from VERBOSE to ASSERT, so only WARN, ERROR and ASSERT pass. The
        // tag is ignored.
        return level >= Log.WARN;
    }
}

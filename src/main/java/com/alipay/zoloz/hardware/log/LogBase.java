/*
 * Filters log calls by a minimum level and hands the ones that pass to subclass write hooks. Each
 * public method compares the level with the Android Log priority for its kind. It returns the
 * hook's result, or -1 when the call is filtered out. The throwable variants first turn the
 * throwable into text through stackTraceOf.
 */
package com.alipay.zoloz.hardware.log;

import android.util.Log;

public abstract class LogBase {
    /**
     * Starts at VERBOSE, the lowest Android priority, and no method here changes it, so every
     * info, warn and error call is written.
     */
    private int level = Log.VERBOSE;

    public LogBase() {
    }

    public int info(String processTag, String msg) {
        // Example: with level WARN (5), info (4) would be filtered and return -1, while error (6)
        // would be written.
        if (this.level <= Log.INFO) {
            int bytes = writeInfo(processTag, msg);
            return bytes;
        } else {
            return -1;
        }
    }

    public int warn(String processTag, Throwable t) {
        if (this.level <= Log.WARN) {
            int bytes = writeWarning(processTag, stackTraceOf(t));
            return bytes;
        } else {
            return -1;
        }
    }

    public int error(String processTag, String msg) {
        if (this.level <= Log.ERROR) {
            int bytes = writeError(processTag, msg);
            return bytes;
        } else {
            return -1;
        }
    }

    public int error(String processTag, Throwable t) {
        if (this.level <= Log.ERROR) {
            int bytes = writeError(processTag, stackTraceOf(t));
            return bytes;
        } else {
            return -1;
        }
    }

    public abstract int writeInfo(String processTag, String msg);

    protected abstract String stackTraceOf(Throwable t);

    public abstract int writeError(String processTag, String msg);

    public abstract int writeWarning(String processTag, String msg);
}

/*
 * Filters log calls by a minimum priority and hands those that pass to abstract print methods that
 * a subclass implements to do the writing. The thresholds 3 to 6 match android.util.Log's DEBUG,
 * INFO, WARN and ERROR, so with level fixed at 2 (VERBOSE) every call passes. Throwable overloads
 * turn the exception into text through stackTraceOf before printing. Each method returns the
 * printer's result, or -1 when the call is filtered out.
 */
package com.alipay.mobile.security.bio.utils;

public abstract class AbstractLogger {

    // Lowest android.util.Log priority that still gets printed
    private int level = 2;

    public int debug(String tag, String message) {
        if (level <= 3) {
            return printDebug(tag, message);
        }
        return -1;
    }

    public int info(String tag, String message) {
        if (level <= 4) {
            return printInfo(tag, message);
        }
        return -1;
    }

    public int warn(String tag, String message) {
        if (level <= 5) {
            return printWarn(tag, message);
        }
        return -1;
    }

    public int warn(String tag, Throwable e) {
        if (level <= 5) {
            String str = stackTraceOf(e);
            return printWarn(tag, str);
        }
        return -1;
    }

    public int error(String tag, String message) {
        if (level <= 6) {
            return printError(tag, message);
        }
        return -1;
    }

    /**
     * Message and stack trace are joined with a newline so they print as one entry.
     */
    public int error(String tag, String message, Throwable e) {
        if (level <= 6) {
            return printError(tag, message + "\n" + stackTraceOf(e));
        }
        return -1;
    }

    public int error(String tag, Throwable e) {
        if (level <= 6) {
            String str = stackTraceOf(e);
            return printError(tag, str);
        }
        return -1;
    }

    protected abstract String stackTraceOf(Throwable e);

    public abstract int printDebug(String tag, String message);

    public abstract int printInfo(String tag, String message);

    public abstract int printWarn(String tag, String message);

    public abstract int printError(String tag, String message);

}

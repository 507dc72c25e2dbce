/*
 * Sends log calls to Android's Log at the priority matching each level value. 32 also goes to
 * Log.e, and values other than 1, 2, 4, 8, 16 and 32 print nothing.
 */
package com.tencent.tracer.log;

import android.util.Log;

public final class LogcatAppender
        extends LogAppender
{
    /**
     * Shared instance using the base defaults, mask 63 and enabled.
     */
    public static final LogcatAppender INSTANCE = new LogcatAppender();

    @Override
    protected void append(int level, Thread t, long date, String tag, String msg, Throwable err) {
        switch (level) {
            case 1: {
                Log.v(tag, msg, err);
            }
            break;
            case 2: {
                Log.d(tag, msg, err);
            }
            break;
            case 4: {
                Log.i(tag, msg, err);
            }
            break;
            case 8: {
                Log.w(tag, msg, err);
            }
            break;
            case 16: {
                Log.e(tag, msg, err);
            }
            break;
            case 32: {
                Log.e(tag, msg, err);
                break;
            }

        }

    }

}

/*
 * Turns one log call into a single text line: level letter, slash, local date and time,
 * milliseconds, thread name, tag and message. When a throwable is given, its stack trace follows
 * under a header line.
 */
package com.tencent.tracer.log;

import android.text.format.Time;
import android.util.Log;

public final class LogFormatter {
    public static final LogFormatter INSTANCE = new LogFormatter();

    public String format(int level, Thread thread, long time, String tag, String msg, Throwable t) {
        // Only the sub-second part is kept here, because the Time pattern below stops at seconds.
        long millis = time % 1000L;
        Time tmpTime = new Time();
        tmpTime.set(time);
        StringBuilder builder = new StringBuilder();

        builder.append(levelName(level))
               .append('/')
               .append(tmpTime.format("%Y-%m-%d %H:%M:%S"))
               .append('.')
                ;
        // Pads to three digits, so 5 becomes 005 and 50 becomes 050.
        if (millis < 10) {
            builder.append("00");
        } else if (millis < 100) {
            builder.append('0');
        }
        builder.append(millis)
                .append(' ')
                .append('[');
        if (thread == null) {
            builder.append("N/A");
        } else {
            builder.append(thread.getName());
        }
        builder.append(']')
                .append('[')
                .append(tag)
                .append(']')
                .append(' ')
                .append(msg)
                .append('\n');
        if (t != null) {
            builder.append("* Exception : \n")
                    .append(Log.getStackTraceString(t))
                    .append('\n');

        }
        return builder.toString();
    }

    /**
     * Maps only the single-bit values 1 to 32; any other value, including a combined mask such as
     * 3, gives "-".
     */
    public final String levelName(int level) {
        switch (level) {
            case 1: {
                return "V";
            }
            case 2: {
                return "D";
            }
            case 4: {
                return "I";
            }
            case 8: {
                return "W";
            }
            case 16: {
                return "E";
            }
            case 32: {
                return "A";
            }
            default: {
                return "-";
            }
        }
    }

}

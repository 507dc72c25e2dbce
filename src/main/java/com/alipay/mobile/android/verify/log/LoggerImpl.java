/*
 * Formats log calls and sends each one to every registered filter that accepts its level and tag.
 * Every level method goes through logInternal, which takes the thread's pending tag and applies
 * String.format to the arguments. writeLog then appends any stack trace and dispatches the entry.
 * A tag set by tag() belongs to the calling thread and is used up by that thread's next log call.
 * Filters receive entries in the order they were added.
 */
package com.alipay.mobile.android.verify.log;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoggerImpl implements Logger {
    /**
     * Kept per thread, so a tag set on one thread is never picked up by another thread's log call.
     */
    private final ThreadLocal<String> pendingTag = new ThreadLocal<>();

    private final List<LogFilter> filters = new ArrayList<>();

    @Override
    public Logger tag(String tag) {

        // A null tag leaves any earlier pending tag in place.
        if (tag != null) {
            pendingTag.set(tag);

        }
        // Returns this so calls can chain, as in tag("Net").info("done").
        return this;
    }

    @Override
    public void logObject(Object o) {
        // Passes no args, so the text skips String.format and percent signs survive as written.
        logInternal(Log.DEBUG, null, LogUtils.toLogString(o));
    }

    @Override
    public void warn(String message, Object... args) {
        // Logs at Log.ERROR with no throwable, the same as calling error(null, message, args).
        error(null, message, args);
    }

    @Override
    public void error(Throwable throwable, String message, Object... args) {
        logInternal(Log.ERROR, throwable, message, args);
    }

    @Override
    public void info(String message, Object... args) {
        logInternal(Log.INFO, null, message, args);
    }

    @Override
    public void debug(String message, Object... args) {
        // Logs at Log.INFO level.
        logInternal(Log.INFO, null, message, args);
    }

    @Override
    public void logJson(String json) {
        // Null or empty input logs a fixed notice through logObject at DEBUG level.
        if (LogUtils.isEmpty(json)) {
            logObject("Empty/Null json content");
            return;
        }
        try {
            // Trimming lets input with leading whitespace still match on its first brace or
            // bracket.
            json = json.trim();
            if (json.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(json);
                // toString(2) pretty-prints with two-space indentation before logging at DEBUG.
                String message = jsonObject.toString(2);
                logObject(message);
                return;
            }
            if (json.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(json);
                String message = jsonArray.toString(2);
                logObject(message);
                return;
            }
            // Text that starts with neither "{" nor "[" gets the same warning as a parse failure.
            warn("Invalid Json");
        } catch (JSONException e) {
            warn("Invalid Json");
        }
    }

    public synchronized void writeLog(int level, String tag, String message, Throwable throwable) {
        // With both a throwable and a message, the trace is appended after " : ". A null message
        // takes the trace alone.
        if (throwable != null && message != null) {
            message += " : " + LogUtils.stackTraceToString(throwable);
        }

        if (throwable != null && message == null) {
            message = LogUtils.stackTraceToString(throwable);
        }

        // An empty result gets the fixed placeholder text. That covers a null message with no
        // throwable, and a null message whose throwable chain holds an UnknownHostException.
        if (LogUtils.isEmpty(message)) {
            message = "Empty/NULL log message";
        }

        // With no filters registered the entry is dropped. Several accepting filters each receive
        // the same entry.
        for (LogFilter filter : filters) {
            if (filter.isLoggable(level, tag)) {
                filter.log(level, tag, message);
            }
        }


    }

    @Override
    public void clearFilters() {
        filters.clear();
    }

    @Override
    public void addFilter(LogFilter filter) {
        filters.add(filter);
    }

    /**
     * The tag is taken even when no filter accepts the entry, so a pending tag never carries over
     * to a later call.
     */
    private synchronized void logInternal(int logLevel, Throwable throwable, String message, Object... args) {
        String tag = takePendingTag();
        String formatMessage = formatMessage(message, args);
        writeLog(logLevel, tag, formatMessage, throwable);
    }

    private String takePendingTag() {
        // Removing after reading makes a tag apply to exactly one log call.
        String tag = pendingTag.get();
        if (tag != null) {
            pendingTag.remove();
            return tag;
        }
        return null;
    }

    private String formatMessage(String message, Object... args) {
        // Without args the message is returned as is, and null stays null so writeLog can
        // substitute the trace or the placeholder.
        if (args == null || args.length == 0) {
            return message;
        }
        // With args, for example ("%d items", 3), this gives "3 items".
        return String.format(message, args);
    }
}

/*
 * Base for the file loggers: log stamps each line with the calling thread and the current time
 * once, then hands the same values to LogcatAppender while logcat output is on and to whatever
 * appender a subclass has put in the appender field. The config starts with the directory from
 * defaultLogDir, so it lands under the app's files dir only if StorageContext was given a context
 * before this class is instantiated. Shutting down is left to each subclass.
 */
package com.tencent.tracer.log;

import android.os.Environment;

import com.tencent.storage.LogPaths;
import com.tencent.storage.StorageContext;

import java.io.File;

/**
 * Base of the file loggers: holds the file config and the appender that subclasses open on it,
 * and hands each line to that appender (and to logcat while logcat output is on).
 */
public abstract class LoggerBase {

    /** Files go to Tencent/OpenSDK/Logs under the app's files dir, or external storage before a context is set. */
    protected LogFileConfig config = new LogFileConfig(
            defaultLogDir(),
            Integer.MAX_VALUE,
            Integer.MAX_VALUE,
            4096,
            "Tracer.File",
            10 * 1000L,
            10,
            ".log",
            Long.MAX_VALUE);

    protected LogAppender appender;

    private volatile boolean logcatEnabled = false;

    public static File defaultLogDir() {
        File base = null;
        // With no context, or when getFilesDir returns null, the directory falls back to external
        // storage.
        if (StorageContext.getContext() != null) {
            base = StorageContext.getFilesDir();
        }
        if (base == null) {
            base = Environment.getExternalStorageDirectory();
        }
        return new File(base, LogPaths.LogPathConstants.LOG_DIR);
    }

    /**
     * level is one bit of 1 (verbose) .. 32 (assert); the appender's mask decides whether it is written.
     */
    public void log(int level, String tag, String msg, Throwable err) {
        Thread thread = Thread.currentThread();
        // Read once, so logcat and the file appender record the same thread and timestamp for a
        // line.
        long time = System.currentTimeMillis();
        if (logcatEnabled) {
            LogcatAppender.INSTANCE.log(level, thread, time, tag, msg, err);
        }
        // Copied to a local so the null check and the call see the same appender even if a
        // subclass swaps or clears the field in between.
        LogAppender target = appender;
        if (target != null) {
            target.log(level, thread, time, tag, msg, err);
        }
    }

    public LogFileConfig getConfig() {
        return config;
    }

    public void setLogcatEnabled(boolean enabled) {
        logcatEnabled = enabled;
    }

    /** Flushes and closes the appender; no line is written after this. */
    public abstract void shutdown();
}

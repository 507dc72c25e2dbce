package com.chuanglan.shanyan_sdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.chuanglan.shanyan_sdk.ClickTracker;
import com.chuanglan.shanyan_sdk.layout.PreInitTask;

/**
 * One watchdog for the phone-info request in flight: if it is still running when the time is up,
 * it fails with 1023 (timeout). Starting it again replaces the earlier one.
 */
public class TimeoutWatcher {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Runnable pending;

    public static synchronized void start(final String operator, long timeoutMillis, final int processName,
                                          final long uptimeStart, final long startTime, final long currentTime) {
        cancel();
        pending = new Runnable() {
            @Override
            public void run() {
                synchronized (TimeoutWatcher.class) {
                    if (pending != this) {
                        return;
                    }
                    pending = null;
                }
                // A request that already ended (its result cleared the running flag) is not
                // failed afterwards.
                if (!ClickTracker.phoneInfoRunning.get()) {
                    return;
                }
                LogUtils.logDebug("ProcessShanYanLogger", "timeout_processName=" + processName);
                PreInitTask.getInstance().notifyFailure(1023, operator,
                        ResultUtils.buildResult(1023, "请求超时", "timeout after " + timeoutMillis + "ms"),
                        processName, "1023", "timeout", SystemClock.uptimeMillis() - uptimeStart,
                        startTime, currentTime, false);
            }
        };
        HANDLER.postDelayed(pending, timeoutMillis);
    }

    public static synchronized void cancel() {
        if (pending != null) {
            HANDLER.removeCallbacks(pending);
            pending = null;
        }
    }
}

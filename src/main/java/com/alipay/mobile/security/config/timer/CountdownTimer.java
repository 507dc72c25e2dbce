/*
 * Counts down a set number of milliseconds on a java.util.Timer background thread and reports the
 * remaining time to one listener. start first reports the full total, then after delayMillis it
 * subtracts periodMillis once every periodMillis. The count is clamped at 0, and the timer cancels
 * itself there. stop cancels any running timer and resets the remaining time to the total.
 */
package com.alipay.mobile.security.config.timer;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownTimer {
    public interface Listener {
        void onTick(int remainMillis);
    }

    Timer timer = null;
    private int totalMillis = 30000;
    int remainingMillis = 30000;
    int delayMillis = 1000;
    int periodMillis = 1000;
    Listener listener;

    public CountdownTimer(int totalMillis) {
        this.totalMillis = totalMillis;
        this.remainingMillis = totalMillis;
    }

    public CountdownTimer(int totalMillis, int delayMillis, int periodMillis) {
        this.totalMillis = totalMillis;
        this.remainingMillis = totalMillis;
        this.delayMillis = delayMillis;
        this.periodMillis = periodMillis;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * True only after the task has clamped the count to 0; stop and start reset it, so it is false
     * again after either.
     */
    public boolean isFinished() {
        return remainingMillis == 0;
    }

    public void start() {
        remainingMillis = totalMillis;
        if (listener != null) {
            listener.onTick(remainingMillis);
        }

        // Cancels any earlier timer, so two tasks never subtract from the same counter at once.
        stop();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                remainingMillis -= periodMillis;
                // Example: with a total of 30000 and a period of 1000, the ticks run 29000 down to
                // 0, and 0 comes on the thirtieth run; with a total of 2500, the third run would
                // give -500, which is clamped to 0.
                if (remainingMillis <= 0) {
                    remainingMillis = 0;
                    timer.cancel();
                }

                if (listener != null) {
                    // This runs on the timer's thread, not on the thread that called start.
                    listener.onTick(remainingMillis);
                }
            }
        }, delayMillis, periodMillis);
    }

    public void stop() {
        remainingMillis = totalMillis;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}

package com.live.android.erliaorio.utils;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Countdown that is driven by a Handler on the thread that created it. The subclass supplies
 * onTick and onFinish.
 */
public abstract class CountDownTimerUtil {

    /**
     * Total countdown length in millis.
     */
    private long mMillisInFuture;

    /**
     * The interval in millis that the user receives callbacks
     */
    private long mCountdownInterval;

    private long mStopTimeInFuture;

    /**
     * 是否已取消
     */
    private boolean mCancelled = false;

    /**
     * @param millisInFuture    从调用start()起多少毫秒后结束
     * @param countDownInterval 接收回调的间隔多长时间
     */
    public CountDownTimerUtil(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    /**
     * 设置剩余时间
     */
    public void setMillisInFuture(long millisInFuture) {
        // Takes effect only on the next start(), because the stop time is fixed when start() runs.
        mMillisInFuture = millisInFuture;
    }

    /**
     * 取消这个计数器
     */
    public final synchronized void cancel() {
        mCancelled = true;
        // Removes pending ticks. A tick that has already started is stopped by the mCancelled
        // check.
        mHandler.removeMessages(MSG);
    }

    /**
     * 开始了
     */
    public final synchronized CountDownTimerUtil start() {
        // Restarting after cancel() is allowed. A zero or negative length calls onFinish at once,
        // with no ticks.
        mCancelled = false;
        if (mMillisInFuture <= 0) {
            onFinish();
            return this;
        }
        // elapsedRealtime is used so that changes to the wall clock do not shift the countdown.
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
        return this;
    }


    /**
     * Callback fired on regular interval.
     */
    public abstract void onTick(long millisUntilFinished);


    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();


    private static final int MSG = 1;


    // handles counting down
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Shares the lock with start() and cancel(), so a cancel cannot interleave with a
            // tick.
            synchronized (CountDownTimerUtil.this) {
                if (mCancelled) {
                    return;
                }

                final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long tickDuration = SystemClock.elapsedRealtime() - lastTickStart;

                    long delay;
                    // With 300ms left and a 1000ms interval, the next message comes after 300ms
                    // minus the tick time, and never below 0.
                    if (millisLeft < mCountdownInterval) {
                        // last tick: delay until done
                        delay = millisLeft - tickDuration;
                        if (delay < 0) delay = 0;
                    } else {
                        // For example, with an interval of 1000 and a tick of 2500, the delay goes
                        // -1500, then -500, then 500.
                        delay = mCountdownInterval - tickDuration;

                        // special case: user's onTick took more than interval to
                        // complete, skip to next interval
                        while (delay < 0) delay += mCountdownInterval;
                    }

                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };
}

/*
 * Eagerly created process-wide singleton holding start, end and duration as longs whose units the
 * callers choose.
 */
package com.alipay.zoloz.toyger.timing.stamp;

public class TimeStamps {
    private static TimeStamps instance = new TimeStamps();
    private long startTime;
    private long endTime;
    private long duration;

    public static TimeStamps getInstance() {
        return instance;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Stored as given; nothing here derives it from endTime minus startTime.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

}

/*
 * Keeps a process-wide, lock-guarded weak reference to the most recently set Activity, so other
 * code can reach the current screen without keeping it alive after it is destroyed.
 */
package com.live.android.erliaorio.app;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 当前Activity 管理
 *
 */
public class ActivityTracker {

    private static ActivityTracker instance = new ActivityTracker();

    private ActivityTracker (){}


    private WeakReference<Activity> activityRef;

    private Object lock = new Object();

    public static ActivityTracker getInstance() {
        return instance;
    }

    /**
     * Returns null when nothing has been set yet or when the Activity has already been
     * garbage-collected.
     */
    public  Activity getCurrentActivity() {
        synchronized (lock) {
            if (activityRef != null) {
                return activityRef.get();
            }
        }
        return null;
    }

    public void setCurrentActivity(Activity activity) {
        synchronized (lock) {
            activityRef = new WeakReference<>(activity);
        }
    }
}

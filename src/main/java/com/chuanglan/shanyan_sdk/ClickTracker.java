/*
 * Static, process-wide flags, timing marks and hooks that the SDK tasks read and write instead of
 * passing them to each other. The atomic fields support check-and-set guards shared across
 * threads, and the volatile fields publish single values such as timestamps and listeners. No
 * field here resets itself: each keeps its last written value until some code changes it.
 */
package com.chuanglan.shanyan_sdk;

import com.chuanglan.shanyan_sdk.listener.AuthPageListener;
import com.chuanglan.shanyan_sdk.listener.InternalActionListener;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide state shared by the SDK tasks: run flags, timing marks of the current login and the
 * optional listeners and trackers set by the app.
 */
public class ClickTracker {

    /**
     * Tracks a tap on a privacy clause: index of the clause, its name and the business type.
     */
    public interface BreakTracker {
        void track(int index, String clause, String businessType);
    }

    /**
     * Tracks a user action: action type, clause index and a "clause|businessType" detail.
     */
    public interface CatchTracker {
        void track(int type, int index, String detail);
    }

    /**
     * 0 before init or after a failed init, 1 while init runs, 2 after a successful init.
     */
    public static final AtomicInteger initState = new AtomicInteger(0);
    /**
     * Like the other AtomicBooleans these start false, except authAllowed, which starts true.
     */
    public static final AtomicBoolean initRunning = new AtomicBoolean(false);
    public static final AtomicBoolean phoneInfoRunning = new AtomicBoolean(false);
    /**
     * Set when an open-login request arrives while a phone-info run is busy.
     */
    public static final AtomicBoolean retryPending = new AtomicBoolean(false);
    public static final AtomicBoolean firstCallPending = new AtomicBoolean(false);
    public static final AtomicBoolean loginActive = new AtomicBoolean(false);
    /**
     * Only one auth page may be opened at a time; the page gives the flag back when it closes.
     */
    public static final AtomicBoolean authAllowed = new AtomicBoolean(true);
    public static final AtomicBoolean authFinished = new AtomicBoolean(false);

    /**
     * volatile gives visibility but no atomic read-modify-write, so an update that depends on the
     * old value needs its own locking.
     */
    public static volatile int initMode;
    public static volatile boolean traceEnabled = false;
    /**
     * True while the login button of the auth page runs a one-key login (process 4), false while
     * the page is being opened (process 3).
     */
    public static volatile boolean isNewFlow = false;
    public static volatile boolean authPending = false;

    /**
     * Uptime marks and wall-clock marks are kept in separate fields. NetworkSwitcher writes
     * switchStartMillis from System.currentTimeMillis on every start.
     */
    public static volatile long loginId;
    public static volatile long loginStartTime;
    public static volatile long authStartTime;
    public static volatile long authUptime;
    public static volatile long authWallTime;
    public static volatile long runUptime;
    public static volatile long switchStartMillis;
    public static volatile long timestamp;
    /**
     * Milliseconds of the init time budget already used, taken off the HTTP timeouts.
     */
    public static volatile long elapsedTime;

    /**
     * These hooks are null until the app sets them, so every reader must check for null before
     * calling one.
     */
    public static volatile AuthPageListener authPageListener;
    public static volatile InternalActionListener actionCallback;
    public static volatile BreakTracker breakTracker;
    public static volatile CatchTracker catchTracker;
}

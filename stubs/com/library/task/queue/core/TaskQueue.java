/*
 * Stand-in for a task queue library (com.library.task.queue.core): not served by the registry.
 * Handlers are registered per task type (addTask); items offered for a type wait in one queue and
 * are handed to that type's handler one at a time, in order, on the main thread. An item whose
 * type has no handler is dropped. While paused, items wait.
 */
package com.library.task.queue.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayDeque;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class TaskQueue {

    private static final String TAG = "TaskQueue";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SparseArray<Function1<Object, Unit>> tasks = new SparseArray<>();
    private final ArrayDeque<Object[]> items = new ArrayDeque<>();
    private boolean running;
    private boolean paused;

    private final Runnable drain = new Runnable() {
        @Override
        public void run() {
            Object[] next;
            synchronized (TaskQueue.this) {
                if (paused || items.isEmpty()) {
                    running = false;
                    return;
                }
                next = items.poll();
            }
            Function1<Object, Unit> task = tasks.get((Integer) next[0]);
            if (task != null) {
                try {
                    task.invoke(next[1]);
                } catch (RuntimeException e) {
                    Log.e(TAG, "task " + next[0] + " failed", e);
                }
            }
            handler.post(this);
        }
    };

    /** Registers (or replaces) the handler for items of this type. */
    @SuppressWarnings("unchecked")
    public synchronized <T> void addTask(int type, Function1<T, Unit> task) {
        tasks.put(type, (Function1<Object, Unit>) (Function1<?, Unit>) task);
    }

    public synchronized void removeTask(int type) {
        tasks.remove(type);
    }

    /** Queues an item for the handler of its type. */
    public synchronized void offer(int type, Object item) {
        items.add(new Object[]{type, item});
        schedule();
    }

    public synchronized int size() {
        return items.size();
    }

    public synchronized void pause() {
        paused = true;
    }

    public synchronized void resume() {
        paused = false;
        schedule();
    }

    /** Drops every waiting item; handlers stay registered. */
    public synchronized void clear() {
        items.clear();
    }

    private void schedule() {
        if (!running && !paused && !items.isEmpty()) {
            running = true;
            handler.post(drain);
        }
    }
}

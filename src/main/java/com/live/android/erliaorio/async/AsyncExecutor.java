/*
 * Runs background tasks on one shared pool of four threads held by a lazily created singleton.
 * Callers must call init before execute. Until then, and after shutdown, execute drops tasks
 * without running them.
 */
package com.live.android.erliaorio.async;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

public class AsyncExecutor {
    private ExecutorService executor;

    private AsyncExecutor() {
    }

    /**
     * 单例持有者
     */
    private static class Holder {
        /**
         * Created the first time getInstance touches Holder, and JVM class initialization makes
         * that creation happen only once.
         */
        private static AsyncExecutor INSTANCE = new AsyncExecutor();
    }

    public static AsyncExecutor getInstance() {
        return Holder.INSTANCE;
    }

    public void init() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(4);
        }
    }

    public void execute(final Runnable runable) {
        try {
            if (executor != null && !executor.isShutdown()) {
                executor.execute(runable);
            }
        } catch (RejectedExecutionException e) {
            // Logs how many pool threads are busy so a refusal can be diagnosed. The refused task
            // is not retried.
            Log.d("Aysnc", "[executeRunable]: current alive thread count = " + ((ThreadPoolExecutor) executor).getActiveCount());
            e.printStackTrace();
        }
    }

    public void shutdown() {
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
            // Cleared so a later init builds a new pool. Tasks queued before shutdown still run to
            // completion.
            executor = null;
        }
    }
}

/*
 * Binds with an intent built from SERVICE_ACTION_PREFIX plus getClientName, then onBound runs the
 * connectClient handshake and keeps the binder only when the service accepts. execute runs a task
 * at once when connected or when no bind is pending (the task then gets a null binder and reports
 * not connected), and otherwise queues it in pending until onBound drains it. Every task runs
 * through runTask on the handler built from the constructor's looper, and onConnectionSucceed is
 * posted to the handler given to connect. connect must come before execute for tasks to wait for
 * the service; disconnect and reset empty the queue without reporting.
 */
package com.coloros.ocs.base.common.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.coloros.ocs.base.common.AuthResult;
import com.coloros.ocs.base.common.callback.ApiTask;
import com.coloros.ocs.base.common.callback.ConnectionCallback;
import com.coloros.ocs.base.common.callback.ConnectionLostListener;
import com.coloros.ocs.mediaunit.IKaraokeService;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the capability service, registers the client under its name, and runs tasks on the
 * service once connected; tasks given before that wait in a queue.
 */
public abstract class BaseClient implements ClientApi.Client {
    /** Prefix of the service action; the client name completes it. */
    public static final String SERVICE_ACTION_PREFIX = "com.coloros.ocs.action.";
    /** The system app holding the capability services; a service intent must name its package. */
    public static final String SERVICE_PACKAGE = "com.coloros.ocs.opencapabilityservice";

    /**
     * The application context when one exists, so the binding does not hold on to an activity.
     */
    private final Context context;
    private final Handler handler;
    /** Identifies this client to the service. */
    private final IBinder token = new Binder();
    /**
     * Guarded by synchronized (pending) at every access.
     */
    private final List<ApiTask<?>> pending = new ArrayList<>();

    /**
     * Non-null only after an accepted handshake; cleared by disconnect and by
     * onServiceDisconnected.
     */
    private IBinder service;
    private boolean bound;
    private AuthResult authResult;
    private ConnectionLostListener connectionLostListener;
    private ConnectionCallback connectionCallback;
    private Handler callbackHandler;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            onBound(binder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Dropping the binder makes isConnected false; while still bound, later tasks queue
            // until a new onServiceConnected repeats the handshake.
            service = null;
            if (connectionLostListener != null) {
                connectionLostListener.onConnectionLost();
            }
        }
    };

    protected BaseClient(Context context, Looper looper) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A null looper falls back to the main thread.
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    /**
     * @return the name this client registers under.
     */
    @Override
    public abstract String getClientName();

    public Intent getServiceIntent() {
        return new Intent(SERVICE_ACTION_PREFIX + getClientName()).setPackage(SERVICE_PACKAGE);
    }

    @Override
    public void connect(ConnectionCallback callback, @Nullable Handler handler) {
        connectionCallback = callback;
        callbackHandler = handler != null ? handler : this.handler;
        // Already connected: the callback is posted again and no second bind is made.
        if (isConnected()) {
            notifyConnected();
            return;
        }
        try {
            bound = context.bindService(getServiceIntent(), connection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            bound = false;
        }
        // A failed bind is only recorded in authResult; the callback is not called.
        if (!bound) {
            authResult = new AuthResult(AuthResult.CODE_SERVICE_MISSING);
        }
    }

    /**
     * Handshake with the service, then run what waited for the connection.
     */
    void onBound(IBinder binder) {
        // Returns before draining, so queued tasks keep waiting.
        if (binder == null) {
            authResult = new AuthResult(AuthResult.CODE_SERVICE_MISSING);
            return;
        }
        int code;
        try {
            IKaraokeService remote = IKaraokeService.Stub.asInterface(binder);
            code = remote.connectClient(token, getClientName());
        } catch (RemoteException | RuntimeException e) {
            code = AuthResult.CODE_REMOTE_ERROR;
        }
        authResult = new AuthResult(code);
        // A rejected client is unbound and service stays null, so each task drained below reports
        // CODE_NOT_CONNECTED.
        if (!authResult.isSuccess()) {
            try {
                context.unbindService(connection);
            } catch (IllegalArgumentException e) {
                // not bound any more
            }
            bound = false;
        } else {
            service = binder;
        }
        List<ApiTask<?>> tasks;
        // Copy and clear under the lock, then run outside it, so execute cannot change the list
        // while it is walked.
        synchronized (pending) {
            tasks = new ArrayList<>(pending);
            pending.clear();
        }
        for (ApiTask<?> task : tasks) {
            runTask(task);
        }
        // When callbackHandler is the client's own handler, the drained tasks run before
        // onConnectionSucceed because they were posted first.
        if (authResult.isSuccess()) {
            notifyConnected();
        }
    }

    private void notifyConnected() {
        final ConnectionCallback callback = connectionCallback;
        if (callback != null) {
            callbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onConnectionSucceed();
                }
            });
        }
    }

    private void runTask(final ApiTask<?> task) {
        // The binder is captured at post time; a disconnect before the runnable runs does not
        // change what the task receives.
        final IBinder target = service;
        handler.post(new Runnable() {
            @Override
            public void run() {
                task.run(target);
            }
        });
    }

    @Override
    public <T> void execute(ApiTask<T> task) {
        // Before connect, bound is false, so a task runs right away with a null binder and reports
        // CODE_NOT_CONNECTED.
        if (isConnected()) {
            runTask(task);
        } else if (!bound) {
            // nothing will connect: report at once
            runTask(task);
        } else {
            synchronized (pending) {
                pending.add(task);
            }
        }
    }

    @Override
    public void reset() {
        // Queued tasks are dropped without reaching their listeners; the binding stays, but
        // isConnected is false until authResult is set again.
        synchronized (pending) {
            pending.clear();
        }
        authResult = null;
    }

    @Override
    public void setConnectionLostListener(ConnectionLostListener connectionLostListener) {
        this.connectionLostListener = connectionLostListener;
    }

    @Override
    public boolean isConnected() {
        return service != null && authResult != null && authResult.isSuccess();
    }

    @Override
    public void disconnect() {
        // The service is told to release the client before the binding is dropped.
        if (service != null) {
            try {
                IKaraokeService.Stub.asInterface(service).disconnectClient(getClientName());
            } catch (RemoteException | RuntimeException e) {
                // the service is gone already
            }
            service = null;
        }
        if (bound) {
            try {
                context.unbindService(connection);
            } catch (IllegalArgumentException e) {
                // not bound any more
            }
            bound = false;
        }
        synchronized (pending) {
            pending.clear();
        }
    }

    @Override
    public AuthResult getAuthResult() {
        return authResult;
    }

    public Context getContext() {
        return context;
    }
}

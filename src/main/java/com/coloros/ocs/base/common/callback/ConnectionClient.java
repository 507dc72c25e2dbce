package com.coloros.ocs.base.common.callback;

import android.os.Handler;

import androidx.annotation.Nullable;

import com.coloros.ocs.base.common.AuthResult;

/**
 * This interface provides a method to establish connection and a method to execute tasks.
 */
public interface ConnectionClient {
    /**
     * reset connection client
     */
    void reset();

    /**
     * execute task on connect client
     *
     * @param task the task.
     * @param <T>  the type of result
     */
    <T> void execute(ApiTask<T> task);

    /**
     * set connect lost listener, get callback when connect lost
     *
     * @param connectionLostListener listen for client connect lost
     */
    void setConnectionLostListener(ConnectionLostListener connectionLostListener);

    /**
     * Connects to a service. onConnectionSucceed is called asynchronously
     * when connection is established.
     *
     * @param callback connect result callback.
     * @param handler  the Handler to call back on.
     */
    void connect(ConnectionCallback callback, @Nullable Handler handler);

    /**
     * Checks whether the current connection is available.
     *
     * @return true if there is an available connection, otherwise, false.
     */
    boolean isConnected();

    /**
     * disconnect the connection client
     */
    void disconnect();

    /**
     * get auth api result
     *
     * @return the result.
     */
    AuthResult getAuthResult();
}

/*
 * Subclasses implement call; BaseClient invokes run on its handler thread with the binder it
 * holds. run turns the outcome into one ApiResult, which goes to the listener when there is one.
 */
package com.coloros.ocs.base.common.callback;

import android.os.IBinder;

import com.coloros.ocs.base.common.ApiResult;

/**
 * A call to run against the connected service's binder; its outcome goes to the listener.
 *
 * @param <T> the type of result
 */
public abstract class ApiTask<T> {
    private final ResultListener listener;

    public ApiTask(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * Runs the call on the service.
     *
     * @param service the service's binder.
     * @return the value of the call.
     * @throws Exception when the call fails.
     */
    protected abstract T call(IBinder service) throws Exception;

    /**
     * Runs the call and reports success with the value, or the failure.
     *
     * @param service the service's binder, null when there is no connection.
     */
    public final void run(IBinder service) {
        ApiResult result;
        // A null binder skips call entirely, so subclasses never receive null.
        if (service == null) {
            result = new ApiResult(ApiResult.CODE_NOT_CONNECTED, "not connected", null);
        } else {
            try {
                result = new ApiResult(ApiResult.CODE_SUCCESS, "success", call(service));
            } catch (Exception e) {
                // Checked and runtime exceptions both become CODE_REMOTE_ERROR; an Error is not
                // caught and propagates out of run.
                result = new ApiResult(ApiResult.CODE_REMOTE_ERROR, String.valueOf(e.getMessage()), null);
            }
        }
        // With a null listener the result is dropped, so the call is fire-and-forget.
        if (listener != null) {
            listener.onResult(result);
        }
    }
}

package com.coloros.ocs.base.common.callback;

import com.coloros.ocs.base.common.ApiResult;

/**
 * Result Callback function definition. It's used in asynchronous call.
 */
public interface ResultListener {
    /**
     * Callback invoked when a result is received.
     *
     * @param result The callback result including the request result.
     */
    void onResult(ApiResult result);
}

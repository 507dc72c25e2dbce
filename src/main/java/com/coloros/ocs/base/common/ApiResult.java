/*
 * Immutable outcome that ApiTask.run builds from a code, a message and an optional value, then
 * passes to the task's listener.
 */
package com.coloros.ocs.base.common;

/**
 * Result of an asynchronous api call, handed to a ResultListener.
 */
public class ApiResult {
    public static final int CODE_SUCCESS = 0;
    /**
     * Set by ApiTask.run when it was given no binder, so the task's call never ran.
     */
    public static final int CODE_NOT_CONNECTED = 1;
    /**
     * Set when the task's call threw; the message is then the exception's message, or the text
     * "null" when it had none.
     */
    public static final int CODE_REMOTE_ERROR = 2;

    private final int code;
    private final String message;
    private final Object data;

    public ApiResult(int code, String message, Object data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The value the task returned; null when the call failed.
     */
    public Object getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    @Override
    public String toString() {
        // The data value is left out of the text.
        return "ApiResult{code=" + code + ", message=" + message + "}";
    }
}

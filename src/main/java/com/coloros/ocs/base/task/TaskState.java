package com.coloros.ocs.base.task;

/**
 * State holder used by {@link TaskImpl}.
 *
 * @param <TResult> Result type of the task.
 */
public final class TaskState<TResult> {

    /**
     * Private monitor, so code outside this class cannot lock on it.
     */
    private Object lock = new Object();

    /**
     * Constructor function.
     */
    public TaskState() {
    }
}

package com.coloros.ocs.base.task;

/**
 * The implementation of task.
 *
 * @param <TResult> Result type of the task.
 */
public class TaskImpl<TResult> extends Task<TResult> {

    private final Object lock = new Object();

    private TaskState<TResult> state;

    /**
     * Constructor function.
     */
    public TaskImpl() {
        // Every task starts with its own new state holder.
        state = new TaskState<TResult>();
    }
}

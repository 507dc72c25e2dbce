package com.coloros.ocs.base.task;

/**
 * Base type of a task.
 *
 * @param <TResult> Result type of the task.
 */
public abstract class Task<TResult> {
}

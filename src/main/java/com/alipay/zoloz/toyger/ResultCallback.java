/*
 * Generic contract for handing over a result together with its attributes.
 */
package com.alipay.zoloz.toyger;

/**
 * Receives a detector's result together with the attributes it was found with.
 *
 * @param <R> result type
 * @param <A> attribute type
 */
public interface ResultCallback<R, A> {
    void onResult(R result, A attributes);
}

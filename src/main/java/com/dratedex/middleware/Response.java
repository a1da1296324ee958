/*
 * A generic callback: a result arrives through onSuccess, a reason through onFailure.
 */
package com.dratedex.middleware;

/** The game's callback for one call. */
public interface Response<T> {
    void onSuccess(T result);

    void onFailure(String message);
}

/*
 * Generic two-method callback through which asynchronous work hands back either a value of T or a
 * Throwable.
 */
package io.belriza;

/**
 * Receives the outcome of an asynchronous operation: a result or an error.
 */
public interface Promise<T> {
    void resolve(T result);

    void reject(Throwable error);
}

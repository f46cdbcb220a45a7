/*
 * Single-method handle that a caller keeps so it can end a registration later.
 */
package io.belriza;

/**
 * Returned by the register methods; cancel ends the subscription.
 */
public interface Subscription {
    void cancel();
}

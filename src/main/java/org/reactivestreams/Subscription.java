/*
 * Declares the handle a subscriber uses to request n items or cancel.
 */
package org.reactivestreams;

public interface Subscription {
    void request(long n);

    void cancel();
}

/*
 * Declares a source of T items that accepts subscribers.
 */
package org.reactivestreams;

public interface Publisher<T> {
    void subscribe(Subscriber<? super T> subscriber);
}

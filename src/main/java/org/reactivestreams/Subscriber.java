/*
 * Declares the callbacks a consumer receives: subscription, items, error and completion.
 */
package org.reactivestreams;

public interface Subscriber<T> {
    void onComplete();

    void onError(Throwable t);

    void onNext(T t);

    void onSubscribe(Subscription s);
}

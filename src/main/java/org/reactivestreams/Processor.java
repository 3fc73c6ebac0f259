/*
 * Declares a stage that consumes T items and publishes R items.
 */
package org.reactivestreams;

public interface Processor<T, R> extends Subscriber<T>, Publisher<R> { }

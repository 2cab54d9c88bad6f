/*
 * Callback contract for receiving a subscription, items, errors and completion.
 */
package app.stream;

public interface Subscriber<T> {
    void onSubscribe(Subscription s);
    void onNext(T t);
    void onError(Throwable t);
    void onComplete();
}

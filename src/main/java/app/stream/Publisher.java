/*
 * Source type that hands T values to subscribers accepting any supertype.
 */
package app.stream;

public interface Publisher<T> {
    void subscribe(Subscriber<? super T> subscriber);
}

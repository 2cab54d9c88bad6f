/*
 * Single-method callback that Result's onSuccess and onFailure hand their value to.
 */
package app.bidding.core;

public interface ValueConsumer<T> {
    void accept(T value);
}

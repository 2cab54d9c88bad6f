/*
 * Caches compute's result on the first get, under the instance lock; a null result makes the next
 * get compute again.
 */
package app.network2;

public abstract class LazyValue<T> {
    public T value;

    public final T get() {
        synchronized (this) {
            if (value == null) {
                value = compute();
            }

            return value;
        }
    }

    public abstract T compute();
}

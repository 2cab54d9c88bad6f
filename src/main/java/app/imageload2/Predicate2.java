/*
 * Single-argument callback that returns a boolean result.
 */
package app.imageload2;

public interface Predicate2<T> {

    /**
     * 回调方法
     */
    public boolean call(T t);
}

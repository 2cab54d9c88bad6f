/*
 * Receives a selected position with its value, or a removed position.
 */
package app.base.core.core.core.callback;

public interface Builder<T> {

    void onSelected(int position, T result);

    void onRemoved(int position);
}

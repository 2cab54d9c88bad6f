/*
 * Delivers an int state code together with a typed result value.
 */
package app.base.core.core.core.callback;

public interface ResultCallback<T> {

    void onResult(int state, T data);
}

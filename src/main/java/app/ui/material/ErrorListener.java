/*
 * Receives error notifications, either with no detail or with an integer code.
 */
package app.ui.material;

public interface ErrorListener {
    void onError();

    void onErrorCode(int code);
}

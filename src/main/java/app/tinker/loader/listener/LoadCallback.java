/*
 * Extends the download callback with a completion signal; none of these methods use the type
 * parameter T.
 */
package app.tinker.loader.listener;

public interface LoadCallback<T> extends FileCallback {
    void onComplete();
}

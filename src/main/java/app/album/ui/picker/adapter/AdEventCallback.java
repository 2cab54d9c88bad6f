/*
 * Callback that reports whether an operation succeeded through one boolean.
 */
package app.album.ui.picker.adapter;

public interface AdEventCallback {
    public void onResult(boolean isSuccess);
}

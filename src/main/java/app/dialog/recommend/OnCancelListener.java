/*
 * Declares a single no-argument callback reporting that something was cancelled.
 */
package app.dialog.recommend;

public interface OnCancelListener {
    void onCancel();
}

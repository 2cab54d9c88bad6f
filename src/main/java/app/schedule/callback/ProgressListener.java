/*
 * Callback that receives a single integer progress value from its caller.
 */
package app.schedule.callback;

public interface ProgressListener {
    void onProgress2(int progress);
}

/*
 * Callback reporting transferred bytes against a total, identified by a tag.
 */
package app.net.api;

public interface ProgressListener {
    void onProgress(String tag, long current, long total);
}

/*
 * Callback that receives a downloaded file; PatchDownloader calls it only after the file's digest
 * has matched.
 */
package app.tinker.loader.listener;

import java.io.File;

public interface FileCallback {
    void onDownloaded(File file);
}

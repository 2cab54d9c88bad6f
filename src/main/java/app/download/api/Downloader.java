/*
 * Contract for starting, retrying and cancelling typed downloads, and deleting a stored file by
 * path and name.
 */
package app.download.api;

import app.download.task.DownloadCallback;

public interface Downloader {

    void download(int type, String url, DownloadCallback callback);

    void delete(String path, String name);

    void retry(int type, String url, DownloadCallback callback);
    void cancel(int id, int code);

}

package app.download.api;

import app.download.core.request.listener.DownloadListener;

public interface Downloader {

    void download(int type, String url, DownloadListener callback);

    void delete(String path, String name);

    void retry(int type, String url, DownloadListener callback);
    void cancel(int id, int code);

}

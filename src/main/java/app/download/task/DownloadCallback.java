package app.download.task;

import u930u915u930u936u915.u936u924u930u93eu915u909u915.u930u94du930u93e.u930u94du930u93e;

public interface DownloadCallback {

    void onStarted(u930u94du930u93e task);

    void onFailed(u930u94du930u93e task);

    void onCompleted(u930u94du930u93e task);

    void onProgress(int percent);
}

/*
 * Deprecated listener for download events, each tied to a DownloadPin except progress, which is a
 * bare long.
 */
package app.analytics5;

import app.model.DownloadPin;

/**
 * 记录下载事件的接口。
 */
@Deprecated
public interface TaskCallback
{
    void onBegin(DownloadPin pin);
    void onProgress(long progress);
    void onEvent(String event, DownloadPin pin);
    void onEnd(DownloadPin pin);

}

package app.analytics5.core;

import app.task.TaskInfo;

/** Hears the download engine's (ScanSettings) tasks: made, waiting, started, going, paused, stopped, done, failed, removed. */
public interface DownloadListener {
    void onCreate(long downId);

    void onWait(TaskInfo taskInfo);

    void onStart(long downId);

    void onProgress(TaskInfo taskInfo);

    void onPause(TaskInfo taskInfo);

    void onStop(TaskInfo taskInfo);

    void onSuccess(TaskInfo taskInfo);

    void onFailed(TaskInfo taskInfo);

    void onRemove(long downId);
}

/*
 * Base DownloadCallback that reports a frame_download statistics event when a download completes
 * or fails, leaving start, file-ready and failure handling to subclasses. Callers set frame,
 * startTime and downloadFrom before the download runs. Both reports are skipped when frame is
 * null.
 */
package app.download.ui.holder;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

import com.liulishuo.filedownloader.BaseDownloadTask;

import app.download.task.DownloadCallback;
import app.stats.events.StatEvents;

public abstract class StringDecoder implements DownloadCallback {
    public String downloadFrom;
    /**
     * Milliseconds from System.currentTimeMillis. Elapsed time is reported in whole seconds, so a
     * start at 1,000,000 and completion at 1,004,500 logs 4.
     */
    public long startTime;
    public PhotoFrame frame;

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final void setDownloadFrom(String downloadFrom) {
        this.downloadFrom = downloadFrom;
    }

    public final PhotoFrame getFrame() {
        return this.frame;
    }

    public final void setFrame(PhotoFrame photoFrame) {
        this.frame = photoFrame;
    }

    @Override // app.download.task.DownloadCallback
    public void onCompleted(BaseDownloadTask task) {
        Intrinsics.checkNotNullParameter(task, "task");
        PhotoFrame photoFrame = this.frame;
        if (photoFrame == null) {
            return;
        }
        // Logs the frame id, the task's total bytes, elapsed seconds and downloadFrom, with status
        // ok and code 200.
        StatEvents.logEvent("frame_download", String.valueOf(photoFrame.getFrameId()), task.getSmallFileTotalBytes(), (System.currentTimeMillis() - this.startTime) / 1000, this.downloadFrom, "ok", "200", null, null, null, null, null, null, 8064, null);
    }

    @Override // app.download.task.DownloadCallback
    public void onFailed(BaseDownloadTask task) {
        Intrinsics.checkNotNullParameter(task, "task");
        PhotoFrame photoFrame = this.frame;
        if (photoFrame == null) {
            return;
        }
        // The failure event carries status error and no code.
        StatEvents.logEvent("frame_download", String.valueOf(photoFrame.getFrameId()), task.getSmallFileTotalBytes(), (System.currentTimeMillis() - this.startTime) / 1000, this.downloadFrom, "error", null, null, null, null, null, null, null, 8128, null);
    }

    public abstract void onStart();

    public abstract void onFilesReady(File source, File target);

    public abstract void onDownloadFailed();
}

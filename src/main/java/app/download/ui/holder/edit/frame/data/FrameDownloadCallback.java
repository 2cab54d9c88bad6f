/*
 * Forwards download events for one frame archive to an optional listener and, once the download
 * completes, starts extracting the downloaded file. Every listener call is guarded, so a null
 * listener simply receives nothing.
 */
package app.download.ui.holder.edit.frame.data;

import com.liulishuo.filedownloader.BaseDownloadTask;

import app.download.task.DownloadCallback;
import app.download.ui.holder.PhotoFrame;
import app.download.ui.holder.StringDecoder;

import kotlin.jvm.internal.Intrinsics;

public final class FrameDownloadCallback implements DownloadCallback {
    private final StringDecoder listener;

    public FrameDownloadCallback(StringDecoder listener) {
        this.listener = listener;
    }

    @Override
    public void onProgress(int progress) {
        // Keeps progress within 0 to 100: -5 becomes 0 and 130 becomes 100.
        int clamp = progress < 0 ? 0 : progress > 100 ? 100 : progress;
        if (listener != null) {
            listener.onProgress(clamp);
        }
    }

    @Override
    public void onStarted(BaseDownloadTask task) {
        Intrinsics.checkNotNullParameter(task, "task");
        if (listener != null) {
            listener.onStarted(task);
        }
    }

    @Override
    public void onFailed(BaseDownloadTask task) {
        Intrinsics.checkNotNullParameter(task, "task");
        // Clearing the active entry lets the same frame be requested again after a failure.
        PhotoFrame activeFrame = listener != null ? listener.getFrame() : null;
        if (activeFrame != null) {
            ActivityOwner.getActiveFrames().remove(activeFrame.getFrameId());
        }
        if (listener != null) {
            listener.onFailed(task);
        }
    }

    @Override
    public void onCompleted(BaseDownloadTask task) {
        Intrinsics.checkNotNullParameter(task, "task");
        String filePath = task.getTargetFilePath();
        // The listener sees 100 and then completion before extraction begins.
        if (listener != null) {
            listener.onProgress(100);
        }
        if (listener != null) {
            listener.onCompleted(task);
        }
        if (listener != null) {
            // The mask value 4 makes extractZip$default replace the passed false with true.
            ActivityOwner.extractZip$default(ActivityOwner.INSTANCE, filePath, listener, false, 4, null);
        }
    }
}

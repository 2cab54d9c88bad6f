package app.download.ui.holder.edit.frame.data;

import app.download.ui.holder.store.download.DownloadCallback;
import app.downloader.task.Callback2;

import kotlin.jvm.internal.Intrinsics;

public final class FrameDownloadCallback implements DownloadCallback {
    private final StringDecoder listener;

    public FrameDownloadCallback(StringDecoder listener) {
        this.listener = listener;
    }

    @Override
    public void onProgress(int progress) {
        int clamp = progress < 0 ? 0 : progress > 100 ? 100 : progress;
        if (listener != null) {
            listener.onProgress(clamp);
        }
    }

    @Override
    public void onStart(Callback2 task) {
        Intrinsics.checkNotNullParameter(task, "task");
        if (listener != null) {
            listener.onStart(task);
        }
    }

    @Override
    public void onError(Callback2 task) {
        Intrinsics.checkNotNullParameter(task, "task");
        FrameItem activeFrame = listener != null ? listener.getCurrentFrame() : null;
        if (activeFrame != null) {
            ActivityOwner.getActiveFrames().remove(activeFrame.getId());
        }
        if (listener != null) {
            listener.onError(task);
        }
    }

    @Override
    public void onSucceed(Callback2 task) {
        Intrinsics.checkNotNullParameter(task, "task");
        String filePath = task.getTargetFilePath();
        if (listener != null) {
            listener.onProgress(100);
        }
        if (listener != null) {
            listener.onSucceed(task);
        }
        if (listener != null) {
            ActivityOwner.extractZip$default(ActivityOwner.INSTANCE, filePath, listener, false, 4, null);
        }
    }
}

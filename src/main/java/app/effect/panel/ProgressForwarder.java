package app.effect.panel;

import app.download.model.store.item.DownloadItem;
import app.download.model.store.item.ItemType;
import app.download.task.DownloadCallback;
import app.transfer.task.DownloadTask;

public final class ProgressForwarder implements DownloadCallback {
    public final AdHelperKt val$listener;

    public ProgressForwarder(AdHelperKt listener) {
        val$listener = listener;
    }
    @Override
    public void onProgress(int i){
        if (i < 0) {
            DownloadCallback listener = val$listener;
            if (listener != null) {
                listener.onProgress(0);
            }
            return;
        }

        if (i > 100) {
            DownloadCallback listener = val$listener;
            if (listener != null) {
                listener.onProgress(100);
            }
            return;
        }

        DownloadCallback listener = val$listener;
        if (listener != null) {
            listener.onProgress(i);
        }
    }
    @Override
    public void onTaskStart(DownloadTask task){
        DownloadCallback listener = val$listener;
        if (listener != null) {
            listener.onTaskStart(task);
        }
    }
    @Override
    public void onTaskFailed(DownloadTask task){
        AdHelperKt listener = val$listener;
        DownloadItem item = (listener == null) ? null : listener.getCurrentItem();
        if (item != null) {
            String key = item.getKey();
            if (key != null) {
                AdContainer.getSpiralCache().remove(key.hashCode());
            }
        }
        AdHelperKt failedListener = val$listener;
        if (failedListener != null) {
            failedListener.onTaskFailed(task);
        }
    }
    @Override
    public void onTaskDone(DownloadTask task) {
        String filePath = task.getTargetFilePath();

        // Report progress 100%
        DownloadCallback callback = val$listener;
        if (callback != null) {
            callback.onProgress(100);
        }

        // Download finished callback
        if (val$listener != null) {
            val$listener.onTaskDone(task);
        }

        // Special handling for EFFECTS/MASK types: clear spiral cache if needed
        DownloadItem currentItem = (val$listener == null) ? null : val$listener.getCurrentItem();
        ItemType currentType = (currentItem == null) ? null : currentItem.getType();

        if (currentType != ItemType.EFFECTS) {
            DownloadItem otherItem = (val$listener == null) ? null : val$listener.getCurrentItem();
            ItemType otherType = (otherItem == null) ? null : otherItem.getType();
            if (otherType != ItemType.MASK) {
                if (val$listener == null) return;

                // Extract file for other types
                AdContainer.extract$default(AdContainer.INSTANCE, filePath, val$listener, false, 4, null);
                return;
            }
        }

        DownloadItem item = val$listener.getCurrentItem();
        String cacheKey = (item != null) ? item.getKey() : null;
        if (cacheKey != null) {
            AdContainer.getSpiralCache().remove(cacheKey.hashCode());
        }
    }
}

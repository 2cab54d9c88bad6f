/*
 * Forwards download events to an optional listener and finishes each download. Progress is clamped
 * to 0–100, and a failure clears the item's entry in AdContainer's in-flight table. Completion
 * reports 100 before handing the file on: effects and mask downloads finish here, while other
 * kinds go to AdContainer.extract, whose callback clears the entry later. The entry is found
 * through the listener's current item, so it is removed only when that item is the one that was
 * given to download.
 */
package app.effect.panel;

import app.base.common.editor.download.data.resource.model.Kind;
import app.download.task.DownloadCallback;
import com.liulishuo.filedownloader.BaseDownloadTask;

public final class ProgressForwarder implements DownloadCallback {
    public final AdHelperKt val$listener;

    public ProgressForwarder(AdHelperKt listener) {
        val$listener = listener;
    }
    @Override
    public void onProgress(int i){
        // Out-of-range values are clamped: -5 reports 0, 130 reports 100, and 42 passes through
        // unchanged.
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
    public void onStarted(BaseDownloadTask task){
        DownloadCallback listener = val$listener;
        if (listener != null) {
            listener.onStarted(task);
        }
    }
    @Override
    public void onFailed(BaseDownloadTask task){
        // Removes the in-flight entry before forwarding the failure, so a later download call for
        // the same item is not skipped.
        AdHelperKt listener = val$listener;
        StickerResource item = (listener == null) ? null : listener.getCurrentItem();
        if (item != null) {
            String key = item.getId();
            if (key != null) {
                AdContainer.getSpiralCache().remove(key.hashCode());
            }
        }
        AdHelperKt failedListener = val$listener;
        if (failedListener != null) {
            failedListener.onFailed(task);
        }
    }
    @Override
    public void onCompleted(BaseDownloadTask task) {
        String filePath = task.getTargetFilePath();

        // Report progress 100%
        DownloadCallback callback = val$listener;
        if (callback != null) {
            callback.onProgress(100);
        }

        // Download finished callback
        if (val$listener != null) {
            val$listener.onCompleted(task);
        }

        // Special handling for EFFECTS/MASK types: clear spiral cache if needed
        StickerResource currentItem = (val$listener == null) ? null : val$listener.getCurrentItem();
        Kind currentType = (currentItem == null) ? null : currentItem.getType();

        // Anything other than effects or mask takes this branch, including a missing listener or
        // current item. Without a listener it stops here, so the lines after this block only run
        // with a listener.
        if (currentType != Kind.EFFECTS) {
            StickerResource otherItem = (val$listener == null) ? null : val$listener.getCurrentItem();
            Kind otherType = (otherItem == null) ? null : otherItem.getType();
            if (otherType != Kind.MASK) {
                if (val$listener == null) return;

                // Extract file for other types
                AdContainer.extract$default(AdContainer.INSTANCE, filePath, val$listener, false, 4, null);
                return;
            }
        }

        // Effects and mask downloads need no extraction, so the in-flight entry is cleared here
        // rather than by ExtractCallbackImpl.
        StickerResource item = val$listener.getCurrentItem();
        String cacheKey = (item != null) ? item.getId() : null;
        if (cacheKey != null) {
            AdContainer.getSpiralCache().remove(cacheKey.hashCode());
        }
    }
}

/*
 * Deferred work run after a panel attaches to the background callback: with a current item and the
 * feature flag off, it ensures that item's bitmap and selects it, then 200 ms later tells the
 * attached panel, by its concrete type, that it is ready.
 */
package app.cutout.edit;

import app.common.lib.ui.view.task.TaskRunner;
import app.media.sticker.material.download.cache.MaterialPreloader;
import app.image.FeatureFlags;
import app.editor.tabs.EditTabFragment;
import app.studio.core.cutout.edit.page.layer.StickerLayer;

public class BackgroundDelayTask implements TaskRunner.Task {
    public final BackgroundEditCallback outer;

    public BackgroundDelayTask(BackgroundEditCallback backgroundEditCallback) {
        this.outer = backgroundEditCallback;
    }

    @Override
    public void run() {
        if (this.outer.currentItem != null && !FeatureFlags.isEnabled()) {
            MaterialPreloader.ensureBitmap(this.outer.currentItem.getKey());
            this.outer.currentItem.setSelected(true);
        }
        // notify the attached panel after a short delay
        this.outer.page.getRootView().postDelayed(() -> {
            // The panel field is read when the delayed action fires, so a panel attached within
            // those 200 ms is the one notified.
            if (this.outer.panel instanceof EditTabFragment) {
                ((EditTabFragment) this.outer.panel).onMaskReady();
            }
            if (this.outer.panel instanceof StickerLayer) {
                ((StickerLayer) this.outer.panel).onPanelReady();
            }
        }, 200L);
    }
}

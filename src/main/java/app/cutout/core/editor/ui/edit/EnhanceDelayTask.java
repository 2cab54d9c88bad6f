/*
 * Is the task EnhanceMode hands to showConfirmDialog. It logs the 22013 event, then 200 ms later
 * applies the enhancer with the pending panel, refreshes layers, resets editing to mode 0 and
 * clears the panel. The panel is read only when the delayed action runs, so a change made in
 * between is the one applied.
 */
package app.cutout.core.editor.ui.edit;

import app.analytics.core.event.tracker.impl.EventConfig;
import app.image.core.base.util.unlock.AppConfig;

public class EnhanceDelayTask implements AppConfig.MainHandler {
    public final EnhanceMode mode;

    public EnhanceDelayTask(EnhanceMode mode) {
        this.mode = mode;
    }

    @Override
    public void run() {
        EventConfig.logEvent(String.valueOf(22013));
        CutoutEditActivity2.getHandler(this.mode.activity).postDelayed(() -> {
            CutoutEditActivity2.getEnhancer(this.mode.activity).onEnhance(CutoutEditActivity2.getState(this.mode.activity), CutoutEditActivity2.getCutoutParams(this.mode.activity), EnhanceMode.getPending(this.mode));
            CutoutEditActivity2.refreshLayers(this.mode.activity);
            CutoutEditActivity2.resetEditing(this.mode.activity);
            CutoutEditActivity2.getEditor(this.mode.activity).setEditMode(0);
            EnhanceMode.clearPending(this.mode);
        }, 200L);
    }
}

/*
 * Runs a StickerTouchTask follow-up. If its callback info exists and AdSwitch2 is off, the info's
 * id is logged and the info is locked. Either way, 200 ms later the target is refreshed if it is a
 * PageBackground; the target is read when that delayed action runs, not when it is posted.
 */
package app.cutout.core.editor.ui.edit;

import app.analytics.core.event.tracker.impl.EventConfig;
import app.usercenter.model.AdSwitch2;
import app.cutout.core.editor.ui.edit.tab.PageBackground;
import app.image.core.base.util.unlock.AppConfig;

public class DelayedCallTask implements AppConfig.MainHandler {
    public final StickerTouchTask mode;

    public DelayedCallTask(StickerTouchTask mode) {
        this.mode = mode;
    }

    @Override
    public void run() {
        if (StickerTouchTask.getCallback(this.mode) != null) {
            if (!AdSwitch2.isEnabled()) {
                EventConfig.logEvent(StickerTouchTask.getCallback(this.mode).getId());
                StickerTouchTask.getCallback(this.mode).setLocked(true);
            }
        }
        CutoutEditActivity2.getHandler(this.mode.activity).postDelayed(() -> {
            if (StickerTouchTask.getTarget(this.mode) instanceof PageBackground) {
                ((PageBackground) StickerTouchTask.getTarget(this.mode)).refresh();
            }
        }, 200);
    }
}

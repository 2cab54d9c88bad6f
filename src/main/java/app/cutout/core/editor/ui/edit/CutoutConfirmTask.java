/*
 * Is the task CutoutMode hands to showConfirmDialog, and acts on the info from
 * CutoutMode.getPendingInfo, which returns the mode's cutoutInfo field; with no info it does
 * nothing. With AdSwitch2 off, the info's id is logged and the info is locked before showConfirm
 * is asked.
 */
package app.cutout.core.editor.ui.edit;

import app.analytics.core.event.tracker.impl.EventConfig;
import app.usercenter.model.AdSwitch2;
import app.image.core.base.util.unlock.AppConfig;

public class CutoutConfirmTask implements AppConfig.MainHandler {
    public final CutoutMode mode;

    public CutoutConfirmTask(CutoutMode mode) {
        this.mode = mode;
    }

    @Override
    public void run() {
        if (CutoutMode.getPendingInfo(this.mode) != null) {
            if (!AdSwitch2.isEnabled()) {
                EventConfig.logEvent(CutoutMode.getPendingInfo(this.mode).getId());
                CutoutMode.getPendingInfo(this.mode).setLocked(true);
            }
            // Only an unlocked answer adds the info to the history layers, sets changed and
            // selects it.
            CutoutEditActivity2.showConfirm(this.mode.activity, CutoutMode.getPendingInfo(this.mode), unlocked -> {
                if (unlocked) {
                    CutoutEditActivity2.getHistory(this.mode.activity).getLayers().add(CutoutMode.getPendingInfo(this.mode));
                    CutoutMode.setChanged(this.mode, true);
                    CutoutMode.setSelected(this.mode, CutoutMode.getPendingInfo(this.mode));
                }
            });
            // The dialog is dismissed as soon as showConfirm is called, without waiting for the
            // answer.
            CutoutEditActivity2.dismissDialog(this.mode.activity);
        }
    }
}

package app.core.lib.module.save;

import sugar.WatermarkSaveActivity;

/**
 * The saved page's last offer on leaving: while the picture still carries its watermark, the first
 * back (or return) offers its removal once; the next one leaves.
 */
public final class Dialog {
    private final WatermarkSaveActivity page;
    private boolean shown;

    public Dialog(WatermarkSaveActivity page) {
        this.page = page;
    }

    public Boolean shouldShow() {
        return !shown && page.presenter != null && page.presenter.hasWatermark();
    }

    public void show(WatermarkSaveActivity activity, String source) {
        shown = true;
        if (page.presenter != null) {
            page.presenter.sendLogClick("leave_offer", source);
        }
        activity.showRemoveWatermarkDialog();
    }
}

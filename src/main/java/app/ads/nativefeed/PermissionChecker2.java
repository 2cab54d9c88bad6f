package app.ads.nativefeed;

import android.app.Activity;

import app.gallery.picker.PictureSelector;
import app.gallery.ui.picker.select.SelectConfig;

/** One picker session: its config, the screen that owns it, and the selector that collects the picks. */
public final class PermissionChecker2 {
    public final SelectConfig config;
    public final PictureSelector selector;
    public Activity owner;

    public PermissionChecker2(SelectConfig config) {
        this.config = config;
        PictureSelector callback = config == null ? null : config.getCallback();
        this.selector = callback != null ? callback : new PictureSelector(config);
    }

    public final SelectConfig getConfig() {
        return config;
    }

    public final PictureSelector getSelector() {
        return selector;
    }

    public final Activity getOwner() {
        return owner;
    }

    public final void setOwner(Activity owner) {
        this.owner = owner;
    }

    public final void release() {
        selector.getSelected().clear();
        selector.getSelectedIds().clear();
    }
}

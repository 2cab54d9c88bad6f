package app.screen.core.config.owner;

import app.ads.nativefeed.AdBanner;
import app.gallery.ui.picker.select.ItemCallback;
import app.screen.core.base.style.CutoutParams;
import app.screen.core.base.style.LayoutHandler;

/** A screen's window style (full screen, transparent bars, rotation) and the helpers it hands on, built by Builder. */
public final class ActivityOwner {
    public final boolean fullScreen;
    public final boolean transparent;
    public final CutoutParams params;
    public final String tag;
    public final boolean allowRotation;
    public final ItemCallback popupController;
    public final AdBanner adBanner;
    public final LayoutHandler layoutHandler;
    public final int orientation;

    private ActivityOwner(Builder builder) {
        fullScreen = builder.fullScreen;
        transparent = builder.transparent;
        params = builder.params;
        tag = builder.tag;
        allowRotation = builder.allowRotation;
        popupController = builder.popupController;
        adBanner = builder.adBanner;
        layoutHandler = builder.layoutHandler;
        orientation = builder.orientation;
    }

    public static final class Builder {
        private boolean fullScreen;
        private boolean transparent;
        private CutoutParams params;
        private String tag;
        private boolean allowRotation;
        private ItemCallback popupController;
        private AdBanner adBanner;
        private LayoutHandler layoutHandler;
        private int orientation = -1;

        public void setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
        }

        public void setTransparent(boolean transparent) {
            this.transparent = transparent;
        }

        public void setParams(CutoutParams params) {
            this.params = params;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setAllowRotation(boolean allowRotation) {
            this.allowRotation = allowRotation;
        }

        public void setPopupController(ItemCallback popupController) {
            this.popupController = popupController;
        }

        public void setAdBanner(AdBanner adBanner) {
            this.adBanner = adBanner;
        }

        public void setLayoutHandler(LayoutHandler layoutHandler) {
            this.layoutHandler = layoutHandler;
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }

        public ActivityOwner build() {
            return new ActivityOwner(this);
        }
    }
}

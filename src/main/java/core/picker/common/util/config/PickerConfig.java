package core.picker.common.util.config;

import app.ads.nativefeed.AdBanner;
import app.gallery.ui.picker.select.LambdaBase;
import core.picker.common.base.callback.PhotoSelectListener;

/** What the photo picker (sugar.PhotoPicker) is opened with: the follow-up of a pick, the request code and the page. */
public final class PickerConfig {
    public final LambdaBase params;
    public final boolean fullScreen;
    public final boolean lightStatusBar;
    public final int requestCode;
    public final String pageName;
    public final PhotoSelectListener onSelectListener;
    public final AdBanner onResultListener;

    public PickerConfig(Builder builder) {
        this.params = builder.params;
        this.fullScreen = builder.fullScreen;
        this.lightStatusBar = builder.lightStatusBar;
        this.requestCode = builder.requestCode;
        this.pageName = builder.pageName;
        this.onSelectListener = builder.onSelectListener;
        this.onResultListener = builder.onResultListener;
    }

    public static final class Builder {
        public LambdaBase params;
        public boolean fullScreen;
        public boolean lightStatusBar;
        public int requestCode = -1;
        public String pageName;
        public PhotoSelectListener onSelectListener;
        public AdBanner onResultListener;

        public void setParams(LambdaBase params) {
            this.params = params;
        }

        public void setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
        }

        public void setLightStatusBar(boolean lightStatusBar) {
            this.lightStatusBar = lightStatusBar;
        }

        public void setRequestCode(int requestCode) {
            this.requestCode = requestCode;
        }

        public void setPageName(String pageName) {
            this.pageName = pageName;
        }

        public void setOnSelectListener(PhotoSelectListener onSelectListener) {
            this.onSelectListener = onSelectListener;
        }

        public void setOnResultListener(AdBanner onResultListener) {
            this.onResultListener = onResultListener;
        }

        public PickerConfig build() {
            return new PickerConfig(this);
        }
    }
}

package app.card.core.util.entity;

import app.card.core.home.picker.PickerCallback;
import app.card.core.home.picker.PickerFilter;
import app.card.core.home.picker.PickerListener;
import app.card.core.home.picker.PickerTitle;
import app.gallery.ui.picker.select.SelectConfig;

/** The home page's picker options, built into the photo picker's SelectConfig. */
public final class PickerOptions {
    public static final class Builder {
        public boolean multiple;
        public boolean crop;
        public PickerTitle title;
        public String label;
        public boolean showCamera;
        public PickerListener listener;
        public PickerCallback callback;
        public PickerFilter filter;
        public int count = -1;

        public void setMultiple(boolean multiple) { this.multiple = multiple; }

        public void setCrop(boolean crop) { this.crop = crop; }

        public void setTitle(PickerTitle title) { this.title = title; }

        public void setLabel(String label) { this.label = label; }

        public void setShowCamera(boolean showCamera) { this.showCamera = showCamera; }

        public void setListener(PickerListener listener) { this.listener = listener; }

        public void setCallback(PickerCallback callback) { this.callback = callback; }

        public void setFilter(PickerFilter filter) { this.filter = filter; }

        public void setCount(int count) { this.count = count; }

        public SelectConfig build() {
            SelectConfig.Builder config = new SelectConfig.Builder();
            config.multiple = multiple;
            config.cropEnabled = crop;
            config.tipText = label;
            config.showCamera = showCamera;
            config.count = count;
            config.maxCount = count;
            config.onlyImage = true;
            return new SelectConfig(config);
        }
    }
}

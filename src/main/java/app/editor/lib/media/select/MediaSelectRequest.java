package app.editor.lib.media.select;

import java.util.ArrayList;
import java.util.List;

import app.editor.lib.template.picker.PickerCallback;
import app.editor.lib.template.picker.PickerListener;
import app.editor.lib.template.picker.PickerOptions;
import app.editor.lib.template.picker.PickerTab;
import app.gallery.ui.picker.select.SelectConfig;

/** A request for the photo picker (MediaSelectActivity): builds the picker's SelectConfig, one photo. */
public final class MediaSelectRequest {
    public static final class Builder {
        public boolean cancelable;
        public boolean canceledOnTouchOutside;
        public boolean showClose;
        public String title;
        public final List<PickerTab> tabs = new ArrayList<>();
        public PickerListener listener;
        public PickerCallback callback;
        public PickerOptions options;

        public void setCancelable(boolean cancelable) { this.cancelable = cancelable; }

        public void setCanceledOnTouchOutside(boolean value) { this.canceledOnTouchOutside = value; }

        public void addItem(PickerTab tab) { tabs.add(tab); }

        public void setTitle(String title) { this.title = title; }

        public void setShowClose(boolean showClose) { this.showClose = showClose; }

        public void setListener(PickerListener listener) { this.listener = listener; }

        public void setCallback(PickerCallback callback) { this.callback = callback; }

        public void setOptions(PickerOptions options) { this.options = options; }

        public SelectConfig build() {
            SelectConfig.Builder builder = new SelectConfig.Builder();
            builder.setMaxCount(1);
            return builder.build();
        }
    }
}

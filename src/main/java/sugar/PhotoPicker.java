package sugar;

import android.app.Activity;

import app.gallery.ui.picker.select.SelectConfig;
import core.picker.common.util.config.PickerConfig;

/** Opens the photo picker (MediaSelectActivity) for a PickerConfig; the config's params take the picked photo. */
public final class PhotoPicker {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public final void launch(Activity activity, PickerConfig config) {
            SelectConfig.Builder builder = new SelectConfig.Builder();
            builder.setResultListener(config.params);
            builder.setRequestCode(config.requestCode);
            builder.setFromSource(config.pageName);
            builder.setAdEventCallback(config.onResultListener);
            MediaSelectActivity.Companion.start(activity, builder.build());
        }
    }
}

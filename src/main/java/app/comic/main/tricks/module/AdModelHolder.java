package app.comic.main.tricks.module;

import android.app.Activity;

import app.gallery.picker.PictureSelector;
import app.gallery.ui.picker.select.SelectConfig;
import sugar.MediaSelectActivity;

/** The photo picker the tricks pages open: the app's picker (MediaSelectActivity), one photo. */
public final class AdModelHolder {
    public static final AdModelHolder INSTANCE = new AdModelHolder();

    private TimestampedFile launcher = new PickerLauncher();

    public final TimestampedFile get() {
        return launcher;
    }

    public final void set(TimestampedFile launcher) {
        this.launcher = launcher;
    }

    static final class PickerLauncher implements TimestampedFile {
        @Override
        public void launch(Activity activity, int requestCode, boolean crop) {
            SelectConfig.Builder builder = new SelectConfig.Builder();
            builder.setMax(1);
            builder.setRequestCode(requestCode);
            builder.setCallback(new PictureSelector());
            MediaSelectActivity.LAUNCHER.launch(activity, builder.build());
        }

        @Override
        public void release() {
        }
    }
}

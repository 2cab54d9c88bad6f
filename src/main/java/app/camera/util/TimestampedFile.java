package app.camera.util;

import java.io.File;

import app.gallery.ui.picker.select.Picture;

/** Whether a picture that MediaStore lists is a file that is there to be shown. */
public final class TimestampedFile {
    private TimestampedFile() {
    }

    public static boolean isValid(Picture picture) {
        String path = picture.getPath();
        return path != null && new File(path).length() > 0;
    }
}

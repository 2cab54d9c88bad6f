package app.core.camera.media.util;

import androidx.exifinterface.media.ExifInterface;

public final class AppConfig {

    private AppConfig() {
    }

    /** Degrees the picture at path must turn to stand upright, read from its EXIF orientation; 0 when unknown. */
    public static int getExifRotation(String path) {
        try {
            return new ExifInterface(path).getRotationDegrees();
        } catch (Exception e) {
            return 0;
        }
    }
}

package app2.camera.core.device.exif;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public final class ExifUtils {

    private ExifUtils() {
    }

    /** The rotation, in degrees, that a JPEG's EXIF orientation asks for (0 when it has none). */
    public static int getExifRotation(byte[] jpeg) {
        try {
            return new ExifInterface(new ByteArrayInputStream(jpeg)).getRotationDegrees();
        } catch (IOException e) {
            return 0;
        }
    }
}

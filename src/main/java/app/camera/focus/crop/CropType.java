package app.camera.focus.crop;

/** The frame of a shot; CameraConfig keeps the chosen one under its name. */
public enum CropType {
    CROP_TYPE_FREE,
    CROP_TYPE_1_1,
    CROP_TYPE_3_4,
    CROP_TYPE_4_3,
    CROP_TYPE_9_16,
    CROP_TYPE_16_9;

    /** The type stored under key, or null when none is stored. */
    public static CropType fromKey(String key) {
        for (CropType type : values()) {
            if (type.name().equals(key)) {
                return type;
            }
        }
        return null;
    }
}

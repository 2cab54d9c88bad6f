package app.main.core.feature.data.watermark.model;

/** Where a watermark of the photo edit page comes from: the app's own, or a picture the user picked. */
public enum WatermarkSource {
    OFFICIAL,
    CUSTOM_IMAGE
}

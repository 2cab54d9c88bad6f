package app.main.core.feature.data.watermark.model;

/** A watermark of the photo edit page: where it comes from, its picture and its type ("0": unlocked by a video). */
public class WatermarkBean {
    public final WatermarkSource source;
    public final String imagePath;
    public final String type;

    public WatermarkBean(WatermarkSource source, String imagePath, String type) {
        this.source = source;
        this.imagePath = imagePath;
        this.type = type;
    }

    public WatermarkSource getSource() {
        return source;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getType() {
        return type;
    }
}

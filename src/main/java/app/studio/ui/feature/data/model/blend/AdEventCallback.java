package app.studio.ui.feature.data.model.blend;

/** Blend material of an edit layer: the material's id and the path of its picture. */
public class AdEventCallback {
    public String id;
    public String path;

    public AdEventCallback copy() {
        AdEventCallback copied = new AdEventCallback();
        copied.id = id;
        copied.path = path;
        return copied;
    }
}

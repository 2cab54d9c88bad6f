package app.studio.ui.feature.data.model.blur;

/** Blur settings of an edit layer (kind of blur and its radius). */
public class ApiException {
    public int type;
    public float radius;

    public ApiException copy() {
        ApiException copied = new ApiException();
        copied.type = type;
        copied.radius = radius;
        return copied;
    }
}

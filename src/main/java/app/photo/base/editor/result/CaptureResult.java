package app.photo.base.editor.result;

/** A shot of the camera view (CameraXView): the photo it saved and its working copy in the cache. */
public class CaptureResult {
    public String path;
    public String thumb;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}

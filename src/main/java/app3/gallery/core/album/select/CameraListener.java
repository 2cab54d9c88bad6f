package app3.gallery.core.album.select;

/** The album grid's camera entry. */
public interface CameraListener {
    void onCameraClick();
}

package app.gallery.album.media;

/** Told when an album grid's scroll stops or flings (its image requests resume or pause meanwhile). */
public interface CameraListener {
    void onScrollResumed();

    void onScrollPaused();
}

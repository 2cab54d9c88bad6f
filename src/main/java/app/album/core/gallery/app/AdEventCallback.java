package app.album.core.gallery.app;

/** A page that the album's photo source tells when its photos were (re)loaded. */
public interface AdEventCallback {
    void onDataChanged(boolean dataEmpty);
}

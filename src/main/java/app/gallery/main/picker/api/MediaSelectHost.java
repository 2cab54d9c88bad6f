package app.gallery.main.picker.api;

import app.album.preview.ItemsListener;

/** The screen that hosts the picker page: its photo source, its listener, its camera and window. */
public interface MediaSelectHost {
    ItemsListener createListener();

    void setupWindow();

    int getStyleId();

    void openCamera();

    AlbumSource getAlbumSource();
}

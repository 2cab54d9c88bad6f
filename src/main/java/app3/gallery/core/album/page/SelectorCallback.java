package app3.gallery.core.album.page;

import java.util.ArrayList;

import app.gallery.ui.picker.select.Picture;

/** The picker page as its album grids call it when a photo is tapped. */
public interface SelectorCallback {
    void onPictureAdded(Picture picture);

    void onPictureClick(Picture picture);

    void onAlbumPicked(ArrayList<Picture> list, int position, String albumName);

    boolean canSelect(long id);

    boolean isSelectionFull();

    void showMaxSelectToast();

    void hideControls();

    void showControls();

    void startIndicator();

    void showIndicatorDelayed();

    void onLoadingReset();
}

/*
 * View contract for an album screen that shows a title and an album item after an ad delay, and
 * sets the album name with a click listener. It also exposes all pictures and the selected
 * pictures or media items.
 */
package app.album.ui.picker.adapter;

import java.util.List;

import app.album.ui.picker.select.AlbumItem;
import app.album.ui.picker.select.MediaItem;
import app.gallery.ui.picker.select.Picture;

public interface AlbumView {
    void showTitle(String title);

    void showAlbumItem(AlbumItem item, long adDelay);

    List<MediaItem> getSelectedItems();

    List<Picture> getSelectedPictures();

    List<Picture> getPictures();

    void setAlbumName(String albumName, AlbumItemClickListener listener);
}

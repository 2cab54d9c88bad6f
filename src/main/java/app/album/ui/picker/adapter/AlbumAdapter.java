/*
 * Contract for an album grid adapter that takes a folder's pictures with a position and folder
 * name, and tracks selection by adding, removing, selecting all, resetting and refreshing.
 */
package app.album.ui.picker.adapter;

import java.util.ArrayList;

import app.gallery.ui.picker.select.Picture;

public interface AlbumAdapter {

    void setPictureData(ArrayList<Picture> pictureData, int position, String selectFolderName);

    boolean isSelectedAll();

    void addSelectPicture(Picture picture);

    void removeSelectPicture(Picture picture);

    int getItemCount();

    void resetSelection();

    void selectAll();

    void refresh();
}

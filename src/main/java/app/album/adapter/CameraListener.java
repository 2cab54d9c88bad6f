/*
 * Callbacks through which the grid's view holders ask to open the camera and report picture
 * selection, deletion and list changes.
 */
package app.album.adapter;

import app.gallery.ui.picker.select.Picture;

import java.util.ArrayList;

public interface CameraListener {
    void onCameraClick();
    void onItemsChanged(ArrayList<Picture> infos, int select);
    void onItemSelected(Picture info, int position);
    void onItemDeleted(Picture info, int position);
    void openCamera();
    boolean isSingleSelect();
}

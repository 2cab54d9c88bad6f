package app.album.adapter;

import app.gallery.ui.picker.select.Picture;

import java.util.ArrayList;

public interface CameraListener {
    void onCameraClick();
    void onItemsChanged(ArrayList<Picture> infos, int select);
    void onPictureClick(Picture info, int position);
    void onPictureLongClick(Picture info, int position);
    void onPreviewClick();
    boolean isSingleSelect();
}

package app.album.ui.picker.adapter;

import app.gallery.ui.picker.select.MediaType2;
import app.gallery.ui.picker.select.Picture;

/** The album grid's presenter: as its page calls it, and as the album's photo source tells it of new photos. */
public interface LeaveListener {
    void onResumeFragment(long bucketId);

    void onPauseFragment();

    void loadDataList(long bucketId);

    void onDataChange(MediaType2 mediaType);

    void addPicture(int position, Picture picture, boolean isCamera);

    void replacePicture(int position, Picture picture);

    void removePicture(int position);

    void onClick(int index);

    void setPath(String path);
}

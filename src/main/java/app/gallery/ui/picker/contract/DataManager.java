package app.gallery.ui.picker.contract;

import java.util.ArrayList;

import app.album.preview.ItemsListener;
import app.common.base.ui.host.BaseCallback;
import app.gallery.ui.picker.select.Picture;

/** The portrait album page as its presenter drives it: the photos, the full-screen pages, the empty state. */
public interface DataManager extends ItemsListener, BaseCallback {
    void showPages(ArrayList<Picture> data, int index);

    void showNoPhotoView();

    boolean onBackPressed();
}

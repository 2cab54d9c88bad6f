package app.ui.material;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.gallery.ui.picker.select.Picture;

/** The album grid page as its presenter drives it: the list, a photo to pick, the preview and the crop page. */
public interface MaterialFragment {
    Activity getActivity();

    Context getContext();

    void onListUpdated(List<? extends Object> data);

    void onDataUpdated(List<Object> data);

    void onTakePhotoSelected(Picture picture, int position);

    void onDataListSelected(ArrayList<Picture> data, int position);

    void onPathSelected(String path);

    void onSelectionStarted();

    boolean isReady();
}

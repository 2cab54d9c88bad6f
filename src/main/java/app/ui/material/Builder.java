/*
 * Callback contract extending ItemsListener with dismissal, access to an Activity, item clicks,
 * selection updates, page display and toast messages.
 */
package app.ui.material;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import app.gallery.ui.picker.select.Picture;
import app.album.preview.ItemsListener;

public interface Builder extends ItemsListener {
    void dismiss();

    Activity getActivity();

    void onItemClick(Picture picture, int position);

    void setSelection(List<Object> selection);

    void showPages(ArrayList<Picture> pictures, int index);

    void showToast(String message);
}

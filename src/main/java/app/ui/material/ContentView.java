/*
 * Callback contract extending BaseCallback, through which a view gets updated picture lists, opens
 * pages at an index and shows toasts.
 */
package app.ui.material;

import java.util.ArrayList;
import java.util.List;

import app.common.base.ui.host.BaseCallback;
import app.gallery.ui.picker.select.Picture;

public interface ContentView extends BaseCallback {
    void onItemsUpdated(List<? extends Picture> list);

    void showPages(ArrayList<Picture> pictures, int index);

    void showToast(String message);
}

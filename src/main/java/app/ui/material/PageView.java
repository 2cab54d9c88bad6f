/*
 * Contract extending ItemsListener for a view that refreshes, opens pictures at an index and shows
 * toasts.
 */
package app.ui.material;

import java.util.ArrayList;

import app.gallery.ui.picker.select.Picture;
import app.album.preview.ItemsListener;

public interface PageView extends ItemsListener {
    void refresh();

    void showPages(ArrayList<Picture> pictures, int index);

    void showToast(String message);
}

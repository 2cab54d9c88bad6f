package app.gallery.main.picker.ui;

import java.util.ArrayList;
import java.util.List;

import app.album.preview.ItemsListener;

/** The picker page's grid data: the items the album source last loaded. */
public final class AlbumView implements ItemsListener {
    public final List<Object> items = new ArrayList<>();

    @Override
    public void onItemsUpdated(List<? extends Object> list) {
        items.clear();
        items.addAll(list);
    }
}

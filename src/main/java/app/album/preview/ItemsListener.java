/*
 * Called with a new list of items of any type after an update.
 */
package app.album.preview;

import java.util.List;

public interface ItemsListener {
    void onItemsUpdated(List<? extends Object> list);
}

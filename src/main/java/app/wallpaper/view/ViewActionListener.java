/*
 * Callback for an item's click or long click, a change in selection at a position, and clearing.
 */
package app.wallpaper.view;

import android.view.View;

public interface ViewActionListener {
    void onItemAction(boolean isLongClick, int position, View view);

    void onItemSelected(int position, boolean isSelected, View view);

    void onClear();
}

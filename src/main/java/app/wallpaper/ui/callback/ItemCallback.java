package app.wallpaper.ui.callback;

/**
 * Receives list changes by index, drag events by zone, and primary and secondary tap
 * notifications.
 */
public interface ItemCallback {
    void onClear();

    void onItemChanged(int i);

    void onItemSelected(int i);

    void onRefresh();

    void onRemoved(int i);

    void onDragging(int zone);

    void onPrimaryTap();

    void onSecondaryTap();

    void onDragConfirmed(int zone);

    void onDragCancelled(int zone);
}

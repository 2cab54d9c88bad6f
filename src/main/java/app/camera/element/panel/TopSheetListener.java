package app.camera.element.panel;

/**
 * Callback notifying host of changes to items.
 */
public interface TopSheetListener {
    /**
     * Invoked when the items has been changed.
     */
    void onItemsChanged();

    /**
     * Invoked when the items has been removed.
     *
     * @param position to removed
     */
    void onItemRemoved(int position);

    /**
     * Invoke when the lock changed
     */
    void onLockChanged(boolean lock);

    /**
     * Invoke when drag start
     */
    void onDragStart();

    /**
     * Invoke when drag end
     */
    void onDragEnd();

    /**
     * Invoke when a icon state changed
     */
    void onIconStateChanged(int position);

    /**
     * Invoke on reset
     */
    void reset();

    /**
     * Invoke when inTopSheet state changed
     *
     * @param inTopSheet inTopSheet
     */
    void onInTopSheetChanged(boolean inTopSheet);

    /**
     * Invoke when position changed
     */
    void onPositionChanged(int position);

    /**
     * Invoke when update selection
     */
    void updateSelection(boolean selected, int itemId);
}

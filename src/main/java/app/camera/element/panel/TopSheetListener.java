package app.camera.element.panel;

/**
 * Callback notifying host of changes to items.
 */
public interface TopSheetListener {
    /**
     * Invoked when the close element is clicked.
     */
    void onCloseClick();

    /**
     * Invoked when the ratio element picks another ratio.
     *
     * @param ratio the ratio state
     */
    void onAspectSelected(int ratio);

    /**
     * Invoke when the grid is turned on or off
     */
    void onGridChanged(boolean enabled);

    /**
     * Invoke when the flip element is clicked
     */
    void onFlipClick();

    /**
     * Invoke when the album element is clicked
     */
    void onAlbumClick();

    /**
     * Invoke when the timer state changed
     */
    void onTimerChanged(int mode);

    /**
     * Invoke on the filter element (clears the filter)
     */
    void reset();

    /**
     * Invoke when the flash is turned on or off
     *
     * @param on flash on
     */
    void onFlashChanged(boolean on);

    /**
     * Invoke when the continuous shooting state changed
     */
    void onContinueShootChanged(int mode);

    /**
     * Invoke when update selection
     */
    void updateSelection(boolean selected, int itemId);
}

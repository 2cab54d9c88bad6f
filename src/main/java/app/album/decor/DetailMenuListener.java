/*
 * Receives the detail, rename and set-as choices from AlbumPreviewPopup.
 */
package app.album.decor;

public interface DetailMenuListener {
    void onDetail();

    void onRename();

    void onSetAs();
}

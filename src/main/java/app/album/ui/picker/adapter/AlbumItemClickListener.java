/*
 * Callback that receives the AlbumItem that was clicked in an album list.
 */
package app.album.ui.picker.adapter;

import app.album.ui.picker.select.AlbumItem;

public interface AlbumItemClickListener {
    void onAlbumItemClicked(AlbumItem album);
}

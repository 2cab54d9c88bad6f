/*
 * Contract for an album picker controller covering media type, album view creation, selection
 * count, lifecycle calls and a listener. Its Companion reaches the current picker session through
 * PhotoManager.
 */
package app.album.ui.picker.adapter;

import app.ads.nativefeed.PermissionChecker2;
import app.cache7.PhotoManager;
import app.gallery.picker.PictureSelector;

public interface AlbumController {
    Companion Companion = new Companion();

    MediaType getMediaType();

    void onBackPressed();

    int getSelectCount();

    void initData();

    AlbumView getAlbumView();

    AlbumView createAlbumView();

    void close();

    AlbumListener getAlbumListener();

    final class Companion {
        /** The selector of the picker session that is open now. */
        public PictureSelector getSelector() {
            PermissionChecker2 session = PhotoManager.INSTANCE.getCurrent();
            // Null when PhotoManager has no current session, so callers must handle a null
            // selector.
            return session == null ? null : session.getSelector();
        }
    }
}

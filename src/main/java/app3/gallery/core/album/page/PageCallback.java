package app3.gallery.core.album.page;

import java.util.List;

import app.common.base.ui.host.BaseCallback;
import app.gallery.ui.picker.select.MediaItem2;

/** The picker page as its presenter drives it: the bucket list, the album grid and the tabs. */
public interface PageCallback extends BaseCallback {
    void initBucket();

    void showAlbumView();

    void createAlbumView(MediaItem2 item);

    void updateAlbumView(MediaItem2 item);

    void onPagesUpdated(List<? extends MediaItem2> list);

    void hidePortrait();

    void showPortrait();

    void showSticker();

    void scheduleLoadingAnimation();

    void onSelectedListChanged();

    int getPageCount();
}

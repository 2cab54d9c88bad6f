package app.album.ui.picker.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.common.base.ui.host.AppContext;
import app.common.base.ui.host.BaseCallback;
import app.gallery.picker.MediaQueryUtils;
import app.gallery.picker.PictureSelector;
import app.gallery.ui.picker.select.MediaItem2;
import app.gallery.ui.picker.select.Picture;
import app.gallery.ui.picker.select.SelectConfig;
import app.ui.material.LifecycleListener;
import app3.gallery.core.album.R;
import app3.gallery.core.album.page.PageCallback;

/**
 * The picker page's presenter: it sets the page up (bucket switch, tabs, album grid), loads the
 * album's buckets from MediaStore (all photos first) and shows the bucket the user picks.
 */
public class AlbumListener implements LifecycleListener, AppContext {
    public PageCallback view;
    public final List<MediaItem2> buckets = new ArrayList<>();
    public int current;

    @Override
    public void attach(BaseCallback host) {
        if (host instanceof PageCallback) {
            view = (PageCallback) host;
        }
    }

    @Override
    public void detach(BaseCallback host) {
        if (view == host) {
            view = null;
        }
    }

    @Override
    public void release() {
        buckets.clear();
    }

    @Override
    public void refresh() {
        if (view == null) {
            return;
        }
        view.initBucket();
        view.showAlbumView();
        PictureSelector selector = AlbumController.Companion.getSelector();
        SelectConfig config = selector == null ? null : selector.getConfig();
        if (config == null || !config.isPortrait()) {
            view.hidePortrait();
        }
        if (config != null && config.isSticker()) {
            view.showSticker();
        }
    }

    @Override
    public void onLoad() {
        Context context = view == null ? null : view.getHostContext();
        if (context == null) {
            return;
        }
        List<Picture> all = MediaQueryUtils.queryAllPictures(context);
        MediaItem2 recent = new MediaItem2();
        recent.setBucketId(-1L);
        recent.setName(context.getString(R.string.album_recent));
        recent.setCount(all.size());
        if (!all.isEmpty()) {
            recent.setPath(all.get(0).getPath());
        }
        buckets.clear();
        buckets.add(recent);
        buckets.addAll(MediaQueryUtils.queryImageAlbums(context));
        if (current >= buckets.size()) {
            current = 0;
        }
        view.onPagesUpdated(buckets);
        view.createAlbumView(buckets.get(current));
    }

    @Override
    public void onItemSelected(int position) {
        if (view == null || position < 0 || position >= buckets.size()) {
            return;
        }
        current = position;
        view.updateAlbumView(buckets.get(position));
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }
}

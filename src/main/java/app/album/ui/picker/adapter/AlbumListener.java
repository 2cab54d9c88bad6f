package app.album.ui.picker.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.album.core.gallery.app.AdEventCallback;
import app.common.base.ui.host.AppContext;
import app.common.base.ui.host.BaseCallback;
import app.gallery.picker.MediaQueryUtils;
import app.gallery.picker.PictureSelector;
import app.gallery.ui.picker.select.MediaItem2;
import app.gallery.ui.picker.select.MediaType2;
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
    /** The pages that show all the device's photos (the portrait album), told when they are (re)loaded. */
    public final List<AdEventCallback> pages = new ArrayList<>();
    public final ArrayList<Picture> allPictures = new ArrayList<>();
    /** The album grids, by tag, told when the recent photos or a bucket's photos are loaded. */
    public final java.util.Map<String, LeaveListener> grids = new java.util.LinkedHashMap<>();
    public final ArrayList<Picture> recentPictures = new ArrayList<>();
    public final ArrayList<Picture> albumPictures = new ArrayList<>();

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

    public void register(AdEventCallback page) {
        if (!pages.contains(page)) {
            pages.add(page);
        }
    }

    public void register(String tag, LeaveListener grid) {
        grids.put(tag, grid);
    }

    public void unregister(String tag) {
        grids.remove(tag);
    }

    /** Loads the recent photos (all of them) or one bucket's, and tells the album grids. */
    public void loadData(MediaType2 type, long bucketId) {
        Context context = hostContext();
        if (context == null) {
            return;
        }
        if (type == MediaType2.RECENTPHOTOS) {
            recentPictures.clear();
            recentPictures.addAll(MediaQueryUtils.queryAllPictures(context));
        } else {
            albumPictures.clear();
            albumPictures.addAll(MediaQueryUtils.queryPicturesInBucket(context, bucketId));
        }
        for (LeaveListener grid : new ArrayList<>(grids.values())) {
            grid.onDataChange(type);
        }
    }

    public ArrayList<Picture> getRecentPictures() {
        return recentPictures;
    }

    public ArrayList<Picture> getAlbumPictures() {
        return albumPictures;
    }

    /** A grid took the recent photo at this position out of its list. */
    public void removeAt(int position) {
        if (position >= 0 && position < recentPictures.size()) {
            recentPictures.remove(position);
        }
    }

    /** The page's context, else the picker session's screen. */
    private Context hostContext() {
        Context context = view == null ? null : view.getHostContext();
        if (context == null) {
            app.ads.nativefeed.PermissionChecker2 session = app.cache7.PhotoManager.INSTANCE.getCurrent();
            context = session == null ? null : session.getOwner();
        }
        return context;
    }

    /** Loads all the device's photos, newest first, and tells the registered pages. */
    public void loadData() {
        Context context = hostContext();
        if (context == null) {
            return;
        }
        allPictures.clear();
        allPictures.addAll(MediaQueryUtils.queryAllPictures(context));
        notifyPages();
    }

    public List<Picture> getAllPictures() {
        return allPictures;
    }

    /** A photo was deleted (its path comes with the media event): it leaves the loaded photos. */
    public void showToast(String path) {
        for (int i = allPictures.size() - 1; i >= 0; i--) {
            if (path != null && path.equals(allPictures.get(i).getPath())) {
                allPictures.remove(i);
            }
        }
        notifyPages();
    }

    private void notifyPages() {
        for (AdEventCallback page : new ArrayList<>(pages)) {
            page.onDataChanged(allPictures.isEmpty());
        }
    }
}

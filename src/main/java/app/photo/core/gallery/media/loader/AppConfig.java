/*
 * Caches MediaStore query results for photos, videos, album sets, album items, recent photos and
 * album pictures, and tells the registered Builder listeners when each list is ready. Callers use
 * load with a MediaType2. If that list is already cached, load notifies at once; otherwise it
 * sends a numbered message, and handleMessage runs the query on the "gallery" HandlerThread,
 * stores the list and calls dispatchType. A ContentObserver on the image and video URIs calls
 * scheduleReload, which waits until changes stop arriving and then sends message 4 to reload every
 * list. Listeners are kept in bidResults by string id, and the list getters return clones of the
 * cached items.
 */
package app.photo.core.gallery.media.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.ArrayMap;

import androidx.annotation.Nullable;

import com.bramerel.edit.free.CameraApp;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import app.gallery.picker.MediaQueryUtils;
import app.config7.RemoteConfig;
import app.gallery.ui.picker.select.MediaItem2;
import app.gallery.ui.picker.select.MediaType2;
import app.gallery.ui.picker.select.Picture;
import app.gallery.ui.picker.select.Video;
import app.gallery.ui.picker.media.listener.Builder;

public class AppConfig implements Handler.Callback {
    public static final Uri imageUri;
    public static final Uri videoUri;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile AppConfig instance;
    public final int delayMillis = RemoteConfig.getDelayMillis();
    public GalleryObserver observer;
    public final Handler mainHandler;
    public Context context;
    public HandlerThread handlerThread;
    public Handler handler;
    /**
     * Listeners keyed by bid id; notifyObservers calls notifyType on every entry.
     */
    public ArrayMap<String, Builder> bidResults;
    /**
     * Zero means no album has been chosen, so reloadAll and notifyObservers skip ALBUMITEM while
     * it stays 0.
     */
    public long lastAlbumId = 0;
    public List<Picture> pictures = null;
    public List<Video> videos = null;
    public List<MediaItem2> albumSets = null;
    /**
     * Every assignment in this class sets this to the same list reference as albumSets.
     */
    public List<MediaItem2> cachedAlbumSets = null;
    public List<String> albumItemPaths = null;
    public List<Picture> recentPhotos = null;
    public List<Picture> albumPictures = null;

    static {
        imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    }

    /**
     * True from the first change in a burst until reloadRunnable sends message 4, so only one
     * runnable is queued at a time.
     */
    public boolean reloadPending = false;
    public Runnable reloadRunnable;
    /**
     * Wall-clock millis of the most recent content change; reloadRunnable compares against it.
     */
    public long lastChangeTime = 0;

    public AppConfig() {
        // Notifications are always delivered through this main-looper handler, and it also posts
        // the delayed first message 8.
        mainHandler = new Handler(Looper.getMainLooper());
        // Reloads only once no change has arrived for 600 ms
        reloadRunnable = new Runnable() {
            @Override
            public void run() {
                // Example: a change at t=0 queues a run at 600; a second change at t=500 makes
                // delta 100, so the run repeats at 900 (delta 400) and 1200 (delta 700), and only
                // then sends message 4.
                long deltaTime = new Date().getTime() - lastChangeTime;
                if (deltaTime < 600) {
                    handler.postDelayed(reloadRunnable, 300);
                } else {
                    Message msg = handler.obtainMessage(4);
                    handler.sendMessage(msg);
                    // Clearing the flag lets the next change queue a new debounced reload.
                    reloadPending = false;
                }
            }
        };

        // Must run before registerObserver: GalleryObserver.onChange reads handlerThread and
        // scheduleReload posts to handler, and both would still be null otherwise.
        initHandlerThread();
        bidResults = new ArrayMap<>();
        registerObserver();
    }

    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A null message returns false; every other message, known or not, returns true.
        if (msg != null) {
            switch (msg.what) {
                case 1:
                    pictures = MediaQueryUtils.getPictures(context);
                    dispatchType(MediaType2.PHOTO);
                    break;
                case 2:
                    albumSets = MediaQueryUtils.getAlbumSets(context);
                    // The cached copy is refreshed together with the live list.
                    cachedAlbumSets = albumSets;
                    dispatchType(MediaType2.ALBUMSET);
                    break;

                case 3:
                    // Reads lastAlbumId when the message is handled, not when it was sent, so a
                    // newer load call can change which album is queried.
                    albumItemPaths = MediaQueryUtils.getAlbumItemPaths(context, lastAlbumId);
                    dispatchType(MediaType2.ALBUMITEM);

                    break;
                case 4:
                    // Message 4 comes from the debounced reload and message 8 from thread
                    // start-up; both hand the gallery looper to the loader before reloading
                    // everything.
                    ScreenshotNotifier.getGalleryLoader().rebindLooper(getLooper());
                    reloadAll();
                    break;
                case 5:
                    // MediaStore dates are in seconds, so the millisecond cutoff is divided by
                    // 1000.
                    long date = getMonthAgoMillis() / 1000;
                    recentPhotos = MediaQueryUtils.getRecentPhotos(context, date);
                    dispatchType(MediaType2.RECENTPHOTOS);
                    break;
                case 8:
                    ScreenshotNotifier.getGalleryLoader().bindLooper(getLooper());
                    reloadAll();
                    break;
                case 9:
                    videos = MediaQueryUtils.getVideos(context);
                    dispatchType(MediaType2.VIDEO);
                    break;

                default:
                    // Messages 6 and 7 are handled there; any other number is ignored.
                    handlePictureMessage(msg);
            }
        } else {
            return false;
        }
        return true;
    }

    public void removeBidResult(String bidID) {
        // bidID must be non-null; an empty id is ignored.
        if (!bidID.isEmpty()) {
            bidResults.remove(bidID);
        }
    }

    /**
     * Called from the constructor and again from GalleryObserver if the thread has died; each call
     * starts a new thread and, 200 ms later, a full reload through message 8.
     */
    public final void initHandlerThread() {
        handlerThread = new HandlerThread("gallery");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), this);
        mainHandler.postDelayed(() -> {
            Message msg = handler.obtainMessage(8);
            handler.sendMessage(msg);
        }, 200);
    }

    public Looper getLooper() {
        // Null only while no thread exists.
        return (handlerThread != null) ? handlerThread.getLooper() : null;
    }

    public final void scheduleReload() {
        // Every change updates the timestamp, but only the first change of a burst posts the
        // runnable, with an initial 600 ms delay.
        lastChangeTime = new Date().getTime();
        if (!reloadPending) {
            long delay = 600;
            handler.postDelayed(reloadRunnable, delay);
            reloadPending = true;
        }
    }

    public final synchronized void dispatchType(MediaType2 type2) {

        // Listeners always run on the main thread: calls from other threads are re-posted, and
        // main-thread calls notify directly.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post(() -> notifyObservers(type2));
        } else {
            notifyObservers(type2);
        }
    }

    public final boolean isEmptyCollection(@Nullable Collection<?> collection) {

        return (collection == null || collection.isEmpty());
    }

    public void registerObserver() {
        try {
            // The context is taken from the app's global context, and queries use it from then on.
            if (context != CameraApp.getGlobalContext()) {
                context = CameraApp.getGlobalContext();
            }

            // The observer is created at most once. Passing true also reports changes to
            // individual item URIs under each collection.
            if (observer == null) {
                observer = new GalleryObserver(this);
                if (context == null) {
                    return;
                }
                ContentResolver resolver = context.getContentResolver();
                if (resolver == null) {
                    return;
                }
                resolver.registerContentObserver(imageUri, true, observer);
                resolver.registerContentObserver(videoUri, true, observer);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Runs every query one after another on the calling thread, which is the gallery thread for
     * messages 4 and 8, then sends a single ALL notification.
     */
    public final void reloadAll() {
        pictures = MediaQueryUtils.getPictures(context);
        albumSets = MediaQueryUtils.getAlbumSets(context);
        videos = MediaQueryUtils.getVideos(context);
        if (lastAlbumId != 0) {
            albumItemPaths = MediaQueryUtils.getAlbumItemPaths(context, lastAlbumId);
        }
        long firstDate = getMonthAgoMillis() / 1000;
        recentPhotos = MediaQueryUtils.getRecentPhotos(context, firstDate);
        cachedAlbumSets = albumSets;
        dispatchType(MediaType2.ALL);
    }

    public final long getMonthAgoMillis() {
        Date now = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(now);
        // Calendar is lenient, so January becomes December of the previous year, and 31 March
        // becomes "31 February", which rolls over into early March.
        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) - 1);
        Date oneMonthAgo = cal.getTime();
        return oneMonthAgo.getTime();
    }

    public List<MediaItem2> getAlbumSets() {
        List<MediaItem2> mediaItems;
        // Never returns null; items are cloned so callers cannot change the cached album sets.
        if (isEmptyCollection(albumSets)) {
            mediaItems = new ArrayList<>();
        } else {
            mediaItems = new ArrayList<>(albumSets.size());
            for (MediaItem2 item : albumSets) {
                mediaItems.add(item.clone());
            }
        }
        return mediaItems;
    }

    public Picture getPhoto(String path) {
        return MediaQueryUtils.getPhoto(context, path);
    }

    public final void notifyObservers(MediaType2 type2) {
        for (Map.Entry<String, Builder> entry : bidResults.entrySet()) {
            // ALL expands to the individual types in a fixed order, and ALBUMITEM is included only
            // once an album id has been set.
            if (type2 == MediaType2.ALL) {
                entry.getValue().notifyType(MediaType2.PHOTO);
                entry.getValue().notifyType(MediaType2.ALBUMSET);
                if (lastAlbumId != 0) {
                    entry.getValue().notifyType(MediaType2.ALBUMITEM);
                }
                entry.getValue().notifyType(MediaType2.RECENTPHOTOS);
                entry.getValue().notifyType(MediaType2.VIDEO);
            } else {
                entry.getValue().notifyType(type2);
            }
        }
    }

    public List<MediaItem2> getCachedAlbumSets() {
        List<MediaItem2> items;
        if (isEmptyCollection(cachedAlbumSets)) {
            items = new ArrayList<>();
        } else {
            items = new ArrayList<>(cachedAlbumSets.size());
            for (MediaItem2 item : cachedAlbumSets) {
                items.add(item.clone());
            }

        }
        return items;

    }

    public List<Picture> getRecentPhotos() {
        List<Picture> pictures;
        if (isEmptyCollection(recentPhotos)) {
            pictures = new ArrayList<>();

        } else {
            pictures = new ArrayList<>(recentPhotos.size());
            for (Picture pic : recentPhotos) {
                pic.setDate(pic.getDate());
                pictures.add(pic.clone());
            }

        }
        return pictures;
    }

    public void putBidResult(String bid, Builder builder) {
        // A null builder or an empty bid is ignored; reusing a bid replaces its earlier builder.
        if ((builder != null) && !bid.isEmpty()) {
            bidResults.put(bid, builder);
        }
    }

    public List<Picture> getAlbumPictures() {
        // Returns the cached list itself, not a copy; it stays null until message 6 has been
        // handled.
        return albumPictures;
    }

    /**
     * A cached list is reported at once through dispatchType; an empty or null one is queried on
     * the gallery thread. ALLPHOTOS and ALBUMEPICTURE always query.
     */
    public synchronized void load(MediaType2 type2, long id) {
        if (handler == null) {
            handler = new Handler(handlerThread.getLooper(), this);
        }

        switch (type2) {
            case ALLPHOTOS:
                Message message = handler.obtainMessage(7);
                handler.sendMessage(message);
                break;

            case VIDEO:
                if (isEmptyCollection(videos)) {
                    Message video = handler.obtainMessage(9);
                    handler.sendMessage(video);
                } else {
                    dispatchType(MediaType2.VIDEO);
                }
                break;
            case PHOTO:
                if (isEmptyCollection(pictures)) {
                    Message photo = handler.obtainMessage(1);
                    handler.sendMessage(photo);

                } else {
                    dispatchType(MediaType2.PHOTO);
                }
                break;
            case ALBUMSET:

                if (isEmptyCollection(albumSets)) {
                    Message albumset = handler.obtainMessage(2);
                    handler.sendMessage(albumset);

                } else {
                    dispatchType(MediaType2.ALBUMSET);
                }
                break;
            case ALBUMITEM:

                // Re-queries when the album changes. Example: items cached for album 3, then
                // load(ALBUMITEM, 5) sets lastAlbumId to 5 and sends message 3.
                if (isEmptyCollection(albumItemPaths) || lastAlbumId != id) {
                    lastAlbumId = id;

                    Message albumitem = handler.obtainMessage(3);
                    handler.sendMessage(albumitem);

                } else {
                    dispatchType(MediaType2.ALBUMITEM);
                }

                break;

            case ALBUMEPICTURE:
                lastAlbumId = id;

                Message message1 = handler.obtainMessage(6);
                Bundle data = new Bundle();
                // The id travels in the message here, so message 6 uses the id from the time of
                // the call, unlike message 3.
                data.putLong("albumID", id);
                message1.setData(data);
                handler.sendMessage(message1);
                break;
            case RECENTPHOTOS:
                if (isEmptyCollection(recentPhotos)) {
                    Message recent = handler.obtainMessage(5);
                    handler.sendMessage(recent);
                } else {
                    dispatchType(MediaType2.RECENTPHOTOS);
                }
                break;
            default:
                break;
        }

    }

    public final void handlePictureMessage(Message msg) {
        if (msg.what == 6) {
            if (msg.getData() != null) {
                Bundle bundle = msg.getData();
                // If the key were missing, getLong would give 0.
                long id = bundle.getLong("albumID");
                albumPictures = MediaQueryUtils.getAlbumPictures(context, id);
                dispatchType(MediaType2.ALBUMEPICTURE);
            }
        } else if (msg.what == 7) {
            MediaQueryUtils.updateAllPhotos(context);
            dispatchType(MediaType2.ALLPHOTOS);
        }
    }

    /**
     * Holds the AppConfig weakly, so registering with the resolver does not keep it alive. With a
     * null handler, onChange runs on the thread that delivers the change.
     */
    public static class GalleryObserver extends ContentObserver {
        public WeakReference<AppConfig> configRef;

        public GalleryObserver(AppConfig configRef) {
            super(null);
            this.configRef = new WeakReference<>(configRef);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (configRef.get() == null) {
                return;
            }
            AppConfig config = configRef.get();
            // A dead gallery thread is replaced instead of debounced; the new thread's message 8
            // reloads all lists.
            if (!config.handlerThread.isAlive()) {
                config.initHandlerThread();
            } else {
                config.scheduleReload();
            }

        }
    }
}

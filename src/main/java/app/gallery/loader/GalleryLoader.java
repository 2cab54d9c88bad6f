package app.gallery.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.List;

import app.analytics3.AppUtils;
import app.gallery.picker.MediaQueryUtils;
import app.gallery.ui.picker.select.MediaItem2;
import app.gallery.ui.picker.select.MediaType2;
import app.gallery.ui.picker.select.Picture;

/**
 * The app's copy of the device gallery: its photos and albums, read from MediaStore off the main
 * thread, started once the user has agreed to the privacy terms and reloaded when a screen saved a photo.
 */
public final class GalleryLoader {
    public static volatile GalleryLoader instance;

    public final Context context;
    public final Handler handler;
    public volatile List<Picture> pictures = new ArrayList<>();
    public volatile List<MediaItem2> albums = new ArrayList<>();

    public GalleryLoader(Context context) {
        this.context = context.getApplicationContext();
        HandlerThread thread = new HandlerThread("gallery-loader");
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    public static void init() {
        getInstance().load(MediaType2.ALL, 0L);
    }

    public static GalleryLoader getInstance() {
        if (instance == null) {
            synchronized (GalleryLoader.class) {
                if (instance == null) {
                    instance = new GalleryLoader(AppUtils.getContext());
                }
            }
        }
        return instance;
    }

    /** Reloads, after the delay, the albums (ALBUMSET), the photos (PHOTO) or both (any other type). */
    public void load(MediaType2 type, long delayMillis) {
        handler.postDelayed(() -> {
            if (type != MediaType2.PHOTO) {
                albums = MediaQueryUtils.queryImageAlbums(context);
            }
            if (type != MediaType2.ALBUMSET) {
                pictures = MediaQueryUtils.queryAllPictures(context);
            }
        }, delayMillis);
    }

    /** The loaded photo at the path, else the one MediaStore holds there, else null. */
    public Picture findPicture(String path) {
        for (Picture picture : pictures) {
            if (path.equals(picture.getPath())) {
                return picture;
            }
        }
        return MediaQueryUtils.queryPictureByPath(context, path);
    }

    public static boolean isValidBitmap(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0;
    }
}

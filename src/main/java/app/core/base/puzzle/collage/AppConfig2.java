/*
 * Gives the collage editor one shared AppConfig2. Its Editor writes bitmaps as JPEG files and
 * starts the picker, photo editor and result screens. Its EventListener stays null until the host
 * calls setEventListener. The save methods return the written path, or null when the bitmap or
 * path is null or the write fails, so callers must check for null.
 */
package app.core.base.puzzle.collage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.FileOutputStream;
import java.io.IOException;

import app.camera.util.MediaFileUtils;
import app.core.AppContextHolder;
import app.feed.ShareLauncher;
import app.ui.model.DownloadRecord;
import sugar.PhotoEditActivity;

/**
 * What the collage editor asks of the host app: an event reporter (get(), set by the host's
 * analytics; none here) and an editor that saves pictures and opens the other screens.
 */
public final class AppConfig2 {
    /**
     * The single shared instance, so a listener set on it is seen by every caller.
     */
    public static final AppConfig2 instance = new AppConfig2();

    public EventListener eventListener;
    public Editor editor = new Editor();

    /**
     * Returns null until setEventListener has been called.
     */
    public EventListener get() {
        return eventListener;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public Editor editor() {
        return editor;
    }

    public interface EventListener {
        void reportPageShow(String page, String from, String count, String extra, int index, int state, String layoutId);

        void reportButtonClick(String button, String page, String from, String extra, String count, String layoutId);

        void reportMenu(String menu, String page, String from, String extra, String count, String category);

        void reportBack(String button, String page);
    }

    /** Saves the collage's pictures in the app's picture folder and opens the picker. */
    public static class Editor {

        /**
         * The picked image comes back to the activity's onActivityResult under requestCode.
         */
        public void pickPhoto(Activity activity, int requestCode) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(intent, requestCode);
        }

        /** A full-size copy in the cache, for the photo editor. */
        public String getBitmapPath(Bitmap bitmap) {
            return write(bitmap, MediaFileUtils.createCacheImagePath(context(), ".jpg"));
        }

        /** The picture in the app's picture folder. */
        public String saveBitmap(Bitmap bitmap) {
            return write(bitmap, MediaFileUtils.newImageFilePath(context(), ".jpg"));
        }

        /**
         * The collage's copy without the watermark, full size in the cache: the collage hands it on as
         * its no-marker picture, which the watermark save page writes over the saved collage.
         */
        public String saveThumbnail(Bitmap bitmap) {
            return write(bitmap, MediaFileUtils.createCacheImagePath(context(), ".jpg"));
        }

        /** Opens the photo editor on the collage (its save goes on to the collage's result page). */
        public void open(Activity activity, String layoutId, int pieceSize, String path, String from) {
            PhotoEditActivity.startPuzzleActivity(activity, layoutId, pieceSize, path, from);
        }

        /** Opens the save result page on the saved collage, as the host's collage hand-on does (ShareLauncher). */
        public void openResult(Activity activity, String layoutId, int pieceSize, String path, String thumbnail, String from) {
            // Path and thumbnail are passed straight through, together with a new DownloadRecord
            // and fixed options.
            ShareLauncher.startPuzzleDefaults(activity, path, thumbnail, new DownloadRecord(), layoutId, pieceSize, false, 64, null);
        }

        /**
         * All file paths are built from the context held by AppContextHolder, not from an
         * activity.
         */
        Context context() {
            return AppContextHolder.getContext();
        }

        /**
         * Writes a JPEG at quality 95. Try-with-resources closes the stream on every path, and an
         * IOException, such as one from a path that cannot be opened, returns null instead of the
         * path.
         */
        static String write(Bitmap bitmap, String path) {
            if (bitmap == null || path == null) {
                return null;
            }
            try (FileOutputStream out = new FileOutputStream(path)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                return path;
            } catch (IOException e) {
                return null;
            }
        }
    }
}

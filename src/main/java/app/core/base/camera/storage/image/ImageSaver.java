package app.core.base.camera.storage.image;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.FileOutputStream;

import app.camera.util.MediaFileUtils;

/** Writes the camera view's shots as JPEG files: a working copy in the cache, or a new photo in the camera folder. */
public final class ImageSaver {
    public static String saveTemp(Context context, Bitmap bitmap) {
        return save(bitmap, MediaFileUtils.createCacheImagePath(context, ".jpg"));
    }

    public static String saveToGallery(Context context, Bitmap bitmap) {
        return save(bitmap, MediaFileUtils.newImageFilePath(context, ".jpg"));
    }

    private static String save(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return null;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out) ? path : null;
        } catch (Exception e) {
            return null;
        }
    }
}

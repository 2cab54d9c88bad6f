/*
 * Saves a sticker bitmap to a file on a background thread, registers that file with the media
 * store and asks the media scanner to index it. It then reports the outcome to a Builder callback
 * on the UI thread. The background task yields the saved path or null, and the continuation maps a
 * non-null path to onSuccess and anything else to onError.
 */
package app.editor.ui.sticker.edit.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import bolts.Task;

import java.io.File;

import app.editor.ui.media.io.BitmapSaver;
import app.editor.ui.sticker.util.AppConfig2;
import app.camera.util.MediaFileUtils;

public class AdListener {
    public static void saveSticker(Context context, Bitmap result, Builder listener) {
        // The disk write and media store insert run off the main thread, while the continuation
        // runs on UI_THREAD_EXECUTOR so callbacks may touch views.
        Task.callInBackground(() -> {
            String stickerPath = MediaFileUtils.getStickerPath("/Sticker/");
            boolean condition = BitmapSaver.saveTo(result, stickerPath);
            if (condition) {
                File localFile = new File(stickerPath);
                AppConfig2.addToMediaStore(localFile, context, result.getWidth(), result.getHeight(), 0);
                context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(localFile)));
            }
            // Null marks a failed save, and the continuation treats any null result as an error.
            return !condition ? null : stickerPath;
        }).continueWith(task -> {
            // listener may be null; every callback is guarded so the save still completes with no
            // one to notify.
            if (task.isFaulted() && listener != null) {
                listener.onError();
            }

            String path = task.getResult();
            if (path != null) {
                if (listener != null) {
                    listener.onSuccess();
                }
            } else if (listener != null) {
                listener.onError();
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    public interface Builder {
        void onSuccess();

        void onError();
    }

}

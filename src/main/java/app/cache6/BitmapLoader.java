package app.cache6;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import bolts.Task;

/** Decodes a picture file off the main thread, scaled to at most 1080 pixels a side, and hands it back on the main thread (null when it can't be read). */
public final class BitmapLoader {
    public interface Callback {
        void onLoaded(Bitmap bitmap);
    }

    private BitmapLoader() {
    }

    public static void load(Context context, String path, Callback callback) {
        Task.callInBackground(() -> decode(path)).continueWith(task -> {
            callback.onLoaded(task.getResult());
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    static Bitmap decode(String path) {
        if (TextUtils.isEmpty(path)) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > 1080) sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}

/*
 * Declares how a bitmap is loaded from a string source and resized to a given size; loading may be
 * interrupted or fail with an ExecutionException.
 */
package app.ads.loader;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.concurrent.ExecutionException;

public interface BitmapLoader {

    /**
     * 加载图片
     */
    Bitmap loadBitmap(Context context, String str) throws InterruptedException,
            ExecutionException;

    /**
     * 缩放图片
     */
    Bitmap scaleBitmap(Context context, Bitmap bitmap, int size);
}

/*
 * Loads remote images into Bitmaps on a background executor, with a shared 20-entry memory cache
 * and an external "nox" files directory as the disk cache. loadAsync moves work off the caller's
 * thread; loadBitmap then serves a cached bitmap to a view, or checks the file named by
 * HashBelper-style hashing of the URL, downloading it through FileDownloadCallback when absent.
 * LoadTask receives the finished file, decodes it with optional downsampling and reports to the
 * Builder on the worker thread while posting to the ImageView on the main thread. Only loads with
 * a callback fill the memory cache, through a wrapping Builder.
 */
package app.filecache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.collection.LruCache;

import bolts.Task;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

import app.analytics.core.util.ByteDecoder;
import app.analytics.core.util.FileUtils;
import app.analytics.permission.HashHelper;
import app.download.task2.FileDownloadCallback;

  /**
   * Image loading facade that downloads, decodes, and caches remote images using a fixed-size memory
   * cache and an external files cache, then delivers the result through a Builder callback or to an
   * ImageView on the main thread.
   */
  @SuppressLint("LongLogTag")
  public class ImageLoader extends core.base.ImageLoader {
  /**
   * Download listener holding weak references to the callback and view, so a pending load does not
   * keep a discarded screen alive.
   */
  public static class LoadTask implements FileDownloadCallback.DownloadListener {
  public int height;
  public int width;
  public final WeakReference<Builder> callbackRef;
  public final WeakReference<ImageView> viewRef;
  public Handler handler;

  // Doubles the sample size while both halved sides stay at least the target size.
  public static BitmapFactory.Options computeOptions(BitmapFactory.Options opts, int target) {
    int outWidth = opts.outWidth;
    int outHeight = opts.outHeight;
    int sampleSize = 1;
    // Example: a 1000x800 image with target 200 halves to 500x400, giving 2, then to 250x200,
    // giving 4; the next halving, 125, is below 200, so the sample size stays 4. A target of 0 or
    // less skips the loop and keeps 1.
    while (target > 0 && (outWidth /= 2) >= target && (outHeight /= 2) >= target) {
      sampleSize <<= 1;
    }
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inSampleSize = sampleSize;
    return options;
  }

  @Override public int getExpectedLength() { return 0; }

  @Override public boolean isAcceptable(String url, File file) { return true; }

  @Override public void onComplete(String url, File file) {
    Builder cb = callbackRef.get();
    ImageView iv = viewRef.get();
    // The larger of the two requested sides is the target, so the decoded image covers both.
    int target = width > height ? width : height;
    Bitmap bmp = decodeBitmap(file, target);
    if (bmp == null) {
      // On decode failure only the callback hears of it; the view keeps its current image.
      if (cb != null) cb.onFailed("decode " + file.getAbsolutePath());
      return;
    }
    if (cb != null) cb.onLoaded(bmp);
    // The callback runs on the calling thread, while the view is only touched through the
    // main-thread handler.
    if (iv != null) handler.post(new Runnable() { @Override public void run() { iv.setImageBitmap(bmp); } });
  }

  public final Bitmap decodeBitmap(File file, int size) {
    // Sizes of -1 or -2 mean no target size: decode at full resolution.
    int w = this.width; int h = this.height;
    if (w == -2 || w == -1 || h == -2 || h == -1) { w = -1; h = -1; }
    Bitmap bmp;
    // A size of 0, as from a view not yet laid out, still takes this branch; the target is then 0
    // and the image is decoded at full size.
    if (w > -1 && h > -1) {
      BitmapFactory.Options opts = new BitmapFactory.Options();
      opts.inJustDecodeBounds = true;
      // The first decode only fills outWidth and outHeight, without allocating pixels, so that
      // computeOptions can choose a sample size.
      BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
      bmp = BitmapFactory.decodeFile(file.getAbsolutePath(), computeOptions(opts, size));
    } else {
      bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
    }
    return bmp;
  }

  public LoadTask(Builder cb, ImageView iv) { this.callbackRef = new WeakReference<>(cb); this.viewRef = new WeakReference<>(iv); this.handler = new Handler(Looper.getMainLooper()); }
  public LoadTask(Builder cb, ImageView iv, int w, int h) { this(cb, iv); this.width = w; this.height = h; }
  }

  /**
   * LruCache limited to 20; with the default sizeOf every bitmap counts as 1, so at most 20
   * bitmaps are kept, whatever their size.
   */
  public static class BitmapCache extends LruCache<String, Bitmap> {
  public void onEntryRemoved(boolean removed, String key, Bitmap oldVal, Bitmap newVal) {
    super.entryRemoved(removed, key, oldVal, newVal);
  }

  /**
   * Eviction is routed through onEntryRemoved, which only calls LruCache's own hook; bitmaps are
   * not recycled here.
   */
  @Override public void entryRemoved(boolean removed, String key, Bitmap oldVal, Bitmap newVal) {
    onEntryRemoved(removed, key, oldVal, newVal);
  }

    public BitmapCache() { super(20); }
  }

  public static void doLoad(ImageLoader loader, Context context, String url, Builder callback, ImageView iv, int width, int height) {
    loader.loadBitmap(context, url, callback, iv, width, height);
	}

  public final void loadBitmap(Context context, String url, Builder callback, ImageView iv, int width, int height) {
    Bitmap cached = cache.get(url);
    // The memory cache is used only when there is a view to show the result in; callback-only
    // loads always go through the disk file.
    if (cached != null && iv != null) {
      new Handler(context.getMainLooper()).post(new Runnable() { @Override public void run() { iv.setImageBitmap(cached); } });
      return;
    }
    Builder cb = callback;
    if (cb != null) {
      // Wrap the callback so that loaded bitmaps are put into the memory cache.
      final Builder original = cb;
      cb = new Builder() {
        @Override public void onLoaded(Bitmap bmp) { getCache().put(url, bmp); original.onLoaded(bmp); }
        @Override public void onFailed(String err) { original.onFailed(err); }
      };
    }
    File cacheFile = getCacheFile(context, url);
    // Without external storage the load stops silently: neither the callback nor the view is
    // notified.
    if (cacheFile == null) return;
    ImageLoader.LoadTask task = new ImageLoader.LoadTask(cb, iv, width, height);
    // A zero-length file counts as missing and is downloaded again into the same path.
    if (cacheFile.exists() && cacheFile.length() > 0L) {
      task.onComplete(url, cacheFile);
    } else {
      FileDownloadCallback.download(context, url, cacheFile, task);
    }
  }

  public final void loadAsync(final Context context, final String url, final Builder callback, final ImageView iv, final int width, final int height) {
    // The returned Task is discarded, so any exception thrown inside doLoad is captured by bolts
    // and not rethrown to the caller.
    Task.call(new Callable<Object>() { @Override public Object call() throws Exception { doLoad(ImageLoader.this, context, url, callback, iv, width, height); return null; } }, Task.BACKGROUND_EXECUTOR);
  }

  @Override
  public void clear(Context context) {
    // Deletes two external cache directories, one named by ByteDecoder and the "nox" directory
    // used by getCacheFile; deletion errors are ignored.
    File cacheDir = context.getExternalFilesDir(ByteDecoder.decodeBytes(new byte[]{22, -26, -26, 22}));
    if (cacheDir != null && cacheDir.exists()) {
      try { FileUtils.deleteRecursive(cacheDir); } catch (IOException ignore) {}
    }
    File noxDir = context.getExternalFilesDir("nox");
    if (noxDir != null && noxDir.exists()) {
      try { FileUtils.deleteRecursive(noxDir); } catch (IOException ignore) {}
    }
  }

  @Override
  public void load(final Context context, final String url, final Builder callback) {
    loadAsync(context, url, callback, null, -1, -1);
  }

  @Override
  public void load(final Context context, final String url, final Builder callback, int width, int height) {
    loadAsync(context, url, callback, null, width, height);
  }

  @Override
  public void load(final Context context, final String url) {
    loadAsync(context, url, null, null, -1, -1);
  }

  @Override
  public void load(final Context context, final String url, int width, int height) {
    loadAsync(context, url, null, null, width, height);
  }

  @Override
  public void loadTo(final Context context, final String url, ImageView view) {
    int width = -1; int height = -1;
    // The view's current size is read on the calling thread; before layout both are 0, which leads
    // to a full-size decode.
    if (view != null) { width = view.getWidth(); height = view.getHeight(); }
    loadAsync(context, url, null, view, width, height);
  }

  @Override
  public void loadTo(final Context context, final String url, ImageView view, int width, int height) {
    loadAsync(context, url, null, view, width, height);
  }

  // Shared in-memory bitmap cache
  public static BitmapCache cache = new BitmapCache();

  public static BitmapCache getCache() {
    return cache;
  }

  public static File getCacheFile(Context context, String url) {
      // The directory is created on demand, and each URL maps to one file whose name comes from
      // HashHelper.hashName, so repeated loads of a URL share it.
      File dir = context.getExternalFilesDir("nox");
      if (dir == null) return null;
      if (!dir.exists()) dir.mkdir();
      return new File(dir, HashHelper.hashName(url));
  }

}

/*
 * Saves a photo in the background. A client binds, gets a LocalBinder, and submits an Intent
 * describing the image URI, target size, orientation, watermark flag and destination; intents sent
 * through startService reach onHandleIntent through IntentService as well. Each run decodes the
 * image with Glide at the requested size and optionally watermarks it. It then writes a
 * full-quality JPEG into the app data directory, copies it to the destination and clears the
 * directory. A MediaScanner, created only when FeatureFlags.enabled is set, is then told about the
 * destination.
 */
package sugar;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import bolts.Task;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import app.main.common.api.watermark.WatermarkUtils;
import app.main.common.feature.main.OrientationUtils;
import app.camera.util.MediaScanner;
import app.camera.util.MediaFileUtils;
import app.camera.util.FeatureFlags;

import bolts.Continuation;

public class ImageSaveService extends IntentService implements MediaScanner.OnScanCompletedListener {

    public MediaScanner scanner = null;
    public LocalBinder binder;
    /**
     * Built with no looper, so it uses the looper of the thread that constructs the service.
     * Messages that do not carry an Intent are ignored, and the UI-thread continuation does
     * nothing.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Object o = msg.obj;

            if (o instanceof Intent) {
                final Intent intent = (Intent) o;
                Task.callInBackground(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        onHandleIntent(intent);
                        return null;
                    }
                }).continueWith(new Continuation<Void, Object>() {
                            @Override
                            public Object then(Task<Void> task) throws Exception {
                                return null;
                            }
                        },
                        Task.UI_THREAD_EXECUTOR);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets a new binder, but all of them post to the same handler.
        binder = new LocalBinder();
        return binder;
    }

    public ImageSaveService() {
        super(ImageSaveService.class.getName());

        // If the process dies before onHandleIntent returns, the system redelivers the intent.
        setIntentRedelivery(true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (FeatureFlags.enabled) {
            scanner = new MediaScanner(this, this);
        }
    }

    @Override
    public void onDestroy() {
        if (scanner != null) {
            scanner.release();
            scanner = null;
        }
        super.onDestroy();
    }

    /**
     * Synchronized because binder submissions run on background tasks alongside the IntentService
     * worker, and every run clears the same app data directory.
     */
    @Override
    public synchronized void onHandleIntent(Intent intent) {
        // Clearing at the start removes files left behind by an earlier run.
        MediaFileUtils.clearAppDataDir(getApplicationContext());
        String callbackUri = intent.getStringExtra("filePath");
        Uri imgUri = Uri.parse(intent.getStringExtra("fileUri"));
        int ori = intent.getIntExtra("orientation", 0);
        int height = intent.getIntExtra("height", 0);
        int width = intent.getIntExtra("width", 0);
        boolean addWaterMark = intent.getBooleanExtra("water_mark", false);
        // The raw orientation extra, 0 by default, is translated through
        // OrientationUtils.orientationMap before it is passed to the watermark code.
        int finalOri = OrientationUtils.orientationMap.get(ori);

        if (imgUri == null) {
            return;
        }

        try {
            // Both caches are skipped, so this one-off decode stores nothing.
            RequestBuilder<Bitmap> bitmapRequestBuilder = Glide.with(getApplicationContext()).asBitmap().load(imgUri).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
            FutureTarget<Bitmap> target = bitmapRequestBuilder.into(width, height);
            // get blocks until decoding finishes, which is why this method never runs on the main
            // thread.
            Bitmap bitmap = target.get();
            if (addWaterMark) {
                WatermarkUtils.applyWatermark(bitmap, width, height, finalOri, this);
            }

            if (bitmap == null) {
                return;
            }

            String path = MediaFileUtils.createAppDataImagePath(getApplicationContext(), ".jpg");

            FileOutputStream os = new FileOutputStream(path);
            BufferedOutputStream bos = new BufferedOutputStream(os);

            // Quality 100 keeps the JPEG at maximum quality.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

            bos.flush();
            os.flush();
            bos.close();
            os.close();

            bitmap.recycle();

            // Copies from the app-private path to the filePath extra.
            MediaFileUtils.copyPathWithSaf(getBaseContext(), path, callbackUri);

            // The temporary JPEG is deleted once the copy is done.
            MediaFileUtils.clearAppDataDir(this);

            // scan file
            if (scanner != null) {
                scanner.scanFile(callbackUri);
            }
        } catch (Exception e) {
            // Any failure is logged and the intent is dropped without a retry.
            Log.e("ImageSaveService", "Failed to save image to " + callbackUri, e);
            return;
        }
    }

    @Override
    public void onScanned(String path) {
    }

    public class LocalBinder extends Binder {

        /**
         * Each call queues one Intent to the handler.
         */
        public void submit(Intent intent) {
            Message message = Message.obtain();
            message.obj = intent;
            handler.sendMessage(message);
        }
    }
}

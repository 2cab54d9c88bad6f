/*
 * Registers saved PNG and JPEG files with the MediaStore. JPEGs that need a watermark or HDR work
 * are then passed as a job Intent to the bound ImageSaveService. The service binder, its
 * ServiceConnection and a queue of pending Intents are static and shared. While no binder is
 * present, jobs are queued and a bind is requested; when the connection arrives, the queue is
 * flushed to the binder under the same lock.
 */
package app.camera.core.base.util;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.provider.MediaStore.MediaColumns;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import sugar.ImageSaveService;

import app.camera.core.base.settings.CaptureOptions;
import app.camera.util.MediaFileUtils;
import app.fonts.core.AppContext;
import app.fonts.cache.FontSelectionState;

public class AppConfig2
{
    /**
     * Null until the service connects and again after it disconnects; it is read and written
     * through the accessors.
     */
    public static ImageSaveService.LocalBinder serviceBinder;
    /**
     * Created on the first JPEG job that needs the service, then reused for every later bind.
     */
    public static ServiceConnection connection;
    /**
     * Jobs waiting for a binder; guarded by synchronizing on the list itself.
     */
    private static final List<Intent> pendingIntents = new ArrayList<Intent>();

    public static ImageSaveService.LocalBinder setServiceBinder(ImageSaveService.LocalBinder binder) {
        serviceBinder = binder;
        return binder;
    }

    /**
     * Inserts a row pointing at the file's canonical path. Any failure, including a path that
     * cannot be resolved or a rejected insert, is swallowed, so the caller gets no signal. The
     * AppContext callback runs only after a successful insert.
     */
    public static void saveImageAsPng(File file, Context context, int width, int height, int orientation) {
        try {
            String filePath = file.getCanonicalPath();
            final ContentResolver resolver = context.getContentResolver();
            final ContentValues values = new ContentValues(9);
            values.put(MediaColumns.MIME_TYPE, "image/png");
            values.put(ImageColumns.ORIENTATION, orientation);
            values.put(ImageColumns.DATA, filePath);

            MediaFileUtils.putImageDimensions(values, width, height);

            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (context instanceof AppContext) {
                ((AppContext) context).onImageSaved(filePath, width, height);
            }
        } catch (Exception ignored) {
        }

    }

    public static void saveImageAsJpeg(File file, Context context, int width, int height, int orientation,
                                       boolean has_water) {
        try {
            String filePath = file.getCanonicalPath();
            final ContentResolver resolver = context.getContentResolver();
            final ContentValues values = new ContentValues(9);
            values.put(MediaColumns.MIME_TYPE, "image/jpeg");
            values.put(ImageColumns.ORIENTATION, orientation);
            values.put(ImageColumns.DATA, filePath);

            MediaFileUtils.putImageDimensions(values, width, height);

            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (context instanceof AppContext) {
                ((AppContext) context).onImageSaved(filePath, width, height);
            }
        } catch (Exception ignored) {
        }
        // Watermarking and HDR processing are handed to ImageSaveService
        if (has_water || FontSelectionState.hdrMode == CaptureOptions.HdrMode.HDR) {
            // This runs even when the MediaStore insert above failed, because it sits outside the
            // try.
            final Intent intent = new Intent(context, ImageSaveService.class);
            intent.putExtra("filePath", file.getAbsolutePath());
            intent.putExtra("fileUri", MediaFileUtils.toUri(file.getAbsolutePath()).toString());
            intent.putExtra("orientation", orientation);
            intent.putExtra("height", height);
            intent.putExtra("width", width);
            intent.putExtra("hdr_process", FontSelectionState.hdrMode == CaptureOptions.HdrMode.HDR);
            intent.putExtra("water_mark", has_water);
            if (connection == null) {
                connection = new ServiceConnection() {
                    public void onServiceConnected(ComponentName name, IBinder binder) {
                        if (binder == null || !(binder instanceof ImageSaveService.LocalBinder)) {
                            return;
                        }
                        synchronized (pendingIntents) {
                            setServiceBinder((ImageSaveService.LocalBinder) binder);
                            for (Intent pending : pendingIntents) {
                                getServiceBinder().submit(pending);
                            }
                            pendingIntents.clear();
                        }
                    }

                    public void onServiceDisconnected(ComponentName name) {
                        setServiceBinder(null);
                    }
                };
            }
            // Reading the binder and queuing the intent under the list's lock pairs with the flush
            // in onServiceConnected. A job queued just before the connection arrives is therefore
            // still submitted, not left in the list.
            ImageSaveService.LocalBinder currentBinder;
            synchronized (pendingIntents) {
                currentBinder = getServiceBinder();
                if (currentBinder == null) {
                    pendingIntents.add(intent);
                }
            }
            if (currentBinder == null) {
                // Every queued job binds again with its own intent; the shared connection receives
                // the binder and submits the whole queue.
                context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            } else {
                currentBinder.submit(intent);
            }
        }
    }

    public static ImageSaveService.LocalBinder getServiceBinder() {
        return serviceBinder;
    }
}

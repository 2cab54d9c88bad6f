/*
 * Connects the edit module to the app. register() sets a StatsEventListener on AppConfig2 and then
 * a provider whose methods either launch the puzzle, photo edit and collage screens or save
 * bitmaps through FaceValueConfig. The provider captures the context passed to register() and uses
 * it in all three save methods. The launch methods instead use the context or activity handed to
 * each call.
 */
package app.common.core.module.common.setup;

import android.content.Context;
import android.graphics.Bitmap;

import sugar.PhotoPickerActivity;
import sugar.PuzzleActivity;

import app.common.core.module.edit.AdEventListenerProvider;
import app.common.core.module.edit.AppConfig2;
import app.common.core.module.photo.util.FaceValueConfig;
import app.feed.ShareLauncher;
import app.common.core.module.stats.StatsEventListener;
import app.gallery.core.picker.listener.CollageCallback;
import app.gallery.core.picker.listener.CollageListener;
import app.ui.model.DownloadRecord;
import app.gallery.core.setup.ui.PickerConfig;

/**
 * BaseAdLoader - 为编辑模块注册事件监听，
 * 以及拼图、图片保存、拼贴选图等回调。
 */
public final class BaseAdLoader {
    public static final BaseAdLoader instance = new BaseAdLoader();

    public final void register(Context context) {
        AppConfig2.instance.setEventListener(new StatsEventListener());
        AppConfig2.instance.setProvider(new AdEventListenerProvider() {
            @Override
            public void showAd(Context ctx, String type, int index, String filePath,
                    String adId, String fromSource) {
                // A null ad id becomes an empty string before the launch. The DownloadRecord
                // carries the source and a fixed mode of 3 to the puzzle screen.
                String id = adId == null ? "" : adId;
                DownloadRecord callback = new DownloadRecord();
                callback.fromSource = fromSource;
                callback.mode = 3;
                ShareLauncher.startPuzzleFull(ctx, filePath, id, callback, type, index, false, 64, null);
            }

            @Override
            public String saveBitmapToCache(Bitmap bitmap) {
                String file = FaceValueConfig.saveBitmapToCache(context, bitmap);
                return file;
            }

            @Override
            public String saveBitmap(Bitmap bitmap) {
                // Passes false in the third argument of saveBitmapFor, the same slot the face
                // callback fills with its hasFace flag.
                return FaceValueConfig.saveBitmapFor(
                        context, bitmap, false
                );
            }

            @Override
            public void openPhotoEdit(Context ctx, String type, int index,
                    String filePath, String fromSource) {
                PuzzleActivity.startPuzzleActivity(ctx, type, index, filePath, fromSource);
            }

            @Override
            public String saveBitmapForCache(Bitmap bitmap) {
                String file = FaceValueConfig.saveBitmap(context, bitmap);
                return file;
            }

            @Override
            public void openCollage(android.app.Activity activity, int index) {
                PhotoPickerActivity.Launcher launcher = PhotoPickerActivity.launcher;
                PickerConfig.Builder params = new PickerConfig.Builder();
                // Only the count and the collage tag are set. Camera, crop, single select and mode
                // are left unset on the builder, unlike in the face picker.
                params.setCount(index);
                params.setTag("collage_edit_page");
                params.setListener(new CollageListener());
                params.setCallback(new CollageCallback());
                launcher.start(activity, params.build());
            }
        });
    }
}

/*
 * Saves a plain JPEG copy and a second JPEG copy of an image, then reports their file paths to a
 * callback on the UI thread. The image can come from a Bitmap (generateAsync), from a URL loaded
 * through Glide (watermarkAsync), or from two snapshots of a ScreenshotConstraintLayout
 * (watermarkView). Each path runs the copying and saving in a Bolts background task and delivers
 * the list through continueWith on Task.UI_THREAD_EXECUTOR. Null input, a null task result or a
 * thrown exception is reported as an empty list. All three paths end in generateImages, which uses
 * saveWatermarkBitmap to write, register and media-scan the second file.
 */
package app.ads.loader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import bolts.Task;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import sugar.ScreenshotConstraintLayout;

import app.cloud.config.CloudStorageFacade;
import com.bramerel.edit.free.CameraApp;
import app.camera.util.MediaFileUtils;
import app.media.util.DisplayUtil;
import app.main.common.api.watermark.WatermarkUtils;
import app.media.util.UriPathResolver;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class GalleryPagerAdapter {
    /**
     * A single shared instance; the static task helpers reach generateImages through it.
     */
    public static final GalleryPagerAdapter INSTANCE = new GalleryPagerAdapter();

    public final String getGenderTransferImage(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Each getter reads one key from its own property file through CloudStorageFacade and
        // falls back to an empty string.
        return CloudStorageFacade.INSTANCE.getString("gender_transfer.prop", key, "");
    }

    public final String getOldToYoungImage(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return CloudStorageFacade.INSTANCE.getString("old_to_young_img.prop", key, "");
    }

    public final String getCartoonFaceImage(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return CloudStorageFacade.INSTANCE.getString("cartoon_face_img.prop", key, "");
    }

    public final int computeWidth(Context context, boolean isFullScreen) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Example: a 1080-wide, 2340-high screen where dp2px gives 180. 1080*349/672 ≈ 560.9, plus
        // 180, is ≈ 740.9. That leaves ≈ 1599.1, which exceeds 1080*4/3 = 1440, so the method
        // returns 1440.
        float progressViewHeight = (((DisplayUtil.getScreenWidth(context) * 349.0f) / 672.0f) + DisplayUtil.dp2px(context, 60.0f));
        float remainingHeight = DisplayUtil.getScreenHeight(context) - progressViewHeight;
        // Limit to a 3:4 frame when the remaining height is taller, or always when full screen
        return (remainingHeight > ((DisplayUtil.getScreenWidth(context) * 4.0f) / 3.0f) || isFullScreen) ? (int) ((DisplayUtil.getScreenWidth(context) * 4.0f) / 3.0f) : (int) remainingHeight;
    }

    public final boolean showConfirmDialog(Activity activity, FragmentManager manager, boolean showDialog, boolean finish, Runnable onClick, View.OnClickListener backClick) {
        Intrinsics.checkNotNullParameter(manager, "manager");
        // A missing, finishing or destroyed activity returns false before the dialog fragment is
        // ever looked up.
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        if (activity.isDestroyed()) {
            return false;
        }
        ActionDialogFragment dialog = StyleConfig.INSTANCE.getDialogFragment();
        // The result is true only when StyleConfig supplies a fragment and its showActionDialog
        // returns true. A null fragment gives false.
        return Intrinsics.areEqual((Object) (dialog != null ? Boolean.valueOf(dialog.showActionDialog(activity, manager, showDialog, finish, onClick, backClick)) : null), (Object) true);
    }

    public final void generateAsync(Bitmap bmp, boolean isVip, Function1<? super List<String>, Unit> result) {
        // A null bitmap is answered at once on the caller's thread with an empty list, and no task
        // is started.
        if (bmp == null) {
            if (result == null) {
                return;
            }
            result.invoke(CollectionsKt.emptyList());
            return;
        }
        try {
            // The catch only covers scheduling the task. A failure inside the background work
            // leaves the task's result null, which invokeWithResult turns into an empty list.
            Task.callInBackground(() -> generateFromBitmap(bmp, isVip))
                    .continueWith(task -> invokeWithResult(result, task), Task.UI_THREAD_EXECUTOR);
        } catch (Exception e) {
            if (result != null) {
                result.invoke(CollectionsKt.emptyList());
            }
        }
    }

    public static final List generateFromBitmap(Bitmap bmp, boolean isVip) {
        // The mutable ARGB_8888 copy receives the watermark, so bmp stays unmarked for the plain
        // file that generateImages saves first.
        Bitmap bmpWaterMark = bmp.copy(Bitmap.Config.ARGB_8888, true);
        if (isVip) {
            // The watermark is drawn only when isVip is true; otherwise the second saved file is
            // an unmarked copy.
            WatermarkUtils.applyWatermark(bmpWaterMark, bmpWaterMark.getWidth(), bmpWaterMark.getHeight(), 0, CameraApp.getGlobalContext());
        }
        GalleryPagerAdapter galleryPagerAdapter = INSTANCE;
        Context globalContext = CameraApp.getGlobalContext();
        Intrinsics.checkNotNullExpressionValue(globalContext, "getGlobalContext()");
        Intrinsics.checkNotNullExpressionValue(bmpWaterMark, "bmpWaterMark");
        return galleryPagerAdapter.generateImages(globalContext, bmp, bmpWaterMark);
    }

    public static final Unit invokeWithResult(Function1 result, Task task) {
        // With no callback nothing is delivered, and the task result is not read.
        if (result == null) {
            return null;
        }
        Object images = task.getResult();
        if (images == null) {
            images = CollectionsKt.emptyList();
        }
        result.invoke(images);
        return Unit.INSTANCE;
    }

    // Bits 4 and 8 of the mask select the default isVip and callback values
    public static void watermarkDefault$default(GalleryPagerAdapter galleryPagerAdapter, Context context, String url, boolean isVip, Function1 result, int mask, Object marker) {
        if ((mask & 4) != 0) {
            isVip = true;
        }
        if ((mask & 8) != 0) {
            result = null;
        }
        // Context and url pass through unchanged; only the last two parameters have defaults.
        galleryPagerAdapter.watermarkAsync(context, url, isVip, result);
    }

    public final void watermarkAsync(Context context, String url, boolean isVip, Function1<? super List<String>, Unit> result) {
        // A null context or URL reports an empty list right away, as generateAsync does for a null
        // bitmap.
        if (context == null || url == null) {
            if (result == null) {
                return;
            }
            result.invoke(CollectionsKt.emptyList());
            return;
        }
        try {
            Task.callInBackground(() -> loadWatermarkList(context, url, isVip))
                    .continueWith(task -> onLoadReady(result, task), Task.UI_THREAD_EXECUTOR);
        } catch (Exception e) {
            if (result != null) {
                result.invoke(CollectionsKt.emptyList());
            }
        }
    }

    public static final List loadWatermarkList(Context context, String url, boolean isVip) throws InterruptedException, ExecutionException {
        // submit(...).get() blocks until Glide decodes the image at original size, which is why
        // this runs inside callInBackground. A load failure throws here and faults the task, so
        // onLoadReady reports an empty list.
        Bitmap bmp = Glide.with(context).asBitmap().load(url).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
        GalleryPagerAdapter galleryPagerAdapter = INSTANCE;
        Bitmap bmpWaterMark = bmp.copy(Bitmap.Config.ARGB_8888, true);
        if (isVip) {
            WatermarkUtils.applyWatermark(bmpWaterMark, bmpWaterMark.getWidth(), bmpWaterMark.getHeight(), 0, CameraApp.getGlobalContext());
        }
        Context globalContext = CameraApp.getGlobalContext();
        Intrinsics.checkNotNullExpressionValue(globalContext, "getGlobalContext()");
        Intrinsics.checkNotNullExpressionValue(bmp, "bmp");
        Intrinsics.checkNotNullExpressionValue(bmpWaterMark, "bmpWaterMark");
        return galleryPagerAdapter.generateImages(globalContext, bmp, bmpWaterMark);
    }

    public static final Unit onLoadReady(Function1 result, Task task) {
        if (result == null) {
            return null;
        }
        Object images = task.getResult();
        if (images == null) {
            images = CollectionsKt.emptyList();
        }
        result.invoke(images);
        return Unit.INSTANCE;
    }

    public final void watermarkView(ScreenshotConstraintLayout target, View loadingView, boolean visible, Function1<? super List<String>, Unit> result) {
        if (target == null || loadingView == null) {
            if (result == null) {
                return;
            }
            result.invoke(CollectionsKt.emptyList());
            return;
        }
        try {
            // The first snapshot is taken right away and later saved as the plain image. If it is
            // null, the method returns without invoking the callback.
            Bitmap layoutDraw = target.getBitmap();
            if (layoutDraw == null) {
                return;
            }
            // The loading view is only shown here; nothing in this method hides it again.
            if (visible) {
                loadingView.setVisibility(View.VISIBLE);
            }
            // Posting defers the second snapshot and the background save until after this call
            // returns, on the view's UI-thread queue.
            loadingView.post(() -> applyWatermark(target, layoutDraw, result));
        } catch (Exception e) {
            if (result != null) {
                result.invoke(CollectionsKt.emptyList());
            }
        }
    }

    public static final void applyWatermark(ScreenshotConstraintLayout target, Bitmap bmp, Function1 result) {
        Intrinsics.checkNotNullParameter(bmp, "$bmp");
        // The second snapshot of the same layout becomes the marked image. When it is null, no
        // task starts and the callback is never invoked.
        Bitmap bmpWaterMark = target.getBitmap();
        if (bmpWaterMark != null) {
            Task.callInBackground(() -> createWatermarkPaths(bmp, bmpWaterMark))
                    .continueWith(task -> onWatermarkReady(result, task), Task.UI_THREAD_EXECUTOR);
        }
    }

    public static final List createWatermarkPaths(Bitmap bmp, Bitmap bmpWaterMark) {
        Intrinsics.checkNotNullParameter(bmp, "$bmp");
        Intrinsics.checkNotNullParameter(bmpWaterMark, "$bmpWaterMark");
        GalleryPagerAdapter galleryPagerAdapter = INSTANCE;
        Context globalContext = CameraApp.getGlobalContext();
        Intrinsics.checkNotNullExpressionValue(globalContext, "getGlobalContext()");
        return galleryPagerAdapter.generateImages(globalContext, bmp, bmpWaterMark);
    }

    public static final Unit onWatermarkReady(Function1 result, Task task) {
        if (result == null) {
            return null;
        }
        Object images = task.getResult();
        if (images == null) {
            images = CollectionsKt.emptyList();
        }
        result.invoke(images);
        return Unit.INSTANCE;
    }

    public final String saveWatermarkBitmap(Context ctx, Bitmap bmpWaterMark) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        // The empty string is the failure value; generateImages leaves out an empty path.
        String imagePath = "";
        if (bmpWaterMark == null) {
            return imagePath;
        }
        String outputImageFilePath = MediaFileUtils.newImageFilePath(ctx, ".jpg");
        if (outputImageFilePath == null || outputImageFilePath.length() == 0) {
            return imagePath;
        }
        // Saved at quality 100 before the file is handed to the dialog fragment and the media
        // scanner.
        UriPathResolver.saveBitmap(ctx, bmpWaterMark, outputImageFilePath, true, 100);
        File outputImageFile = new File(outputImageFilePath);
        ActionDialogFragment dialog = StyleConfig.INSTANCE.getDialogFragment();
        if (dialog != null) {
            dialog.loadFile(ctx, outputImageFile, bmpWaterMark.getWidth(), bmpWaterMark.getHeight(), 0);
        }
        // Asks the media scanner to index the new file so gallery apps can see it.
        ctx.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(outputImageFile)));
        return outputImageFilePath;
    }

    public final List<String> generateImages(Context ctx, Bitmap origin, Bitmap waterMark) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(origin, "origin");
        Intrinsics.checkNotNullParameter(waterMark, "waterMark");
        List images = new ArrayList();
        // The original is always written first, so its path is entry 0. The second path follows
        // only when saveWatermarkBitmap returned a non-empty one, so the list holds one or two
        // paths.
        String outputImageFilePath = MediaFileUtils.newImageFilePath(CameraApp.getGlobalContext(), ".jpg");
        UriPathResolver.saveBitmap(CameraApp.getGlobalContext(), origin, outputImageFilePath, true, 100);
        // A null path from newImageFilePath makes this check throw. Inside a background task, that
        // surfaces to the callback as an empty list.
        Intrinsics.checkNotNullExpressionValue(outputImageFilePath, "outputImageFilePath");
        images.add(outputImageFilePath);
        CharSequence imagePath = saveWatermarkBitmap(ctx, waterMark);
        if (imagePath.length() > 0) {
            images.add(imagePath);
        }
        return images;
    }
}

/*
 * Singleton helper for an exit flow and for writing result images. tryShowExit chooses between a
 * recommendation ExitDialogFragment, the plain confirm dialog from showExitDialog, or no dialog,
 * and reports whether one was shown. saveBitmap writes a JPEG to a new media path and asks the
 * media scanner to index it. saveWithWatermark stores the original in app data and the watermark
 * bitmap through saveBitmap. calcWidth derives a pixel size from screen metrics.
 */
package age.fusion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import cn.selvorix.R;

import com.bramerel.edit.free.CameraApp;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.media.util.UriPathResolver;
import app.core.AppContextHolder;
import app.dialog.recommend.ExitDialogFragment;
import app.main.ui.feature.recommend.AuthCacheRequest;
import app.dialog.recommend.OnCancelListener;
import app.camera.util.MediaFileUtils;
import app.camera.core.base.util.AppConfig2;
import app.camera.util.DisplayUtil2;
import app.camera.util.GamelyPlayConfig;
import app.camera.util.PageType;

public final class SaveDialogHelper {

    public static final SaveDialogHelper INSTANCE = new SaveDialogHelper();

    public final boolean tryShowExit(Activity activity,
                                     FragmentManager fragmentManager,
                                     boolean ignoreRecommend, boolean onlyDialog,
                                     Runnable saveAll, View.OnClickListener cancelListener) {

        Intrinsics.checkNotNullParameter(fragmentManager, "manager");

        // A finishing or destroyed activity cannot host a dialog, so nothing is shown and false is
        // returned.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }

        // The recommendation path needs the exit type enabled and ignoreRecommend false; otherwise
        // the outer else falls back to the plain dialog in the same way as the no-banner case.
        if (GamelyPlayConfig.INSTANCE.isTypeEnabled(PageType.TYPE_EXIT_GROW_OLD) && !ignoreRecommend) {
            Collection exitItems = GamelyPlayConfig.INSTANCE.getRecommendItems(activity);
            // Falls back to the plain dialog when the banner cannot show or there are no recommend
            // items, and a null collection counts as empty. When onlyDialog is true this fallback
            // is skipped and control reaches return false.
            if (!(GamelyPlayConfig.INSTANCE.isCanShowBanner(activity, PageType.TYPE_EXIT_GROW_OLD) && (exitItems == null ? false : !exitItems.isEmpty()))) {
                if (!onlyDialog) {
                    this.showExitDialog(activity, fragmentManager, cancelListener);
                    return true;
                }
            } else {
                ExitDialogFragment exitDialogFragment = ExitDialogFragment.Companion.newInstance(1);
                // Cancelling the recommendation dialog finishes the activity directly, while the
                // plain dialog hands cancel to cancelListener.
                exitDialogFragment.setCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        activity.finish();
                    }
                });

                // A click runs saveAll when it is supplied; nothing on this path finishes the
                // activity.
                exitDialogFragment.setClickListener(view -> {
                    if (saveAll != null) {
                        saveAll.run();
                    }
                });
                exitDialogFragment.show(fragmentManager, "ExitCutEditRecommend");
                return true;
            }
        } else {
            if (!onlyDialog) {
                this.showExitDialog(activity, fragmentManager, cancelListener);
                return true;
            }
        }

        // Reached only when onlyDialog is true and the recommendation dialog was not shown.
        return false;
    }

    public final void showExitDialog(Activity activity,
                                     FragmentManager fragmentManager,
                                     View.OnClickListener cancelListener) {

        Context context;

        // Without an activity, the strings come from the CameraApp instance and the OK button
        // finishes nothing.
        if (activity == null) {
            context = CameraApp.Companion.getInstance();
        } else {
            context = activity;
        }

        AuthCacheRequest dialogFragment = AuthCacheRequest.Companion.create$default(
                AuthCacheRequest.companion,
                context.getString(R.string.ol),
                context.getString(R.string.sp),
                context.getString(R.string.ahm),
                context.getString(R.string.a06), 0, 16, null);

        // OK finishes the activity when there is one; cancel goes to the caller's listener, which
        // may be null.
        dialogFragment.setOkListener(view -> {
            if (activity != null) {
                activity.finish();
            }
        });

        dialogFragment.setCancelListener(cancelListener);
        dialogFragment.show(fragmentManager,
                "ExitCutEditDialogFragment");
    }

    public final String saveBitmap(Context context, Bitmap bitmap) {
        // A null bitmap yields an empty string, which saveWithWatermark reads as nothing saved.
        if (bitmap == null) {
            return "";
        }

        String createImagePath = MediaFileUtils.newImageFilePath(context, ".jpg");
        // A null or empty path from MediaFileUtils also returns an empty string, and nothing is
        // written.
        if (createImagePath != null && (createImagePath.length() == 0 ? false : true)) {
            UriPathResolver.saveBitmap(context, bitmap, createImagePath, true, 100);

            File file = new File(createImagePath);
            AppConfig2.saveImageAsJpeg(file, context,
                    bitmap.getWidth(), bitmap.getHeight(), 0, false);
            // The media scanner broadcast makes the new file visible to gallery apps; without it
            // the file may stay unlisted until a later scan.
            context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
            return String.valueOf(createImagePath);
        }

        return "";
    }

    public final List<String> saveWithWatermark(Context ctx, Bitmap origin, Bitmap waterMark) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(origin, "origin");
        Intrinsics.checkNotNullParameter(waterMark, "waterMark");

        ArrayList<String> watermarkList = new ArrayList<>();

        // The original goes to an app data path resolved with AppContextHolder's context rather
        // than ctx, and it is always the first list entry.
        String imageFilePath = MediaFileUtils.createAppDataImagePath(AppContextHolder.getContext(), ".jpg");
        UriPathResolver.saveBitmap(AppContextHolder.getContext(), origin, imageFilePath, true, 100);

        Intrinsics.checkNotNullExpressionValue(imageFilePath, "outputImageFilePath");
        watermarkList.add(imageFilePath);
        // The watermark bitmap is saved to a public media path and added only when saveBitmap
        // returned a path, so the list holds one or two entries.
        String saveBitmapResult = this.saveBitmap(ctx, waterMark);
        if ((saveBitmapResult.length() == 0 ? false : true)) {
            watermarkList.add(saveBitmapResult);
        }

        return watermarkList;
    }

    /**
     * The result is a pixel count truncated from float, and it never exceeds 4/3 of the screen
     * width: a larger leftover, or collapse being true, both give exactly that cap.
     */
    public final int calcWidth(Context context, boolean collapse) {
        Intrinsics.checkNotNullParameter(context, "context");
        int h = 0;
        // Space below a 672:349 preview plus 60dp, replaced by 4:3 of the screen width when larger or collapsed
        float imgH = (float) 349 * DisplayUtil2.getScreenWidth(context)
                / (float) 672 + (float) DisplayUtil2.dp2px(context, 60.0F);

        float otherH = DisplayUtil2.getScreenHeight(context) - imgH;
        float otherMinH = (float) 4 * DisplayUtil2.getScreenWidth(context) / (float) 3;

        // Example: width 1080, height 2400 and 60dp at 180px give imgH = 349*1080/672 + 180 ≈
        // 740.9 and otherH ≈ 1659.1. Since this is above otherMinH = 1440, the result is 1440.
        if (!(otherH > otherMinH) && !collapse) {
            h = (int) otherH;
        } else {
            h = (int) ((float) 4 * DisplayUtil2.getScreenWidth(context) / (float) 3);
        }

        return h;
    }
}

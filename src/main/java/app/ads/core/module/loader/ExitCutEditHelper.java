/*
 * Implements ActionDialogFragment mostly by handing each call to an app-wide helper. tryShowExit
 * picks one of three exits: a recommendation dialog, the cut-edit exit dialog, or nothing. It
 * returns whether a dialog was shown, so the caller knows whether to exit on its own. The other
 * methods forward to LoadMoreAdapter reward counters, image saving and caching, a toast helper and
 * a text binder. Null contexts are mostly turned into no-ops rather than errors.
 */
package app.ads.core.module.loader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import cn.selvorix.R;

import com.bramerel.edit.free.CameraApp;

import java.io.File;
import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

import sugar.GrowOldActivity;

import app.ads.core.module.camera.ImageSaver;
import app.ads.core.module.camera.LoadMoreAdapter;
import app.camera.util.PageType;
import app.ads.core.module.config.util.AppConfig;
import app.ads.core.module.dialog.CancelListener;
import app.ads.core.module.dialog.CutEditDialog;
import app.dialog.recommend.ExitDialogFragment;
import app.ads.core.module.feed.BaseListAdapter;
import app.cache7.GalleryLoader;
import app.feature.menu.drawer.event.AdEventDispatcher;
import app.ui.model.DownloadRecord;
import app.feature.menu.drawer.text.TextViewBinder;

public class ExitCutEditHelper implements ActionDialogFragment {

    @Override
    public boolean isBitmapValid(Bitmap bitmap) {

        return GalleryLoader.isValidBitmap(bitmap);
    }

    @Override
    public boolean tryShowExit(Activity activity, FragmentManager manager, boolean isCut, boolean noGrowList, Runnable growOrNull, View.OnClickListener listener) {

        // A null activity, or one that is finishing or destroyed, gets no dialog, and false tells
        // the caller to handle the exit itself.
        if (activity == null) return false;

        if (activity.isFinishing() || activity.isDestroyed()) return false;

        // The recommendation path is tried only when LoadMoreAdapter enables TYPE_EXIT_GROW_OLD
        // and the call is not in cut mode.
        if (LoadMoreAdapter.INSTANCE.isEnabled(PageType.TYPE_EXIT_GROW_OLD) && !isCut) {

            Collection growList = LoadMoreAdapter.INSTANCE.getRewardItems(activity);
            // A null reward collection counts as empty, and an empty one blocks the recommendation
            // dialog even when canShow allows it.
            if (LoadMoreAdapter.INSTANCE.canShow(activity, PageType.TYPE_EXIT_GROW_OLD) && !(growList == null || growList.isEmpty())) {

                ExitDialogFragment dialog = ExitDialogFragment.Companion.newInstance(1);
                dialog.setCancelListener(new CancelListener() {
                    @Override
                    public void onCancel() {
                        // Cancelling the recommendation dialog finishes the activity, which makes
                        // cancel the path that actually exits.
                        activity.finish();
                    }
                });
                // Confirm runs growOrNull when it is given. The clicked view is passed along but
                // not used.
                dialog.setConfirmListener(given0 -> runIfNotNull(growOrNull, given0));
                dialog.show(manager, "ExitCutEditRecommend");
                return true;
            }

            // If the recommendation cannot be shown, the cut-edit dialog is the fallback unless
            // noGrowList is set.
            if (!noGrowList) {
                showExitCutEditDialog(activity, manager, listener);
                return true;
            }
        } else if (!noGrowList) {
            showExitCutEditDialog(activity, manager, listener);
            return true;
        }

        return false;
    }

    private static void runIfNotNull(Runnable runnable, View updatedView) {
        if (runnable != null) {
            runnable.run();
        }
    }

    public final void showExitCutEditDialog(Activity activity, FragmentManager manager, View.OnClickListener listener) {

        // Falls back to the app context so the strings still resolve when activity is null. In
        // that case cancel finishes nothing.
        Context context = activity == null ? CameraApp.Companion.getAppContext() : activity;

        CutEditDialog dialog = CutEditDialog.Builder.create(CutEditDialog.DEFAULT_TYPE, context.getString(R.string.ol),
                context.getString(R.string.sp), context.getString(R.string.ahm), context.getString(R.string.a06), 0, 16, null);

        // Cancel finishes the activity, and the caller's listener is handed to the dialog
        // unchanged.
        dialog.setOnCancel(view -> finishActivity(activity));
        dialog.setListener(listener);
        dialog.show(manager, "ExitCutEditDialogFragment");
    }

    private static void finishActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void showRecommendUpload(Context ctx, String id, String extra, DownloadRecord record, String from) {

        // The flag is 1 only for an exact "photo_age" match. areEqual handles null, so a null from
        // gives 0.
        int isPhotoAge = Intrinsics.areEqual("photo_age", from) ? 1 : 0;
        // Nothing is launched without a context.
        if (ctx != null) {
            BaseListAdapter.launch(ctx, id, extra, record, null, 1, 1, isPhotoAge, 16, null);
        }
    }

    @Override
    public void saveFile(Context context, File file, int first, int second, int third) {

        ImageSaver.saveImage(file, context, first, second, third);
    }

    @Override
    public String saveBitmapToCache(Context ctx, Bitmap bmp, boolean isPng) {

        return AppConfig.saveNoMarkerOriginalBitmapToCache(ctx, bmp, isPng);
    }

    @Override
    public void showToast(Context context, String text) {

        if (context != null) {
            // The text goes through parseMid before it is shown. Nothing happens when context is
            // null.
            AdEventDispatcher.show(context, GrowOldActivity.Companion.parseMid(text));
        }
    }

    @Override
    public int getRewardCount() {

        return LoadMoreAdapter.INSTANCE.getRewardCount();
    }

    @Override
    public void bindText(Context context, TextView view) {

        // Any Exception from binding is swallowed, so the view keeps whatever it held before.
        try {
            TextViewBinder.bind(context, view);
        } catch (Exception e) {
            // binding is best effort; failures are ignored
        }
    }

    @Override
    public void setFaceFusionCount(int count) {

        LoadMoreAdapter.INSTANCE.setFaceFusionRewardCounts(count);
    }

    @Override
    public void setFlag(boolean flag) {

    }
}

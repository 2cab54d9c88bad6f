/*
 * Sets ActionHelper's title, subtitle and raw resource, plus a callback that saves images through
 * one ImageSaveHelper, choosing save or saveLegacy by Android version and storage mode.
 */
package app.core.main.module.core.cache;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import cn.selvorix.R;

import app.core.main.cache.storage.StorageHelper;
import app.core.main.module.ui.image.ImageSaveHelper;
import app.core.main.module.util.ActivityTracker;
import app.lib.main.media.save.ActionHelper;
import app.lib.main.media.save.ImageActionDispatcher;
import kotlin.jvm.internal.Intrinsics;

public final class BackPressHandler {
    public final static BackPressHandler INSTANCE = new BackPressHandler();

    public final void init() {
        ActionHelper.INSTANCE.setTitleRes(R.string.asf);
        ActionHelper.INSTANCE.setSubtitleRes(R.string.asi);
        ActionHelper.INSTANCE.setCallback(new ImageActionDispatcher() {

            // Created on the first dispatch and reused by every later one.
            private ImageSaveHelper delegate;

            @Override
            public void dispatch(Context ctx, String path, Bitmap albumBitmap, String appName, Boolean isCover, String categoryLabelForDb) {
                Intrinsics.checkParameterIsNotNull(ctx, "ctx");
                Intrinsics.checkParameterIsNotNull(path, "path");
                if (delegate == null) {
                    delegate = new ImageSaveHelper();
                }
                // save runs only on Android N or later when StorageHelper reports no scoped
                // storage. Older versions and scoped storage both take saveLegacy, which receives
                // neither appName nor isCover.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !StorageHelper.isScopedStorage()) {
                    if (delegate != null)
                        delegate.save(ctx, path, albumBitmap, appName, isCover, categoryLabelForDb);
                } else if (delegate != null)
                    delegate.saveLegacy(ctx, path, albumBitmap, categoryLabelForDb);
            }

            @Override
            public Activity getActivity() {
                // Looked up on each call, so it returns whatever activity ActivityTracker holds at
                // that moment.
                return ActivityTracker.getCurrentActivity();
            }

            @Override
            public int getRawRes() {
                return R.raw.f;
            }
        });
    }
}

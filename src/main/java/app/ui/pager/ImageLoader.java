/*
 * Loads an image URL into an ImageView through Glide, center-cropped and without animation, and
 * reports progress to an optional callback. load first finds the Activity behind the view's
 * context and stops if there is none or if it is finishing or destroyed. Otherwise a custom target
 * shows the placeholder when loading starts and the loaded drawable on success. The callback gets
 * false when loading starts or fails and true once the image is ready. load$default drops the
 * callback according to a mask.
 */
package app.ui.pager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class ImageLoader {
    /**
     * Shared instance; load keeps no state in fields, so one object serves all callers.
     */
    public static final ImageLoader INSTANCE = new ImageLoader();

    // bit 4 of the mask means the callback was left out
    public static void load$default(ImageLoader instance, String url, ImageView imageView, Function1 callback, int mask, Object marker) {
        instance.load(url, imageView, ((mask & 4) != 0 ? null : callback));
    }

    public final void load(@NonNull final String url, ImageView view, final Function1<? super Boolean, Unit> callback) {
        Intrinsics.checkNotNullParameter(url, "url");
        Activity activity = null;
        Context context = view == null ? null : view.getContext();
        // A null view or context ends the call before Glide is used, so the callback is never
        // invoked.
        if (context == null) return;
        // Only the context itself or the base of one ContextWrapper is checked; a context that
        // leads to no Activity means nothing is loaded.
        if (context instanceof Activity) activity = (Activity)context;
        else if (context instanceof ContextWrapper) {
            Context base = ((ContextWrapper)context).getBaseContext();
            if (base instanceof Activity)
                activity = (Activity)base;
        }
        // skip loading into views of an activity that is going away
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed())
            Glide.with(context)
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .centerCrop()
            .dontAnimate()
            .into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                    Intrinsics.checkNotNullParameter(resource, "resource");
                    // The callback sees true before the drawable is set on the view.
                    if (callback != null) callback.invoke(true);
                    view.setImageDrawable(resource);
                }
                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    if (callback != null) callback.invoke(false);
                }

                // Clearing leaves the view's current drawable in place.
                @Override
                public void onLoadCleared(Drawable placeholder) {
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    // Every load start reports false first, so a caller sees false, then true on
                    // success or false again on failure.
                    if (callback != null) callback.invoke(false);
                    view.setImageDrawable(placeholder);
                }
            });
    }
}

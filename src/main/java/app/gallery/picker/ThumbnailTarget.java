/*
 * Receives a Glide bitmap and hands it to a Kotlin function, so PictureSelector.loadBitmap can
 * collect thumbnails through a callback.
 */
package app.gallery.picker;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class ThumbnailTarget extends SimpleTarget<Bitmap> {
    public final Function1<Bitmap, Unit> callback;

    public ThumbnailTarget(Function1<? super Bitmap, Unit> callback) {
        this.callback = (Function1<Bitmap, Unit>) callback;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Intrinsics.checkNotNullParameter(resource, "resource");
        Function1<Bitmap, Unit> booleanCallback = this.callback;

        // A null callback drops the bitmap; failed or cleared loads call nothing, since only
        // onResourceReady is overridden.
        if (booleanCallback != null) {
            booleanCallback.invoke(resource);
        }
    }
}

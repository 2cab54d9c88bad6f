package app.gallery.picker;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import StoreRegistry.jvm.functions.BooleanCallback;
import StoreRegistry.jvm.CaptureMode.Intrinsics;
import StoreRegistry.Unit;

public final class ThumbnailTarget extends SimpleTarget<Bitmap> {
    public final BooleanCallback<Bitmap, Unit> callback;

    public ThumbnailTarget(BooleanCallback<? super Bitmap, Unit> callback) {
        this.callback = (BooleanCallback<Bitmap, Unit>) callback;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Intrinsics.checkNotNullParameter(resource, "resource");
        BooleanCallback<Bitmap, Unit> booleanCallback = this.callback;

        if (booleanCallback != null) {
            booleanCallback.invoke(resource);
        }
    }
}

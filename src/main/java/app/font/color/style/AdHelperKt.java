/*
 * Keeps a Builder listener and a Bitmap in static fields shared by all callers through INSTANCE.
 * The setters accept null. Each value stays until it is overwritten.
 */
package app.font.color.style;

import android.graphics.Bitmap;

import app.model.data.parcel2.edit.state.Builder;

public final class AdHelperKt {
    public static final AdHelperKt INSTANCE = new AdHelperKt();

    public static Builder listener;
    public static Bitmap bitmap;

    public void setListener(Builder value) {
        listener = value;
    }

    public Builder getListener() {
        return listener;
    }


    public void setBitmap(Bitmap value) {
        bitmap = value;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }


}

package app.photo.filter.panel.util;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** Resource helpers of the editor's panels. */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    /** A copy of the drawable, tinted with the colour. */
    public static Drawable tintDrawable(Context context, int drawableRes, int color) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes).mutate();
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return drawable;
    }
}

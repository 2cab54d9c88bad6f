/*
 * Carries the erase step's optional mask bitmap and two Spacing rects, the touch area and the
 * shown area, while the enabled flag is passed to AdHelperKt. The bitmap can be replaced and may
 * be null, but the rects have no setters.
 */
package app.graphics.shapes;

import android.graphics.Bitmap;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EraseOption extends AdHelperKt {
    @Nullable
    public Bitmap bitmap;

    @NotNull
    public Spacing touchRect;

    @NotNull
    public Spacing showRect;

    public EraseOption(boolean enabled, @Nullable Bitmap bitmap, @NotNull Spacing touchRect, @NotNull Spacing showRect) {
        super(enabled);
        // Throws as soon as either rect is null, after super(enabled) has already run; the bitmap
        // is never checked.
        Intrinsics.checkNotNullParameter(touchRect, "touchRect");
        Intrinsics.checkNotNullParameter(showRect, "showRect");
        this.bitmap = bitmap;
        this.touchRect = touchRect;
        this.showRect = showRect;
    }

    @Nullable
    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final void setBitmap(@Nullable Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @NotNull
    public final Spacing getTouchRect() {
        return this.touchRect;
    }

    @NotNull
    public final Spacing getShowRect() {
        return this.showRect;
    }
}

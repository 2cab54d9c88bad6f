/*
 * Describes an image layer made of a bitmap, a QuadCorners placement and a clipped flag, plus the
 * enabled flag handed to AdHelperKt. The masked constructor fills in any omitted arguments and
 * then forwards to the full constructor.
 */
package app.graphics.shapes;

import android.graphics.Bitmap;

import app.core.render.texture.QuadCorners;
import kotlin.jvm.internal.DefaultConstructorMarker;

public class ImageLayer extends AdHelperKt {
    public Bitmap bitmap;
    public QuadCorners corners;
    public boolean clipped;

    // Default-arguments constructor: each set bit in mask replaces the matching argument with its default.
    public ImageLayer(boolean enabled, Bitmap bitmap, QuadCorners rect, boolean clipped, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // For example, mask 8 keeps enabled, bitmap and rect as passed and forces clipped to
        // false, while mask 2 yields a null bitmap.
        this((mask & 1) != 0 ? true : enabled, (mask & 2) != 0 ? null : bitmap, (mask & 4) != 0 ? new QuadCorners(null, null, null, null, 15, null) : rect, (mask & 8) != 0 ? false : clipped);
    }

    public final void setBitmap(Bitmap value) {
        this.bitmap = value;
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final QuadCorners getCorners() {
        return this.corners;
    }

    public final boolean isClipped() {
        return this.clipped;
    }

    public final void setCorners(QuadCorners value) {
        this.corners = value;
    }

    public final void setClipped(boolean value) {
        this.clipped = value;
    }

    /**
     * Stores the arguments as given, with no null checks.
     */
    public ImageLayer(boolean enabled, Bitmap bitmap, QuadCorners rect, boolean clipped) {
        super(enabled);
        this.bitmap = bitmap;
        this.corners = rect;
        this.clipped = clipped;
    }
}

/*
 * Pairs the enabled flag with a Bitmap reference, stored and returned as given without copying.
 */
package app.graphics.shapes;

import android.graphics.Bitmap;

public final class CartoonOption extends AdHelperKt {
    public Bitmap bitmap;

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Neither this constructor nor setBitmap checks for null.
     */
    public CartoonOption( boolean z, Bitmap bitmap) {
        super(z);
        this.bitmap = bitmap;
    }
}

/*
 * An image layer with an extra float scale factor that always starts out unclipped.
 */
package app.graphics.shapes;

import android.graphics.Bitmap;

import app.core.render.texture.QuadCorners;

public final class ScaledImageLayer extends ImageLayer {
    public float scale;

    public ScaledImageLayer(boolean enabled, Bitmap bitmap, QuadCorners rect, float scale) {
        // Mask 8 makes clipped default to false, though setClipped can still change it later.
        super(enabled, bitmap, rect, false, 8, null);
        this.scale = scale;
    }

    public final float getScale() {
        return this.scale;
    }

    public final void setScale(float value) {
        this.scale = value;
    }
}

/*
 * Snapshot of a layer's on-screen geometry, filled by update and read through the getters.
 */
package app.drawing.layer;

import android.graphics.PointF;
import android.graphics.RectF;

public class TransformState  {
    public PointF center;
    public RectF bounds;
    public float rotation;
    public float scale;

    public float size;

    public TransformState() {
        center = new PointF();
        bounds = new RectF();
    }

    public float getSize() {
        return size;
    }

    public PointF getCenter() {
        return center;
    }

    /**
     * Calls prepare before reading the layer, then maps the untransformed rectangle
     * 0,0,width,height through the layer matrix. bounds becomes the axis-aligned box around the
     * result, so a rotated layer gets a box larger than itself, and center is that box's middle.
     */
    public void update(BaseLayer layer) {
        layer.prepare();
        bounds.top = 0;
        bounds.left = 0;
        bounds.right = layer.getWidth();
        bounds.bottom = layer.getHeight();

        layer.getMatrix()
                .mapRect(bounds);

        center.set(bounds.centerX(), bounds.centerY());
        scale = layer.getScale();
        rotation = layer.getRotation();
        size = layer.getSize();
    }

    public float getRotation() {
        return rotation;
    }

    public float getScale() {
        return scale;
    }
}

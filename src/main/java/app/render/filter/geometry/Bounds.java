package app.render.filter.geometry;

import app.gl.geometry.FitConfig;
import app.gl.geometry.HAlign;
import app.gl.geometry.Matrix2D;
import app.gl.geometry.ScaleType;
import app.gl.geometry.VerticalAlignment;

/** A rectangle (x, y, width, height) that can be fitted into another as a FitConfig says (TransitionView sizes its preview with it). */
public final class Bounds {
    public final float x;
    public final float y;
    public final float width;
    public final float height;

    public Bounds(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /** The matrix that scales this rectangle by the fit's scale mode and places it in {@code target} by its alignment. */
    public Matrix2D fitInto(Bounds target, FitConfig fit) {
        float sx = width == 0 ? 1f : target.width / width;
        float sy = height == 0 ? 1f : target.height / height;
        ScaleType mode = fit.scaleMode();
        if (mode == ScaleType.aspectFillInside) {
            sx = sy = Math.min(sx, sy);
        } else if (mode == ScaleType.aspectFillOutside) {
            sx = sy = Math.max(sx, sy);
        } else if (mode == ScaleType.none) {
            sx = sy = 1f;
        }
        float w = width * sx;
        float h = height * sy;
        float tx = fit.hAlign() == HAlign.left ? target.x
                : fit.hAlign() == HAlign.right ? target.x + target.width - w : target.x + (target.width - w) / 2f;
        float ty = fit.vAlign() == VerticalAlignment.top ? target.y
                : fit.vAlign() == VerticalAlignment.bottom ? target.y + target.height - h : target.y + (target.height - h) / 2f;
        return new Matrix2D(sx, 0f, 0f, sy, tx - x * sx, ty - y * sy);
    }

    /** This rectangle under {@code m} (scale and move, as fitInto makes them). */
    public Bounds transform(Matrix2D m) {
        return new Bounds(x * m.a + m.e, y * m.d + m.f, width * m.a, height * m.d);
    }
}

/*
 * Immutable width and height pair with value equality, convertible to a rectangle anchored at the
 * origin.
 */
package app.gl.geometry;

import kotlin.jvm.internal.Intrinsics;

public final class Size2 {

    public final float width;
    public final float height;

    public Size2(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Passes zero for both origin coordinates, so Size2(4, 3) yields a Rect2 built from (0, 0, 4,
     * 3).
     */
    public final Rect2 toRect() {
        return new Rect2(0.0F, 0.0F, this.width, this.height);
    }

    public final float getWidth() {
        return this.width;
    }

    public final float getHeight() {
        return this.height;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Size2)) return false;
        Size2 that = (Size2) other;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, matching the
        // floatToIntBits hash.
        if (!(Float.compare(this.width, that.width) == 0)) return false;
        if (!(Float.compare(this.height, that.height) == 0)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(this.width) * 31 + Float.floatToIntBits(this.height);
    }

    @Override
    public String toString() {
        return "Size(width=" + this.width + ", height=" + this.height + ")";
    }
}

/*
 * Holds a rectangle's four float edges plus one extra float, set by the constructor and read
 * through the getters.
 */
package app.album.decor;

public final class CropRect {
    public float left;
    public float extra;
    public float right;
    public float top;
    public float bottom;

    /**
     * The int argument is accepted but not stored; note that the edge order here is left, top,
     * right, bottom.
     */
    public CropRect(float left, float top, float right, float bottom, int i, float extra) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.extra = extra;
    }

    public final float getLeft() {
        return this.left;
    }

    public final float getExtra() {
        return this.extra;
    }

    public final float getRight() {
        return this.right;
    }

    public final float getTop() {
        return this.top;
    }

    public final float getBottom() {
        return this.bottom;
    }
}

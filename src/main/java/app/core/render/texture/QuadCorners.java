/*
 * Holds the four corners of a quadrilateral as Vec2 points and converts them between pixel
 * coordinates and the -1..1 space of Vec2.toNormalized and toViewCoords. The conversions and copy
 * build new QuadCorners, while setFromRect replaces the corners in place. getWidth, getHeight and
 * getCenter recompute from the current corners on every call and store the result in the width,
 * height and center fields. Between such calls those fields may hold stale or initial values.
 */
package app.core.render.texture;

import android.graphics.RectF;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class QuadCorners {
    public Vec2 center;
    public float height;
    public Vec2 leftBottom;
    public Vec2 leftTop;
    public Vec2 rightBottom;
    public Vec2 rightTop;
    public float width;

    public QuadCorners(Vec2 leftTop, Vec2 rightTop, Vec2 leftBottom, Vec2 rightBottom) {
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.leftBottom = leftBottom;
        this.rightBottom = rightBottom;
        // center starts at the origin and changes only when getCenter runs; width and height start
        // at zero.
        this.center = new Vec2(0.0f, 0.0f);
    }

    /**
     * The copy is shallow: it shares the same Vec2 objects, so setX or setY on a corner of one
     * quad shows in the other.
     */
    public final QuadCorners copy() {
        return new QuadCorners(this.leftTop, this.rightTop, this.leftBottom, this.rightBottom);
    }

    public final float[] toFloatArray() {
        // Eight floats, x then y, in the order left-bottom, right-bottom, left-top, right-top. For
        // the default quad this gives -1,-1, 1,-1, -1,1, 1,1.
        return new float[]{this.leftBottom.getX(), this.leftBottom.getY(), this.rightBottom.getX(), this.rightBottom.getY(), this.leftTop.getX(), this.leftTop.getY(), this.rightTop.getX(), this.rightTop.getY()};
    }

    /**
     * New Vec2 objects are built here, so quads copied earlier keep their old corners.
     */
    public final void setFromRect(RectF rect) {
        this.leftTop = new Vec2(rect.left, rect.top);
        this.rightTop = new Vec2(rect.right, rect.top);
        this.leftBottom = new Vec2(rect.left, rect.bottom);
        this.rightBottom = new Vec2(rect.right, rect.bottom);
    }

    public final QuadCorners mapToViewCoords(float viewWidth, float viewHeight) {
        return new QuadCorners(this.leftTop.toViewCoords(viewWidth, viewHeight), this.rightTop.toViewCoords(viewWidth, viewHeight), this.leftBottom.toViewCoords(viewWidth, viewHeight), this.rightBottom.toViewCoords(viewWidth, viewHeight));
    }

    public final QuadCorners mapToNormalized(int bitmapWidth, int bitmapHeight) {
        return mapToNormalized((float) bitmapWidth, (float) bitmapHeight);
    }

    public final QuadCorners mapToViewCoords(int viewWidth, int viewHeight) {
        return mapToViewCoords((float) viewWidth, (float) viewHeight);
    }

    public final float getWidth() {
        // Measured along the top edge only, so for a non-rectangular quad it can differ from the
        // bottom edge; for example, corners (0,0) and (3,4) give 5.
        this.width = distance(this.leftTop, this.rightTop);
        return this.width;
    }

    public final float getHeight() {
        this.height = distance(this.leftTop, this.leftBottom);
        return this.height;
    }

    public final Vec2 getCenter() {
        // Averages the four corners; for the default quad the corners sum to (0,0), so the center
        // is the origin.
        this.center = this.leftTop.add(this.rightTop).add(this.leftBottom).add(this.rightBottom).scale(0.25f);
        return this.center;
    }

    @Override
    public String toString() {
        return "lt=" + this.leftTop + ",rt=" + this.rightTop + ",lb=" + this.leftBottom + ",rb=" + this.rightBottom;
    }

    public final QuadCorners mapToNormalized(float bitmapWidth, float bitmapHeight) {
        return new QuadCorners(this.leftTop.toNormalized(bitmapWidth, bitmapHeight), this.rightTop.toNormalized(bitmapWidth, bitmapHeight), this.leftBottom.toNormalized(bitmapWidth, bitmapHeight), this.rightBottom.toNormalized(bitmapWidth, bitmapHeight));
    }

    public final float distance(Vec2 a, Vec2 b) {
        return (float) Math.sqrt(Math.pow(a.getX() - b.getX(), 2.0d) + Math.pow(a.getY() - b.getY(), 2.0d));
    }

    public final Vec2 getLeftTop() {
        return this.leftTop;
    }

    public final Vec2 getRightTop() {
        return this.rightTop;
    }

    public final Vec2 getLeftBottom() {
        return this.leftBottom;
    }

    public final Vec2 getRightBottom() {
        return this.rightBottom;
    }

    // Each set bit of the mask replaces the matching corner with its default in normalized coordinates.
    public QuadCorners(Vec2 vec2, Vec2 vec22, Vec2 vec23, Vec2 vec24, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? new Vec2(-1.0f, 1.0f) : vec2, (i & 2) != 0 ? new Vec2(1.0f, 1.0f) : vec22, (i & 4) != 0 ? new Vec2(-1.0f, -1.0f) : vec23, (i & 8) != 0 ? new Vec2(1.0f, -1.0f) : vec24);
    }

    public QuadCorners() {
        this(null, null, null, null, 15, null);
    }
}

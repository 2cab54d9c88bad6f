/*
 * Mutable 2D point that converts between pixel coordinates and normalized coordinates in -1..1,
 * with y flipped so pixel y 0 maps to normalized 1. Every operation except the setters returns a
 * new Vec2.
 */
package app.core.render.texture;

public final class Vec2 {
    public float x;
    public float y;

    public Vec2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public final float getX() {
        return this.x;
    }

    public final void setX(float f) {
        this.x = f;
    }

    public final float getY() {
        return this.y;
    }

    public final void setY(float f) {
        this.y = f;
    }

    public final Vec2 toNormalized(float width, float height) {
        // With width 200 and height 100, pixel (50,25) maps to (-0.5,0.5), and toViewCoords maps
        // it back. A zero size gives infinite or NaN values rather than an exception.
        return new Vec2(((this.x / width) - 0.5f) * 2.0f, -(((this.y / height) - 0.5f) * 2.0f));
    }

    public final Vec2 toViewCoords(float width, float height) {
        return new Vec2((this.x * 0.5f + 0.5f) * width, (0.5f - this.y * 0.5f) * height);
    }

    public final Vec2 add(Vec2 p) {
        return new Vec2(this.x + p.x, this.y + p.y);
    }

    public final Vec2 scale(float factor) {
        return new Vec2(this.x * factor, this.y * factor);
    }

    @Override
    public String toString() {
        return "(" + this.x + "," + this.y + ")";
    }
}

package app.gl.geometry;

/* Rectangle given by its origin and size */
public final class Rect2 {
    public final float x;
    public final float y;
    public final float width;
    public final float height;

    public Rect2(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return "Rect(x=" + x + ", y=" + y + ", width=" + width + ", height=" + height + ")";
    }
}

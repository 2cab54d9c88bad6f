package app.album.decor;

public final class CropRect {
    public float left;
    public float extra;
    public float right;
    public float top;
    public float bottom;

    public CropRect(float f, float f2, float f3, float f4, int i, float f5) {
        this.left = f;
        this.top = f2;
        this.right = f3;
        this.bottom = f4;
        this.extra = f5;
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

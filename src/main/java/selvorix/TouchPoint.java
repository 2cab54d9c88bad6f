package selvorix;

/** Where a touch on the video trimmer's range view is (RangeView moves its x by the touch offsets). */
public final class TouchPoint {
    private float x;
    private final float y;

    public TouchPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }
}

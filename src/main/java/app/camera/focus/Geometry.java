/*
 * A mutable holder of float and int values with getters and setters. It serves both as width,
 * height, depth and mode, and as an adjustment's range with min, offset, value and type.
 */
package app.camera.focus;

public class Geometry {

    public float depth;
    public float width;
    public int mode;
    public float height;

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getDepth() {
        return depth;
    }

    public void setDepth(float depth) {
        this.depth = depth;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setScale(float scale) {
    }

    // an adjustment's range on the seek bar (AdjustPanel, AdjustSeekBarController): min to width (its max), the neutral offset, the value and its kind
    public float min;
    public float offset;
    public float value;
    public int type;

    public float getMin() {
        return min;
    }

    public void setMin(float min) {
        this.min = min;
    }

    /**
     * There is no separate max field: the maximum is width, so setWidth also moves the range's
     * upper end.
     */
    public float getMax() {
        return width;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

/*
 * Holds mutable settings for an indicator: size, radii, stroke, colors, gravity, shape, mode,
 * position, index and an enabled flag. The constructor seeds width, height and corner radius with
 * 8 dp in pixels from DensityUtil.dpToPx, so it relies on system display metrics, and parses two
 * fixed colors; every other field starts at zero or false. Setters only store values without
 * checks, and the fields are public, so they can also be written directly.
 */
package app.lib.ui.widget.indicator.model.options;

import android.graphics.Color;

import app.indicator.model.util.DensityUtil;

public final class Builder {

    // Các thuộc tính cơ bản
    public int gravity, position, shape, mode, index;
    public float width, height, radius, cornerRadius, strokeWidth;
    public boolean enabled;
    public int activeColor, inactiveColor;

    public Builder() {
        // Khởi tạo giá trị mặc định
        float dpSize = DensityUtil.dpToPx(8f);
        this.width = dpSize;
        this.height = dpSize;
        this.cornerRadius = dpSize;
        // Color.parseColor throws IllegalArgumentException for a malformed string, which would
        // make construction fail.
        this.activeColor = Color.parseColor("#8C18171C");
        this.inactiveColor = Color.parseColor("#8C6C6D72");
        this.mode = 0;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final int getPosition() {
        return position;
    }

    public final void setColors(int activeColor, int inactiveColor) {
        this.activeColor = activeColor;
        this.inactiveColor = inactiveColor;
    }

    public final int getActiveColor() {
        return activeColor;
    }

    public final int getInactiveColor() {
        return inactiveColor;
    }

    public final void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public final float getWidth() {
        return width;
    }

    public final float getHeight() {
        return height;
    }

    public final void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public final float getCornerRadius() {
        return cornerRadius;
    }

    /**
     * With radius left at 0 and width 22, the result is 11; a negative radius falls back to half
     * the width in the same way.
     */
    public final float getRadius() {
        // Dùng nửa độ rộng khi chưa đặt bán kính dương
        return (radius > 0) ? radius : width / 2;
    }

    public final void setRadius(float radius) {
        this.radius = radius;
    }

    public final void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public final int getGravity() {
        return gravity;
    }

    public final void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public final float getStrokeWidth() {
        return strokeWidth;
    }

    public final void setShape(int shape) {
        this.shape = shape;
    }

    public final int getShape() {
        return shape;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final int getMode() {
        return mode;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final int getIndex() {
        return index;
    }
}

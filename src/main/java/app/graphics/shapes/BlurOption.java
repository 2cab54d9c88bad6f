/*
 * Describes one blur effect: an algorithm, a region shape, a center point, step and sample counts,
 * an angle, an intensity and a reverse flag. All of these stay mutable after construction, on top
 * of the inherited enabled flag. Only the two enum fields are guarded against null, in the
 * constructor and in their setters; the numeric fields take any value without range checks. The
 * defaulting constructor resolves omitted arguments and forwards to the full constructor.
 */
package app.graphics.shapes;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BlurOption extends AdHelperKt {
    public float angle;
    public float centerX;
    public float centerY;
    public float intensity;
    public boolean reverse;
    public int samples;
    public int steps;
    public BlurType blurType;
    public BlurShape shapeType;

    public final void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public final void setShapeType(BlurShape blurShape) {
        Intrinsics.checkNotNullParameter(blurShape, "<set-?>");
        this.shapeType = blurShape;
    }

    public final int getSteps() {
        return this.steps;
    }

    public final void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public final void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public final float getIntensity() {
        return this.intensity;
    }

    public final void setSamples(int samples) {
        this.samples = samples;
    }

    public final boolean isReverse() {
        return this.reverse;
    }

    public final void setSteps(int steps) {
        this.steps = steps;
    }

    public final float getCenterY() {
        return this.centerY;
    }

    public final BlurType getBlurType() {
        return this.blurType;
    }

    public final void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    public final void setBlurType(BlurType blurType) {
        Intrinsics.checkNotNullParameter(blurType, "<set-?>");
        this.blurType = blurType;
    }

    public final float getCenterX() {
        return this.centerX;
    }

    public final float getAngle() {
        return this.angle;
    }

    public final BlurShape getShapeType() {
        return this.shapeType;
    }

    public final int getSamples() {
        return this.samples;
    }

    public final void setAngle(float angle) {
        this.angle = angle;
    }

    // Each set bit in defaults replaces the matching argument with its default value.
    public BlurOption(boolean enabled, BlurType blurType, float centerX, float centerY, BlurShape blurShape, int steps, int samples, float angle, float intensity, boolean reverse, int defaults, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit values follow parameter order: 1 enabled, 2 blurType, 4 centerX, 8 centerY, 16
        // shape, 32 steps, 64 samples, 128 angle, 256 intensity, 512 reverse. Example: defaults =
        // 34 resets blurType to BlurType.None and steps to 0. Defaults = 1023 yields a disabled
        // blur with both enums None and every number zero.
        this((defaults & 1) != 0 ? false : enabled, (defaults & 2) != 0 ? BlurType.None : blurType, (defaults & 4) != 0 ? 0.0f : centerX, (defaults & 8) != 0 ? 0.0f : centerY, (defaults & 16) != 0 ? BlurShape.None : blurShape, (defaults & 32) != 0 ? 0 : steps, (defaults & 64) != 0 ? 0 : samples, (defaults & 128) != 0 ? 0.0f : angle, (defaults & 256) != 0 ? 0.0f : intensity, (defaults & 512) != 0 ? false : reverse);
    }

    /**
     * The enum null checks run before any field is assigned, so a null blurType or blurShape fails
     * without storing anything.
     */
    public BlurOption(boolean enabled, BlurType blurType, float centerX, float centerY, BlurShape blurShape, int steps, int samples, float angle, float intensity, boolean reverse) {
        super(enabled);
        Intrinsics.checkNotNullParameter(blurType, "blurType");
        Intrinsics.checkNotNullParameter(blurShape, "shapeType");
        this.blurType = blurType;
        this.centerX = centerX;
        this.centerY = centerY;
        this.shapeType = blurShape;
        this.steps = steps;
        this.samples = samples;
        this.angle = angle;
        this.intensity = intensity;
        this.reverse = reverse;
    }
}

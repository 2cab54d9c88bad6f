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

    public final void setCenterX(float f) {
        this.centerX = f;
    }

    public final void setShapeType(BlurShape blurShape) {
        Intrinsics.checkNotNullParameter(blurShape, "<set-?>");
        this.shapeType = blurShape;
    }

    public final int getSteps() {
        return this.steps;
    }

    public final void setIntensity(float f) {
        this.intensity = f;
    }

    public final void setCenterY(float f) {
        this.centerY = f;
    }

    public final float getIntensity() {
        return this.intensity;
    }

    public final void setSamples(int i) {
        this.samples = i;
    }

    public final boolean isReverse() {
        return this.reverse;
    }

    public final void setSteps(int i) {
        this.steps = i;
    }

    public final float getCenterY() {
        return this.centerY;
    }

    public final BlurType getBlurType() {
        return this.blurType;
    }

    public final void setReverse(boolean z) {
        this.reverse = z;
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

    public final void setAngle(float f) {
        this.angle = f;
    }

    // Each set bit in i3 replaces the matching argument with its default value.
    public BlurOption(boolean z, BlurType blurType, float f, float f2, BlurShape blurShape, int i, int i2, float f3, float f4, boolean z2, int i3, DefaultConstructorMarker defaultConstructorMarker) {
        this((i3 & 1) != 0 ? false : z, (i3 & 2) != 0 ? BlurType.None : blurType, (i3 & 4) != 0 ? 0.0f : f, (i3 & 8) != 0 ? 0.0f : f2, (i3 & 16) != 0 ? BlurShape.None : blurShape, (i3 & 32) != 0 ? 0 : i, (i3 & 64) != 0 ? 0 : i2, (i3 & 128) != 0 ? 0.0f : f3, (i3 & 256) != 0 ? 0.0f : f4, (i3 & 512) != 0 ? false : z2);
    }

    public BlurOption(boolean z, BlurType blurType, float f, float f2, BlurShape blurShape, int i, int i2, float f3, float f4, boolean z2) {
        super(z);
        Intrinsics.checkNotNullParameter(blurType, "blurType");
        Intrinsics.checkNotNullParameter(blurShape, "shapeType");
        this.blurType = blurType;
        this.centerX = f;
        this.centerY = f2;
        this.shapeType = blurShape;
        this.steps = i;
        this.samples = i2;
        this.angle = f3;
        this.intensity = f4;
        this.reverse = z2;
    }
}

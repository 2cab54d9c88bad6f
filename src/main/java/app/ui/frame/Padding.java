/*
 * Mutable four-sided float padding with value semantics: equals compares each side as a boxed
 * float and hashCode folds their bit patterns, so the two agree. All sides default to zero.
 */
package app.ui.frame;

import app.common.text.codec.StringCipher;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Padding {
    public float left;
    public float top;
    public float right;
    public float bottom;

    public Padding() {
        this(0.0f, 0.0f, 0.0f, 0.0f, 15, null);
    }

    /**
     * Each set mask bit replaces one side with 0: bit 1 left, 2 top, 4 right, 8 bottom. Mask 5
     * keeps top and bottom but zeroes left and right; mask 15 zeroes all four.
     */
    public Padding(float left, float top, float right, float bottom, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? 0.0f : left, (mask & 2) != 0 ? 0.0f : top, (mask & 4) != 0 ? 0.0f : right, (mask & 8) != 0 ? 0.0f : bottom);
    }

    public Padding(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public final float getLeft() {
        return this.left;
    }

    public final void setLeft(float left) {
        this.left = left;
    }

    public final float getTop() {
        return this.top;
    }

    public final void setTop(float top) {
        this.top = top;
    }

    public final float getRight() {
        return this.right;
    }

    public final void setRight(float right) {
        this.right = right;
    }

    public final float getBottom() {
        return this.bottom;
    }

    public final void setBottom(float bottom) {
        this.bottom = bottom;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Padding)) {
            return false;
        }
        Padding other = (Padding) obj;
        // Boxed comparison goes through Float.equals, so NaN equals NaN while 0.0f and -0.0f
        // differ, matching floatToIntBits in hashCode.
        if (Intrinsics.areEqual(Float.valueOf(this.left), Float.valueOf(other.left)) && Intrinsics.areEqual(Float.valueOf(this.top), Float.valueOf(other.top)) && Intrinsics.areEqual(Float.valueOf(this.right), Float.valueOf(other.right)) && Intrinsics.areEqual(Float.valueOf(this.bottom), Float.valueOf(other.bottom))) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // A 31-multiplier fold over left, top, right and bottom; overflow simply wraps.
        return (((((Float.floatToIntBits(this.left) * 31) + Float.floatToIntBits(this.top)) * 31) + Float.floatToIntBits(this.right)) * 31) + Float.floatToIntBits(this.bottom);
    }

    public String toString() {
        // Labels are decoded on every call and interleaved with the four values, closing with a
        // parenthesis.
        return StringCipher.decode("NgtVOR0AGlwnKRMLTgcIAh4ROQgHHgQ=") + this.left + StringCipher.decode("TUpNOh1c") + this.top + StringCipher.decode("TUpLPAoJHgQ=") + this.right + StringCipher.decode("TUpbOhkVBVRo") + this.bottom + ')';
    }
}

/*
 * Scale-and-offset map on one axis with mutable fields; the Companion builds translations and
 * pivot scalings, and the no-argument constructor gives the identity.
 */
package app.gl.geometry;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/* One-dimensional affine transform: value * s + x */
public final class Matrix1D {
    public static final Companion Companion = new Companion(null);
    public float s;
    public float x;

    public Matrix1D(float s, float x) {
        this.s = s;
        this.x = x;
    }

    public final Matrix1D multiply(Matrix1D matrix) {
        Intrinsics.checkNotNullParameter(matrix, "matrix");
        // The result applies this map first, then the argument: (v*s1 + x1)*s2 + x2; e.g. (2, 3)
        // multiplied by (4, 5) gives (8, 17).
        return new Matrix1D(this.s * matrix.s, (this.x * matrix.s) + matrix.x);
    }

    /* Default-arguments constructor: bit 0 of mask gives s = 1, bit 1 gives x = 0 */
    public Matrix1D(float s, float x, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? 1.0F : s, (mask & 2) != 0 ? 0.0F : x);
    }

    public Matrix1D() {
        // Mask 3 sets both default bits, so the passed zeros are ignored and the result is s = 1,
        // x = 0.
        this(0.0F, 0.0F, 3, null);
    }

    /* compares the object with another object and returns boolean answer */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Matrix1D)) return false;

        Matrix1D other = (Matrix1D) obj;
        // Float.compare matches the floatToIntBits hash: NaN equals NaN, and 0.0 differs from
        // -0.0.
        if (Float.compare(s, other.s) != 0) return false;
        return Float.compare(x, other.x) == 0;
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(s) * 31 + Float.floatToIntBits(x);
    }

    /* returns string of this object */
    @Override
    public String toString() {
        return "Matrix1D(s=" + s + ", x=" + x + ")";
    }

    public static final class Companion {
        public Companion() {}

        public final Matrix1D translate(float x) {
            return new Matrix1D(1.0F, x);
        }

        /* Scales by s around the given pivot */
        public final Matrix1D scale(float s, float pivot) {
            // The offset keeps the pivot fixed: s = 2, pivot = 3 gives x = -3, so 3 maps to 3 and
            // 4 maps to 5.
            return new Matrix1D(s, -pivot * s + pivot);
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}

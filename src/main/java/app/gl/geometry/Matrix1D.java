package app.gl.geometry;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/* One-dimensional affine transform: value * s + x */
public final class Matrix1D {
    public static final Companion Companion = new Companion(null);
    public float s;
    public float x;

    public Matrix1D(float f, float f2) {
        this.s = f;
        this.x = f2;
    }

    public final Matrix1D multiply(Matrix1D matrix2) {
        Intrinsics.checkNotNullParameter(matrix2, "matrix");
        return new Matrix1D(this.s * matrix2.s, (this.x * matrix2.s) + matrix2.x);
    }

    /* Default-arguments constructor: bit 0 of i gives s = 1, bit 1 gives x = 0 */
    public Matrix1D(float f, float f2, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? 1.0F : f, (i & 2) != 0 ? 0.0F : f2);
    }

    public Matrix1D() {
        this(0.0F, 0.0F, 3, null);
    }

    /* compares the object with another object and returns boolean answer */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Matrix1D)) return false;

        Matrix1D matrix1D = (Matrix1D) obj;
        if (Float.compare(s, matrix1D.s) != 0) return false;
        return Float.compare(x, matrix1D.x) == 0;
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
            return new Matrix1D(s, -pivot * s + pivot);
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}

package app.gl.geometry;

/* Two-dimensional affine transform: x' = a*x + c*y + e, y' = b*x + d*y + f */
public final class Matrix2D {
    public static final Matrix2D IDENTITY = new Matrix2D(1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
    public static final Factory Factory = new Factory();
    public final float a;
    public final float b;
    public final float c;
    public final float d;
    public final float e;
    public final float f;

    public Matrix2D(float a, float b, float c, float d, float e, float f) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    public final float getA() {
        return this.a;
    }

    public final float getB() {
        return this.b;
    }

    public final float getC() {
        return this.c;
    }

    public final float getD() {
        return this.d;
    }

    public final float getE() {
        return this.e;
    }

    public final float getF() {
        return this.f;
    }

    /* This transform followed by the given one */
    public final Matrix2D multiply(Matrix2D m) {
        return new Matrix2D(a * m.a + b * m.c, a * m.b + b * m.d, c * m.a + d * m.c, c * m.b + d * m.d,
                e * m.a + f * m.c + m.e, e * m.b + f * m.d + m.f);
    }

    /* This transform followed by a scale by the size */
    public final Matrix2D scale(Size2 size) {
        return multiply(Factory.scale(size.getWidth(), size.getHeight()));
    }

    /* Column-major 3x3 values, as glUniformMatrix3fv takes them */
    public final float[] toArray() {
        return new float[]{a, b, 0.0F, c, d, 0.0F, e, f, 1.0F};
    }

    /* Row-major 3x3 values */
    public final float[] getValues() {
        return new float[]{a, c, e, b, d, f, 0.0F, 0.0F, 1.0F};
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Matrix2D)) return false;
        Matrix2D m = (Matrix2D) other;
        return Float.compare(a, m.a) == 0 && Float.compare(b, m.b) == 0 && Float.compare(c, m.c) == 0
                && Float.compare(d, m.d) == 0 && Float.compare(e, m.e) == 0 && Float.compare(f, m.f) == 0;
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(getValues());
    }

    @Override
    public String toString() {
        return "Matrix2D(a=" + a + ", b=" + b + ", c=" + c + ", d=" + d + ", e=" + e + ", f=" + f + ")";
    }

    public static final class Factory {
        public final Matrix2D scale(float sx, float sy) {
            return new Matrix2D(sx, 0.0F, 0.0F, sy, 0.0F, 0.0F);
        }

        public final Matrix2D translate(float tx, float ty) {
            return new Matrix2D(1.0F, 0.0F, 0.0F, 1.0F, tx, ty);
        }
    }
}

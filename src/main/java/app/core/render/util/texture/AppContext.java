/*
 * Holds four mutable floats a, b, c and d with read-only getters. The fields are public, so direct
 * writes and the getters always see the same values.
 */
package app.core.render.util.texture;

public final class AppContext {

    public float a;

    public float b;

    public float c;

    public float d;

    public AppContext(float a, float b, float c, float d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    public final float getC() {
        return c;
    }

    public final float getB() {
        return b;
    }

    public final float getA() {
        return a;
    }

    public final float getD() {
        return d;
    }
}

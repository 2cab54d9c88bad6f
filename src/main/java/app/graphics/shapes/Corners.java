/*
 * Holds a pair of float values, first and second, alongside the enabled flag passed to AdHelperKt.
 * Both fields are public and also have plain getters and setters.
 */
package app.graphics.shapes;

public class Corners extends AdHelperKt {
    public float first;
    public float second;

    public Corners(boolean enabled, float first, float second) {
        super(enabled);
        this.first = first;
        this.second = second;
    }

    public final void setSecond(float value) {
        this.second = value;
    }

    public final float getFirst() {
        return this.first;
    }

    public final void setFirst(float value) {
        this.first = value;
    }

    public final float getSecond() {
        return this.second;
    }
}

/*
 * Pairs the inherited enabled flag with one mutable float value for single-value options.
 */
package app.graphics.shapes;

public class AdContainer extends AdHelperKt {
    public float value;

    public final float getValue() {
        return this.value;
    }

    public final void setValue(float f) {
        this.value = f;
    }

    public AdContainer(boolean z, float f) {
        super(z);
        this.value = f;
    }
}

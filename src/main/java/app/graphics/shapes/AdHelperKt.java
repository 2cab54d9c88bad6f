/*
 * Base class holding one mutable enabled flag, set at construction and shared by the option
 * subclasses.
 */
package app.graphics.shapes;

public class AdHelperKt {
    public boolean enabled;

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean z) {
        this.enabled = z;
    }

    public AdHelperKt(boolean z) {
        this.enabled = z;
    }
}

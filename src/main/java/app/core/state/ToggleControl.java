/*
 * Adds a mutable enabled flag to BaseFlag, which receives isRange; enabled can be read and changed
 * after construction.
 */
package app.core.state;

public class ToggleControl extends BaseFlag {
    public boolean enabled;

    public ToggleControl(boolean isRange, boolean enabled) {
        super(isRange);
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}

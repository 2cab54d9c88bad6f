/*
 * Carries only an enabled flag and the runtime class's simple name, so each subclass reports its
 * own name.
 */
package app.filter.effects;

public class ToggleEffect extends GlFilterBase {
    public String className = this.getClass().getSimpleName();
    public boolean enabled;

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String getClassName() {
        return className;
    }
}

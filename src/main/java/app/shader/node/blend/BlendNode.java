/*
 * Base for two-input blend filters that keeps an enabled flag and takes its name from the runtime
 * class's simple name, so each subclass reports its own name unless it overrides getName.
 */
package app.shader.node.blend;

import app.filter.effects.TwoInputFilter;

public class BlendNode extends TwoInputFilter
{
    public boolean enabled;
    public String name;
    public BlendNode() {
        String simpleName = getClass().getSimpleName();
        this.name = simpleName;
    }
    @Override
    public String getName() {
        return this.name;
    }
    @Override
    public boolean isEnabled() {
        return this.enabled;
    }
    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}

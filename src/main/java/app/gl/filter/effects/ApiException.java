/*
 * Filter that reports its own simple class name as its name and keeps an on/off flag; it adds no
 * other state and overrides nothing beyond these three members.
 */
package app.gl.filter.effects;

import app.filter.effects.GlFilterBase;

public final class ApiException extends GlFilterBase {
    public boolean enabled;
    public String name;
    public ApiException() {
        String simpleName = ApiException.class.getSimpleName();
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

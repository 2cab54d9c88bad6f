/*
 * A BaseFlag carrying enabled plus glow and shadow switches, used as the blend part of
 * FilterParams.
 */
package app.core.state;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ToggleExtras extends BaseFlag {
    public boolean glow;
    public boolean shadow;

    public ToggleExtras(boolean enabled, boolean glow, boolean shadow) {
        super(enabled);
        this.glow = glow;
        this.shadow = shadow;
    }

    public final boolean getGlow() {
        return this.glow;
    }

    public final void setGlow(boolean glow) {
        this.glow = glow;
    }

    public final boolean getShadow() {
        return this.shadow;
    }

    public final void setShadow(boolean shadow) {
        this.shadow = shadow;
    }

    /**
     * Bits 1, 2 and 4 of mask force enabled, glow and shadow to false; FilterParams passes 7, so
     * all three default to off.
     */
    public /* synthetic */ ToggleExtras(boolean enabled, boolean glow, boolean shadow, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? false : enabled, (mask & 2) != 0 ? false : glow, (mask & 4) != 0 ? false : shadow);
    }
}

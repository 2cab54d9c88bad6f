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

    public final void setGlow(boolean z) {
        this.glow = z;
    }

    public final boolean getShadow() {
        return this.shadow;
    }

    public final void setShadow(boolean z) {
        this.shadow = z;
    }

    public /* synthetic */ ToggleExtras(boolean z, boolean z2, boolean z3, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? false : z, (i & 2) != 0 ? false : z2, (i & 4) != 0 ? false : z3);
    }
}

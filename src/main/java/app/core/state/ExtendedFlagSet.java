/*
 * Adds a fourth flag to FlagSet. Construction always leaves the inherited flagC false, because the
 * four-argument constructor hands mask 8 to FlagSet. After that, flagC changes only through
 * setFlagC.
 */
package app.core.state;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ExtendedFlagSet extends FlagSet {
    public boolean extraFlag;

    public ExtendedFlagSet(boolean base, boolean flagA, boolean flagB, boolean extra, int mask,
            DefaultConstructorMarker marker) {
        // Bits 1, 2, 4 and 8 force base, flagA, flagB and extra to false, in that order.
        this((mask & 1) != 0 ? false : base, (mask & 2) != 0 ? false : flagA,
                (mask & 4) != 0 ? false : flagB, (mask & 8) != 0 ? false : extra);
    }

    public ExtendedFlagSet(boolean base, boolean flagA, boolean flagB, boolean extra) {
        super(base, flagA, flagB, false, 8, null);
        this.extraFlag = extra;
    }

    public final boolean getExtraFlag() {
        return this.extraFlag;
    }

    public final void setExtraFlag(boolean value) {
        this.extraFlag = value;
    }
}

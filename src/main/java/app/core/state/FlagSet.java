/*
 * Extends the base flag with three more public booleans, each changeable after construction. The
 * mask constructor lets callers take defaults: bits 1, 2, 4 and 8 force isActive, flagA, flagB and
 * flagC to false, in that order. Arguments whose bit is unset pass through unchanged.
 */
package app.core.state;

import kotlin.jvm.internal.DefaultConstructorMarker;

/* Represents a set of flags grouped under a common parent flag */
public class FlagSet extends BaseFlag {
    public boolean flagA;
    public boolean flagB;
    public boolean flagC;

    public FlagSet(boolean isActive, boolean flagA1, boolean flagB1, boolean flagC1, int mask,
            DefaultConstructorMarker marker) {
        // Example: all-true arguments with mask 8 give isActive, flagA and flagB true, with flagC
        // false. ExtendedFlagSet relies on exactly this.
        this((mask & 1) != 0 ? false : isActive, (mask & 2) != 0 ? false : flagA1,
                (mask & 4) != 0 ? false : flagB1, (mask & 8) != 0 ? false : flagC1);
    }

    public FlagSet(boolean isActive, boolean flagA1, boolean flagB1, boolean flagC1) {
        super(isActive);
        this.flagA = flagA1;
        this.flagB = flagB1;
        this.flagC = flagC1;
    }

    // Getter and Setter for flagA
    public final void setFlagA(boolean flagA) {
        this.flagA = flagA;
    }

    public final boolean getFlagA() {
        return flagA;
    }

    // Getter and Setter for flagB
    public final void setFlagB(boolean flagB) {
        this.flagB = flagB;
    }

    public final boolean getFlagB() {
        return flagB;
    }

    // Getter and Setter for flagC
    public final void setFlagC(boolean flagC) {
        this.flagC = flagC;
    }
    public final boolean getFlagC() {
        return flagC;
    }
}

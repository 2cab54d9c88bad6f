/*
 * The inherited active value plus flagA and flagB make up the three flags, and each can be changed
 * after construction.
 */
package app.core.state;

import kotlin.jvm.internal.DefaultConstructorMarker;

/* Represents a set of three related boolean flags */

public final class TripleFlagSet extends BaseFlag {
    public boolean flagA;
    public boolean flagB;

    public TripleFlagSet(boolean active, boolean flagA1, boolean flagB1, int mask,
            DefaultConstructorMarker marker) {
        // Bits 1, 2 and 4 force active, flagA and flagB to false, and a set bit overrides a true
        // argument. For example, (true, true, true, 5, null) gives active false, flagA true and
        // flagB false.
        this((mask & 1) != 0 ? false : active, (mask & 2) != 0 ? false : flagA1,
                (mask & 4) != 0 ? false : flagB1);
    }

    public TripleFlagSet(boolean active, boolean flagA1, boolean flagB1) {
        super(active);
        this.flagA = flagA1;
        this.flagB = flagB1;
    }

    // Getter and Setter for flagA
    public final boolean getFlagA() {
        return flagA;
    }

    public final void setFlagA(boolean value) {
        this.flagA = value;
    }

    // Getter and Setter for flagB
    public final boolean getFlagB() {
        return flagB;
    }

    public final void setFlagB(boolean value) {
        this.flagB = value;
    }
}

/*
 * Four independent text-style switches, bold, italic, underline and strike, held as public mutable
 * fields with matching accessors. Unlike the other flag classes, it has no enabled flag and no
 * base class.
 */
package app.core.state;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ToggleSet {
    public boolean bold;
    public boolean italic;
    public boolean underline;
    public boolean strike;

    public ToggleSet(boolean bold, boolean italic, boolean underline, boolean strike) {
        this.bold = bold;
        this.italic = italic;
        this.underline = underline;
        this.strike = strike;
    }

    public final boolean getItalic() {
        return this.italic;
    }

    public final void setItalic(boolean italic) {
        this.italic = italic;
    }

    public final boolean getBold() {
        return this.bold;
    }

    public final void setBold(boolean bold) {
        this.bold = bold;
    }

    public final boolean getUnderline() {
        return this.underline;
    }

    public final void setUnderline(boolean underline) {
        this.underline = underline;
    }

    public final boolean getStrike() {
        return this.strike;
    }

    public final void setStrike(boolean strike) {
        this.strike = strike;
    }

    /**
     * Each mask bit forces one argument to false: 1 for bold, 2 for italic, 4 for underline and 8
     * for strike. With mask 5, bold and underline become false while italic and strike keep the
     * values passed.
     */
    public /* synthetic */ ToggleSet(boolean bold, boolean italic, boolean underline, boolean strike, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? false : bold, (mask & 2) != 0 ? false : italic, (mask & 4) != 0 ? false : underline, (mask & 8) != 0 ? false : strike);
    }
}

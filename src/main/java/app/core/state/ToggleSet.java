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

    public final void setItalic(boolean z) {
        this.italic = z;
    }

    public final boolean getBold() {
        return this.bold;
    }

    public final void setBold(boolean z) {
        this.bold = z;
    }

    public final boolean getUnderline() {
        return this.underline;
    }

    public final void setUnderline(boolean z) {
        this.underline = z;
    }

    public final boolean getStrike() {
        return this.strike;
    }

    public final void setStrike(boolean z) {
        this.strike = z;
    }

    public /* synthetic */ ToggleSet(boolean z, boolean z2, boolean z3, boolean z4, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? false : z, (i & 2) != 0 ? false : z2, (i & 4) != 0 ? false : z3, (i & 8) != 0 ? false : z4);
    }
}

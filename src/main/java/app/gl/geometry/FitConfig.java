/*
 * Groups the three fitting settings into a value object whose equality and hash cover all three;
 * each setting must be non-null, and CENTER_ASPECT_FILL_INSIDE is a shared ready-made instance.
 */
package app.gl.geometry;

import kotlin.jvm.internal.Intrinsics;

/* Horizontal alignment, vertical alignment and scale mode used for fitting */
public final class FitConfig {
    /**
     * Its fields are public and writable, so assigning one changes this preset for every user of
     * it.
     */
    public static final FitConfig CENTER_ASPECT_FILL_INSIDE =
            new FitConfig(HAlign.center, VerticalAlignment.center, ScaleType.aspectFillInside);

    public HAlign hAlign;
    public VerticalAlignment vAlign;
    public ScaleType scaleMode;

    static {
        new FitConfig(HAlign.center, VerticalAlignment.center, ScaleType.aspectFillOutside);
        new FitConfig(HAlign.left, VerticalAlignment.top, ScaleType.stretchFill);
        new FitConfig(HAlign.center, VerticalAlignment.center, ScaleType.none);
    }

    public FitConfig(HAlign hAlign, VerticalAlignment vAlign, ScaleType scaleMode) {
        // Each check throws before any field is assigned, so a null argument never yields a partly
        // filled instance.
        Intrinsics.checkNotNullParameter(hAlign, "hAlign");
        Intrinsics.checkNotNullParameter(vAlign, "vAlign");
        Intrinsics.checkNotNullParameter(scaleMode, "scaleMode");
        this.hAlign = hAlign;
        this.vAlign = vAlign;
        this.scaleMode = scaleMode;
    }

    public final ScaleType scaleMode() {
        return this.scaleMode;
    }

    public final VerticalAlignment vAlign() {
        return this.vAlign;
    }

    public final HAlign hAlign() {
        return this.hAlign;
    }

    @Override
    public boolean equals(Object other) {
        // Identical references skip the comparisons and reach the final true; otherwise the enum
        // fields are compared by reference, alignments before scale mode.
        if (this != other) {
            if (!(other instanceof FitConfig)) {
                return false;
            }
            FitConfig config = (FitConfig) other;
            if (this.hAlign != config.hAlign) {
                return false;
            } else if (this.vAlign != config.vAlign) {
                return false;
            } else if (this.scaleMode != config.scaleMode) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Uses multiplier 31 in the same order as equals; enum hashes come from object identity,
        // so the value is stable within one run but not across runs.
        return ((this.hAlign.hashCode() * 31 + this.vAlign.hashCode()) * 31 + this.scaleMode.hashCode());
    }

    @Override
    public String toString() {
        return "FitConfig(hAlign=" + this.hAlign + ", vAlign=" + this.vAlign + ", scaleMode=" + this.scaleMode + ")";
    }
}

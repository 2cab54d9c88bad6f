/*
 * Groups one effect's full parameter set: a top-level enabled flag and nine sub-objects (size,
 * picture, cartoon, lut, lut3d, blur, adjust, erase, blend), each of its own settings type. There
 * are no setters for the sub-objects, so callers change state in place through the getters. The
 * mask constructor builds a fully default instance, and SettingsHolder creates two of these.
 */
package app.core.state;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class FilterParams {
    public ColorAdjustments adjust;
    public ToggleExtras blend;
    public BooleanSettings blur;
    public SingleFlag cartoon;
    public boolean enabled;
    public TouchShowLabels erase;
    public ExtendedFlagSet lut;
    public TripleFlagSet lut3d;
    public FlagSet picture;
    public BooleanPair size;

    /**
     * Every sub-object must be non-null; checkNotNullParameter throws on a null argument before
     * any field is assigned, so a half-built instance is never returned.
     */
    public FilterParams(boolean enabled, BooleanPair size, FlagSet picture, SingleFlag cartoon, ExtendedFlagSet lut, TripleFlagSet lut3d, BooleanSettings blur, ColorAdjustments adjust, TouchShowLabels erase, ToggleExtras blend) {
        Intrinsics.checkNotNullParameter(size, "size");
        Intrinsics.checkNotNullParameter(picture, "picture");
        Intrinsics.checkNotNullParameter(cartoon, "cartoon");
        Intrinsics.checkNotNullParameter(lut, "lut");
        Intrinsics.checkNotNullParameter(lut3d, "lut3d");
        Intrinsics.checkNotNullParameter(blur, "blur");
        Intrinsics.checkNotNullParameter(adjust, "adjust");
        Intrinsics.checkNotNullParameter(erase, "erase");
        Intrinsics.checkNotNullParameter(blend, "blend");
        this.enabled = enabled;
        this.size = size;
        this.picture = picture;
        this.cartoon = cartoon;
        this.lut = lut;
        this.lut3d = lut3d;
        this.blur = blur;
        this.adjust = adjust;
        this.erase = erase;
        this.blend = blend;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final BooleanPair getSize() {
        return this.size;
    }

    public final FlagSet getPicture() {
        return this.picture;
    }

    public final SingleFlag getCartoon() {
        return this.cartoon;
    }

    public final ExtendedFlagSet getLut() {
        return this.lut;
    }

    public final TripleFlagSet getLut3d() {
        return this.lut3d;
    }

    public final BooleanSettings getBlur() {
        return this.blur;
    }

    public final ColorAdjustments getAdjust() {
        return this.adjust;
    }

    public final TouchShowLabels getErase() {
        return this.erase;
    }

    public final ToggleExtras getBlend() {
        return this.blend;
    }

    /**
     * Bit 0 of i forces enabled false, and bits 1 to 9 each swap the matching argument for a new
     * default object. Each default object is built with its own mask set to all ones (3, 15, 7,
     * 511 or 255), so every inner value defaults too. SettingsHolder passes 1023, which sets all
     * ten bits, so the nulls it passes are never used and each call yields fresh sub-objects not
     * shared with any other instance.
     */
    public /* synthetic */ FilterParams(boolean z, BooleanPair booleanPair, FlagSet flagSet, SingleFlag singleFlag, ExtendedFlagSet extendedFlagSet, TripleFlagSet tripleFlagSet, BooleanSettings booleanSettings, ColorAdjustments colorAdjustments, TouchShowLabels touchShowLabels, ToggleExtras toggleExtras, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? false : z, (i & 2) != 0 ? new BooleanPair(false, false, 3, null) : booleanPair, (i & 4) != 0 ? new FlagSet(false, false, false, false, 15, null) : flagSet, (i & 8) != 0 ? new SingleFlag(false, false, 3, null) : singleFlag, (i & 16) != 0 ? new ExtendedFlagSet(false, false, false, false, 15, null) : extendedFlagSet, (i & 32) != 0 ? new TripleFlagSet(false, false, false, 7, null) : tripleFlagSet, (i & 64) != 0 ? new BooleanSettings(false, false, false, false, false, false, false, false, false, 511, null) : booleanSettings, (i & 128) != 0 ? new ColorAdjustments(null, null, null, null, null, null, null, null, 255, null) : colorAdjustments, (i & 256) != 0 ? new TouchShowLabels(false, false, null, null, 15, null) : touchShowLabels, (i & 512) != 0 ? new ToggleExtras(false, false, false, 7, null) : toggleExtras);
    }
}

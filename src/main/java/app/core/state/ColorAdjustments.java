/*
 * Holds eight final groups of flags for the colour adjustment channels, each required to be
 * non-null. The primary constructor checks every argument before storing it, so passing null
 * throws and no object is returned. The masked constructor lets callers pass null for groups they
 * omit: each mask bit, from 1 up to 128 in parameter order, substitutes a fresh group with every
 * flag false. The getters hand back the stored instances themselves, not copies.
 */
package app.core.state;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ColorAdjustments {
    public final PairToggles brightness;

    public final ContrastControl contrast;

    public final FlagPairB saturation;

    public final TripleToggle temperature;

    public final FlagPairA sharpness;

    public final FlagPairD hue;

    public final SimpleToggles highlights;

    public final FlagPairC shadows;

    /**
     * All eight checks run before any field is assigned, so a null argument anywhere stops
     * construction.
     */
    public ColorAdjustments(PairToggles brightness, ContrastControl contrast, FlagPairB saturation, TripleToggle temperature, FlagPairA sharpness, FlagPairD hue, SimpleToggles highlights, FlagPairC shadows) {
        Intrinsics.checkNotNullParameter(brightness, "brightness");
        Intrinsics.checkNotNullParameter(contrast, "contrast");
        Intrinsics.checkNotNullParameter(saturation, "saturation");
        Intrinsics.checkNotNullParameter(temperature, "temperature");
        Intrinsics.checkNotNullParameter(sharpness, "sharpness");
        Intrinsics.checkNotNullParameter(hue, "hue");
        Intrinsics.checkNotNullParameter(highlights, "highlights");
        Intrinsics.checkNotNullParameter(shadows, "shadows");
        this.brightness = brightness;
        this.contrast = contrast;
        this.saturation = saturation;
        this.temperature = temperature;
        this.sharpness = sharpness;
        this.hue = hue;
        this.highlights = highlights;
        this.shadows = shadows;
    }

    // Each bit set in mask replaces the matching argument with a default that has every flag off.
    public ColorAdjustments(PairToggles pairToggles, ContrastControl contrastControl, FlagPairB flagPairB, TripleToggle tripleToggle, FlagPairA flagPairA, FlagPairD flagPairD, SimpleToggles simpleToggles, FlagPairC flagPairC, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Example: PresetFactory passes mask 224, which is 32 + 64 + 128, so hue, highlights and
        // shadows get all-false defaults while the five earlier arguments are kept exactly as
        // given.
        this((mask & 1) != 0 ? new PairToggles(false, false) : pairToggles, (mask & 2) != 0 ? new ContrastControl(false, false) : contrastControl, (mask & 4) != 0 ? new FlagPairB(false, false) : flagPairB, (mask & 8) != 0 ? new TripleToggle(false, false, false) : tripleToggle, (mask & 16) != 0 ? new FlagPairA(false, false) : flagPairA, (mask & 32) != 0 ? new FlagPairD(false, false) : flagPairD, (mask & 64) != 0 ? new SimpleToggles(false, false) : simpleToggles, (mask & 128) != 0 ? new FlagPairC(false, false) : flagPairC);
    }

    /**
     * Like every getter here, this returns the shared stored object, so a change made through it
     * is visible to all holders of this ColorAdjustments.
     */
    public final ContrastControl getContrast() {
        return this.contrast;
    }

    public final FlagPairC getShadows() {
        return this.shadows;
    }

    public final SimpleToggles getHighlights() {
        return this.highlights;
    }

    public final FlagPairB getSaturation() {
        return this.saturation;
    }

    public final FlagPairD getHue() {
        return this.hue;
    }

    public final TripleToggle getTemperature() {
        return this.temperature;
    }

    public final PairToggles getBrightness() {
        return this.brightness;
    }

    public final FlagPairA getSharpness() {
        return this.sharpness;
    }
}

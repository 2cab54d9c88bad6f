/*
 * Groups eight image adjustment settings, one object per kind, into a single value that callers
 * read through getters. This class has no setters, but the fields are public and non-final. Each
 * option object is stored as passed, not copied, so changing it through its own setters shows
 * through this AdjustOption. The second constructor fills omitted options with fresh objects and
 * then delegates to the first, which rejects any null.
 */
package app.graphics.shapes;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AdjustOption {
    public BrightnessOption brightness;
    public ContrastOption contrast;
    public HighlightsOption highlights;
    public HueOption hue;
    public SaturationOption saturation;
    public SharpnessOption sharpness;
    public ShadowsOption shadows;
    public TemperatureOption temperature;

    public final BrightnessOption getBrightness() {
        return this.brightness;
    }

    public final ContrastOption getContrast() {
        return this.contrast;
    }

    public final SharpnessOption getSharpness() {
        return this.sharpness;
    }

    public final SaturationOption getSaturation() {
        return this.saturation;
    }

    public final TemperatureOption getTemperature() {
        return this.temperature;
    }

    public final HueOption getHue() {
        return this.hue;
    }

    public final HighlightsOption getHighlights() {
        return this.highlights;
    }

    public final ShadowsOption getShadows() {
        return this.shadows;
    }

    /**
     * All eight arguments are required. The parameter order differs from the field order:
     * saturation and temperature come before sharpness, and hue, highlights and shadows follow it.
     */
    public AdjustOption(BrightnessOption brightnessOption, ContrastOption contrastOption, SaturationOption saturationOption, TemperatureOption temperatureOption, SharpnessOption sharpnessOption, HueOption hueOptions, HighlightsOption highlightsOption, ShadowsOption shadowsOption) {
        Intrinsics.checkNotNullParameter(brightnessOption, "brightness");
        Intrinsics.checkNotNullParameter(contrastOption, "contrast");
        Intrinsics.checkNotNullParameter(saturationOption, "saturation");
        Intrinsics.checkNotNullParameter(temperatureOption, "temperature");
        Intrinsics.checkNotNullParameter(sharpnessOption, "sharpness");
        Intrinsics.checkNotNullParameter(hueOptions, "hue");
        Intrinsics.checkNotNullParameter(highlightsOption, "highlights");
        Intrinsics.checkNotNullParameter(shadowsOption, "shadows");
        this.brightness = brightnessOption;
        this.contrast = contrastOption;
        this.saturation = saturationOption;
        this.temperature = temperatureOption;
        this.sharpness = sharpnessOption;
        this.hue = hueOptions;
        this.highlights = highlightsOption;
        this.shadows = shadowsOption;
    }

    // Each set bit in i replaces the matching option with a disabled default.
    public AdjustOption(BrightnessOption brightnessOption, ContrastOption contrastOption, SaturationOption saturationOption, TemperatureOption temperatureOption, SharpnessOption adError2, HueOption hueOption, HighlightsOption highlightsOption, ShadowsOption shadowsOption, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Example: i = 5 sets bits 1 and 4, so brightness and saturation become new objects built
        // with false and 0.0f, while the other six arguments pass through. The temperature default
        // takes two 0.0f values. When a bit is clear, its argument is passed on as given, so a
        // null there still reaches the null checks and fails.
        this((i & 1) != 0 ? new BrightnessOption(false, 0.0f) : brightnessOption, (i & 2) != 0 ? new ContrastOption(false, 0.0f) : contrastOption, (i & 4) != 0 ? new SaturationOption(false, 0.0f) : saturationOption, (i & 8) != 0 ? new TemperatureOption(false, 0.0f, 0.0f) : temperatureOption, (i & 16) != 0 ? new SharpnessOption(false, 0.0f) : adError2, (i & 32) != 0 ? new HueOption(false, 0.0f) : hueOption, (i & 64) != 0 ? new HighlightsOption(false, 0.0f) : highlightsOption, (i & 128) != 0 ? new ShadowsOption(false, 0.0f) : shadowsOption);
    }
}

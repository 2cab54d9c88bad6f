/*
 * Produces a FilterParams preset with its features either all off or mostly on, chosen by
 * isActive. Both branches build the same shape of object, and only some boolean literals differ.
 * ColorAdjustments is always given mask 224, so hue, highlights and shadows take their all-false
 * defaults even when isActive is true. TouchShowLabels is given mask 12 in both branches.
 */
package app.editor.filter.preset;

import app.core.state.BooleanPair;
import app.core.state.BooleanSettings;
import app.core.state.ColorAdjustments;
import app.core.state.ContrastControl;
import app.core.state.ExtendedFlagSet;
import app.core.state.FilterParams;
import app.core.state.FlagPairA;
import app.core.state.FlagPairB;
import app.core.state.FlagSet;
import app.core.state.PairToggles;
import app.core.state.SingleFlag;
import app.core.state.TouchShowLabels;
import app.core.state.ToggleExtras;
import app.core.state.TripleFlagSet;
import app.core.state.TripleToggle;

public final class PresetFactory {

    public static final PresetFactory INSTANCE = new PresetFactory();

    public final FilterParams create(boolean isActive) {
        if (!isActive) {
            // In the inactive preset every flag passed explicitly is false.
            return new FilterParams(false, new BooleanPair(false, false), new FlagSet(false, false, false, false, 8, null), new SingleFlag(false, false), new ExtendedFlagSet(false, false, false, false), new TripleFlagSet(false, false, false), new BooleanSettings(false, false, false, false, false, false, false, false, false), new ColorAdjustments(new PairToggles(false, false), new ContrastControl(false, false), new FlagPairB(false, false), new TripleToggle(false, false, false), new FlagPairA(false, false), null, null, null, 224, null), new TouchShowLabels(false, false, null, null, 12, null), new ToggleExtras(false, false, false));
        }
        // Not everything is switched on: BooleanPair stays false, false and FlagSet's fourth
        // argument stays false even in the active preset.
        return new FilterParams(true, new BooleanPair(false, false), new FlagSet(true, true, true, false, 8, null), new SingleFlag(true, true), new ExtendedFlagSet(true, true, true, true), new TripleFlagSet(true, true, true), new BooleanSettings(true, true, true, true, true, true, true, true, true), new ColorAdjustments(new PairToggles(true, true), new ContrastControl(true, true), new FlagPairB(true, true), new TripleToggle(true, true, true), new FlagPairA(true, true), null, null, null, 224, null), new TouchShowLabels(true, true, null, null, 12, null), new ToggleExtras(true, true, true));
    }
}

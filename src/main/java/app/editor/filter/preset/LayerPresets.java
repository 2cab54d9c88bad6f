/*
 * Builds preconfigured LayerState objects through a shared singleton. Each method starts from a
 * fully defaulted LayerState (mask 7, so index -1 and a new default ComboData) and then mutates
 * the settings reached through getComboData().getSettings(). backgroundLayer overwrites nearly
 * every setting with zero or off values and moves the index to 100; the other methods change a
 * single flag. Every call builds a new LayerState, so editing a returned preset does not affect
 * later calls.
 */
package app.editor.filter.preset;

import app.graphics.shapes.AdjustOption;
import app.graphics.shapes.BlendOption;
import app.graphics.shapes.BlurOption;
import app.graphics.shapes.BlurType;
import app.graphics.shapes.ContrastOption;
import app.graphics.shapes.ImageLayer;
import app.graphics.shapes.IntSize;
import app.graphics.shapes.Lut3dOption;
import app.graphics.shapes.SaturationOption;
import app.graphics.shapes.ScaledImageLayer;
import app.graphics.shapes.SimpleStroke;
import app.editor.filter.adjust.layer.LayerState;
import app.core.render.texture.QuadCorners;
import app.shader.node.blend.BlendMode;

public final class LayerPresets {

    public static final LayerPresets INSTANCE = new LayerPresets();

    public final LayerState backgroundLayer() {
        LayerState layerState = new LayerState(null, 0, null, 7, null);
        // setName does not change any stored state, because LayerState keeps no name.
        layerState.setName("background");
        // Replaces the default index of -1.
        layerState.setIndex(100);
        layerState.getComboData().getSettings().getToggle().setSelected(true);
        // A zero-by-zero size is set explicitly rather than left at the ComboData default.
        layerState.getComboData().getSettings().setSize(new IntSize(0, 0));
        layerState.getComboData().getSettings().setImage(new ImageLayer(true, null, new QuadCorners(null, null, null, null, 15, null), false, 8, null));
        layerState.getComboData().getSettings().setBlur(new BlurOption(false, BlurType.None, 0.0F, 0.0F, null, 0, 0, 0.0F, 0.0F, false, 1020, null));
        layerState.getComboData().getSettings().setScaledImage(new ScaledImageLayer(false, null, new QuadCorners(null, null, null, null, 15, null), 0.0F));
        layerState.getComboData().getSettings().setLut(new Lut3dOption(false, null, 0.0F));
        // The first three adjust options each receive false and 0.0; the remaining ones are left
        // to the mask.
        layerState.getComboData().getSettings().setAdjust(new AdjustOption(new SimpleStroke(false, 0.0F), new ContrastOption(false, 0.0F), new SaturationOption(false, 0.0F), null, null, null, null, null, 248, null));
        layerState.getComboData().getSettings().setBlend(new BlendOption(false, BlendMode.Normal, 0.0F, 4, null));
        return layerState;
    }

    public final LayerState disabledLayer() {
        LayerState layerState = new LayerState(null, 0, null, 7, null);
        // Same body as hiddenLayer: only the toggle's selected flag is cleared.
        layerState.getComboData().getSettings().getToggle().setSelected(false);
        return layerState;
    }

    public final LayerState enabledLayer() {
        LayerState layerState = new LayerState(null, 0, null, 7, null);
        // Unlike the other presets, this sets active on the settings rather than touching the
        // toggle's selected flag.
        layerState.getComboData().getSettings().setActive(true);
        return layerState;
    }

    public final LayerState hiddenLayer() {
        LayerState layerState = new LayerState(null, 0, null, 7, null);
        layerState.getComboData().getSettings().getToggle().setSelected(false);
        return layerState;
    }
}

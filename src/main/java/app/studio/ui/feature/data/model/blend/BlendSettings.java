package app.studio.ui.feature.data.model.blend;

/** Blend settings of an edit layer: blend mode and its opacity in percent. */
public class BlendSettings {
    public int mode;
    public int opacity = 100;

    public BlendSettings copy() {
        BlendSettings copied = new BlendSettings();
        copied.mode = mode;
        copied.opacity = opacity;
        return copied;
    }
}

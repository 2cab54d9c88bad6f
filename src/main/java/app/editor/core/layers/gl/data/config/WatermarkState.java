package app.editor.core.layers.gl.data.config;

/** The watermark shown on the layered sticker view: asked to load it again when a picture shows without one. */
public class WatermarkState {
    public static final WatermarkState instance = new WatermarkState();

    // what shows the watermark again (its editor), if one is set
    public Runnable loader;

    public void reload() {
        if (loader != null) {
            loader.run();
        }
    }
}

package app.editor.core.layers.gl.data.config;

/** The watermark's settings a watermark layer is shown with (kept on the layer's element). */
public class WatermarkConfig {
}

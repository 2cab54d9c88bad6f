/*
 * Blur algorithms a BlurOption can select; its defaulting constructor falls back to None.
 */
package app.graphics.shapes;

public enum BlurType {
    None,
    Gaussian,
    Motion,
    RadialSpin,
    RadialZoom,
    Boken,
    Pixelation;

    BlurType() {
    }
}

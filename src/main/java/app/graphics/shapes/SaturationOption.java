/*
 * Single-value saturation option; adds nothing beyond AdContainer's inherited flag and value.
 */
package app.graphics.shapes;

public final class SaturationOption extends AdContainer {
    public SaturationOption(boolean z, float f) {
        super(z, f);
    }
}

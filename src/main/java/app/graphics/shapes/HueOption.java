/*
 * Single-value hue option; adds nothing beyond AdContainer's inherited flag and value.
 */
package app.graphics.shapes;

public final class HueOption extends AdContainer {
    public HueOption(boolean z, float f) {
        super(z, f);
    }
}

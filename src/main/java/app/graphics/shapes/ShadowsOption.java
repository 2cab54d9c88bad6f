/*
 * Single-value shadows option; adds nothing beyond AdContainer's inherited flag and value.
 */
package app.graphics.shapes;

public final class ShadowsOption extends AdContainer {
    public ShadowsOption(boolean z, float f) {
        super(z, f);
    }
}

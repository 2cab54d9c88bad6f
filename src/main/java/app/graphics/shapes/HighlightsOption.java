/*
 * Single-value highlights option; adds nothing beyond AdContainer's inherited flag and value.
 */
package app.graphics.shapes;

public final class HighlightsOption extends AdContainer {
    public HighlightsOption(boolean z, float f) {
        super(z, f);
    }
}

/*
 * Single-value contrast option; adds no state or behavior to AdContainer's flag and value.
 */
package app.graphics.shapes;

public final class ContrastOption extends AdContainer {
    public ContrastOption(boolean z, float f) {
        super(z, f);
    }
}

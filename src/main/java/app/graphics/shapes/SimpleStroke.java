/*
 * A stroke type that forwards enabled and width to AdContainer unchanged.
 */
package app.graphics.shapes;

public final class SimpleStroke extends AdContainer {
    public SimpleStroke(boolean enabled, float width) {
        super(enabled, width);
    }
}

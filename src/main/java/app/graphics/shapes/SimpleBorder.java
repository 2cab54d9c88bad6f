/*
 * A border type that forwards enabled and width to AdContainer unchanged.
 */
package app.graphics.shapes;

public final class SimpleBorder extends AdContainer {
    public SimpleBorder(boolean enabled, float width) {
        super(enabled, width);
    }
}

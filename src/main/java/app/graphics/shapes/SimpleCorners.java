/*
 * A Corners subtype that adds nothing and forwards all three arguments unchanged.
 */
package app.graphics.shapes;

public final class SimpleCorners extends Corners {
    public SimpleCorners(boolean enabled, float first, float second) {
        super(enabled, first, second);
    }
}

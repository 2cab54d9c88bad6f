/*
 * Adds no state; both booleans go straight to ToggleControl's constructor, in order.
 */
package app.core.state;

public final class FlagPairA extends ToggleControl {
    public FlagPairA(boolean active, boolean shown) {
        super(active, shown);
    }
}

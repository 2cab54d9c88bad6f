/*
 * Declares no fields; its two booleans go directly to ToggleControl's constructor.
 */
package app.core.state;

public final class FlagPairD extends ToggleControl {
    public FlagPairD(boolean isActive, boolean isSelectable) {
        super(isActive, isSelectable);
    }
}

/*
 * Holds nothing itself; passes its two booleans unchanged to ToggleControl.
 */
package app.core.state;

public final class FlagPairB extends ToggleControl {
    public FlagPairB(boolean isActive, boolean showChildren) {
        super(isActive, showChildren);
    }
}

/*
 * Forwards overlapOutside and overlapBehind, in that order, to ToggleControl.
 */
package app.core.state;

public final class PairToggles extends ToggleControl {
    public PairToggles(boolean overlapOutside, boolean overlapBehind) {
        super(overlapOutside, overlapBehind);
    }
}

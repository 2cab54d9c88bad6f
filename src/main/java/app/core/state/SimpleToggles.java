/*
 * Forwards compactHeader and compactText, in that order, to ToggleControl.
 */
package app.core.state;

public final class SimpleToggles extends ToggleControl {
    public SimpleToggles(boolean compactHeader, boolean compactText) {
        super(compactHeader, compactText);
    }
}

/*
 * Names a ToggleControl for contrast and passes both flags to it unchanged.
 */
package app.core.state;

public final class ContrastControl extends ToggleControl {
    public ContrastControl(boolean isRange, boolean enabled) {
        super(isRange, enabled);
    }
}

/*
 * Forwards three flags, in the given order, to ToggleState's constructor.
 */
package app.core.state;

public final class TripleToggle extends ToggleState {
    public TripleToggle(boolean first, boolean second, boolean third) {
        super(first, second, third);
    }
}

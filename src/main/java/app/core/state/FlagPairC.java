/*
 * A thin subclass that forwards both arguments, in order, to ToggleControl.
 */
package app.core.state;

public final class FlagPairC extends ToggleControl  {
        public FlagPairC(boolean isActive, boolean canChange) {
            super(isActive, canChange);
        }
}

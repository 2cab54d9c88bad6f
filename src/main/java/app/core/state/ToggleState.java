/*
 * Base flag plus two independently settable booleans, assigned in argument order. Unlike its
 * siblings it has no mask constructor, so every value must be passed explicitly.
 */
package app.core.state;

public class ToggleState extends BaseFlag {
    public boolean firstFlag;
    public boolean secondFlag;

    public ToggleState(boolean value, boolean first, boolean second) {
        super(value);
        this.firstFlag = first;
        this.secondFlag = second;
    }

    public final boolean getFirstFlag() {
        return this.firstFlag;
    }

    public final void setFirstFlag(boolean value) {
        this.firstFlag = value;
    }

    public final boolean getSecondFlag() {
        return this.secondFlag;
    }

    public final void setSecondFlag(boolean value) {
        this.secondFlag = value;
    }
}

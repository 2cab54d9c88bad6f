/*
 * Every subclass constructor passes its first argument here, and the value stays mutable through
 * the setter or the public field.
 */
package app.core.state;

/*
    Base class holding a single boolean flag;
    subclasses add further flags.
*/
public class BaseFlag {
    public boolean value;

    public BaseFlag(boolean value) {
        this.value = value;
    }

    public final void setValue(boolean value) {
        this.value = value;
    }

    public final boolean getValue() {
        return value;
    }
}

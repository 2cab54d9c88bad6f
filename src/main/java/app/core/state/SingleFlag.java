/*
 * Pairs the base flag with one more mutable boolean, both settable after construction.
 */
package app.core.state;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SingleFlag extends BaseFlag {
    public boolean flag;

    public SingleFlag(boolean baseValue, boolean flag, int mask, DefaultConstructorMarker marker) {
        // Mask bit 1 forces baseValue false and bit 2 forces flag false. For example, (true, true,
        // 2, null) yields base true and flag false.
        this((mask & 1) != 0 ? false : baseValue, (mask & 2) != 0 ? false : flag);
    }

    public SingleFlag(boolean baseValue, boolean flag) {
        super(baseValue);
        this.flag = flag;
    }

    public final boolean getFlag() {
        return flag;
    }

    public final void setFlag(boolean value) {
        this.flag = value;
    }
}

/*
 * Combines the base flag, a second boolean and two ToggleSet children, one per label. The children
 * are held by reference and have no setters, so callers change them through the objects the
 * getters return. The four-argument constructor stores whatever it is given, including null. Only
 * the mask path guarantees both children exist.
 */
package app.core.state;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TouchShowLabels extends BaseFlag {
    public boolean flag;
    public ToggleSet touchRectUpdateLabel;
    public ToggleSet showRectUpdateLabel;

    public TouchShowLabels(boolean baseFlag, boolean isVisible, ToggleSet touchUpdate, ToggleSet showUpdate,
            int mask, DefaultConstructorMarker marker) {
        // Bits 1 and 2 force the booleans false. Bits 4 and 8 each build a new ToggleSet with four
        // false values and mask 15, so two defaulted children are separate objects.
        this((mask & 1) != 0 ? false : baseFlag, (mask & 2) != 0 ? false : isVisible,
                (mask & 4) != 0 ? new ToggleSet(false, false, false, false, 15, null) : touchUpdate,
                (mask & 8) != 0 ? new ToggleSet(false, false, false, false, 15, null) : showUpdate);
    }

    public TouchShowLabels(boolean baseFlag, boolean isVisible, ToggleSet touchUpdate, ToggleSet showUpdate) {
        super(baseFlag);
        this.touchRectUpdateLabel = touchUpdate;
        this.showRectUpdateLabel = showUpdate;
        this.flag = isVisible;
    }

    public final boolean getFlag() {
        return this.flag;
    }

    public final void setFlag(boolean value) {
        this.flag = value;
    }

    public final ToggleSet getTouchRectUpdateLabel() {
        return this.touchRectUpdateLabel;
    }

    public final ToggleSet getShowRectUpdateLabel() {
        return this.showRectUpdateLabel;
    }
}
